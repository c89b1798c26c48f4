// Stand-in for Realm, whose native core does not load on a JVM: the base of the stored models.
package io.realm;

public abstract class RealmObject {
}

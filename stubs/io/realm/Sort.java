// Stand-in for Realm, whose native core does not load on a JVM: the order of a sorted query.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

// Stand-in for Realm, whose native core does not load on a JVM: the in-memory store makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

// Stand-in for Realm, whose native core does not load on a JVM: the accessors its generated
// proxy would give RelatedApp.
package io.realm;

public interface RelatedAppRealmProxyInterface {
    int realmGet$id();

    String realmGet$name();

    String realmGet$packageName();

    void realmSet$name(String name);

    void realmSet$packageName(String packageName);
}

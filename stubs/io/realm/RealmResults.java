// Stand-in for Realm, whose native core does not load on a JVM: the objects that a query found.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Removes every object of these results from the store; true when there was any.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = realm.table(clazz).values().removeAll(this);
        clear();
        return deleted;
    }
}

/*
 * Stand-in for Realm's RealmResults: the rows a query found, in order.
 */
package io.realm;

import java.util.ArrayList;

/**
 * A plain list snapshot; unlike Realm's RealmResults, it never updates after later writes.
 */
public class RealmResults<E> extends ArrayList<E> {
    private final transient Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public boolean deleteAllFromRealm() {
        if (!realm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        realm.delete(clazz, this);
        boolean any = !isEmpty();
        clear();
        return any;
    }
}

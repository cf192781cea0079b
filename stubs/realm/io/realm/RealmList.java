/*
 * Stand-in for Realm's RealmList: a list field of a model; Realm.copyToRealm stores its items too.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}

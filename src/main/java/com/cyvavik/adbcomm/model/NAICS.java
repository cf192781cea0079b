/*
 * NAICS rows in Realm, keyed by naicsID and holding a title, plus a helper that lists all of them.
 * The accessor pairs read and write the public fields directly.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.NAICSRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class NAICS extends RealmObject implements Serializable, NAICSRealmProxyInterface {
    private static final long serialVersionUID = -8202792327805530811L;
    @PrimaryKey
    public long naicsID;
    public String naicsTitle;

    public NAICS() {
    }

    public static NAICS[] findNAICS(Realm realm) {
        // All rows, sorted by naicsTitle ascending, are copied into an array whose length equals
        // the result count, so an empty table gives an empty array.
        RealmResults<NAICS> naicsRealmResults = realm.where(NAICS.class).findAllSorted("naicsTitle", Sort.ASCENDING);
        return naicsRealmResults.toArray(new NAICS[naicsRealmResults.size()]);
    }

    // Realm accessors over the fields
    public long realmGet$naicsID() {
        return naicsID;
    }

    public String realmGet$naicsTitle() {
        return naicsTitle;
    }

    public void realmSet$naicsID(long value) {
        naicsID = value;
    }

    public void realmSet$naicsTitle(String value) {
        naicsTitle = value;
    }
}

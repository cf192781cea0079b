/*
 * Region rows in Realm, keyed by regionID and grouped under a string countryID. Helpers fetch one
 * by ID, turn an ID into its name, or list a country's regions sorted by regionName.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Region extends RealmObject implements Serializable {
    private static final long serialVersionUID = 677329538778469363L;
    @PrimaryKey
    public long regionID;
    public String regionCode;
    public String countryID;
    public String regionName;
    public String timeZone;

    public Region() {
    }

    public static Region findByID(long regionID, Realm realm) {
        return realm.where(Region.class).equalTo("regionID", regionID).findAll().get(0);
    }

    /**
     * Zero yields an empty string without a query. Any other ID must match a row, since findByID
     * fails on an empty result.
     */
    public static String getText(long regionID, Realm realm) {
        if (regionID == 0)
            return "";
        else
            return findByID(regionID, realm).regionName;
    }
    public static Region[] findRegions (String countryID, Realm realm) {
        RealmResults<Region> regionRealmResults = realm.where(Region.class).equalTo("countryID", countryID).findAllSorted("regionName", Sort.ASCENDING);
        return regionRealmResults.toArray(new Region[regionRealmResults.size()]);
    }

    // Realm accessors called by the screens
    public long realmGet$regionID() {
        return regionID;
    }

    public String realmGet$regionName() {
        return regionName;
    }
}

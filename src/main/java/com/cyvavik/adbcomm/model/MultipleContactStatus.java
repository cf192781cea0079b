/*
 * Contact status rows in Realm, keyed by multipleContactStatusID. One static helper lists all of
 * them ordered by status text and another fetches a single row by ID. The accessor pairs read and
 * write the public fields directly.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.MultipleContactStatusRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

public class MultipleContactStatus extends RealmObject implements MultipleContactStatusRealmProxyInterface {
    @PrimaryKey
    public long multipleContactStatusID;
    public String status;
    public String deleted;

    public MultipleContactStatus () {
    }

    public static MultipleContactStatus[] getStatuses(Realm realm) {
        // Every row is returned, including any whose deleted field is set, sorted A to Z by status
        // and copied into an array.
        RealmResults<MultipleContactStatus> multipleContactStatusRealmResults = realm.where(MultipleContactStatus.class).findAllSorted("status", Sort.ASCENDING);
        MultipleContactStatus[] multipleContactStatuses = multipleContactStatusRealmResults.toArray(new MultipleContactStatus[multipleContactStatusRealmResults.size()]);
        return multipleContactStatuses;
    }

    public static MultipleContactStatus findByID(long multipleContactStatusId, Realm realm) {
        // Expects a row with this ID; an empty result makes get(0) fail rather than return null.
        return realm.where(MultipleContactStatus.class).equalTo("multipleContactStatusID", multipleContactStatusId).findAll().get(0);
    }

    // Realm accessors over the fields
    public String realmGet$deleted() {
        return deleted;
    }

    public long realmGet$multipleContactStatusID() {
        return multipleContactStatusID;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$deleted(String value) {
        deleted = value;
    }

    public void realmSet$multipleContactStatusID(long value) {
        multipleContactStatusID = value;
    }

    public void realmSet$status(String value) {
        status = value;
    }
}

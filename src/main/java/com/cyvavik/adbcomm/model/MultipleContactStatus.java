package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

public class MultipleContactStatus extends RealmObject {
    @PrimaryKey
    public long multipleContactStatusID;
    public String status;
    public String deleted;

    public MultipleContactStatus () {
    }

    public static MultipleContactStatus[] getStatuses(Realm realm) {
        // Returns every status, including those with deleted set, ordered by status text.
        RealmResults<MultipleContactStatus> multipleContactStatusRealmResults = realm.where(MultipleContactStatus.class).findAllSorted("status", Sort.ASCENDING);
        MultipleContactStatus[] multipleContactStatuses = multipleContactStatusRealmResults.toArray(new MultipleContactStatus[multipleContactStatusRealmResults.size()]);
        return multipleContactStatuses;
    }

    /**
     * The ID must exist; an empty result makes get(0) throw.
     */
    public static MultipleContactStatus findByID(long multipleContactStatusId, Realm realm) {
        return realm.where(MultipleContactStatus.class).equalTo("multipleContactStatusID", multipleContactStatusId).findAll().get(0);
    }
}

/*
 * Classification rows in Realm, keyed by multipleClassificationID, each tied to an access-control
 * value aclID. Lookups go by ID, and the user list is narrowed to rows whose aclID is among the
 * values ACL.getRealmACL returns, sorted by classificationName. getACL builds on findByID, so it
 * also needs an existing row. The realmGet$/realmSet$ methods read and write the public fields
 * directly.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.MultipleClassificationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MultipleClassification extends RealmObject implements Serializable, MultipleClassificationRealmProxyInterface {
    @PrimaryKey
    public long multipleClassificationID;
    public String classificationName;
    public String classificationDescription;
    public long aclID;
    public String deleted;

    public MultipleClassification() {
    }

    static public MultipleClassification findByID(long multipleClassificationId, Realm realm) {
        return realm.where(MultipleClassification.class).equalTo("multipleClassificationID", multipleClassificationId).findAll().get(0);
    }

    /**
     * Looks the row up through findByID and returns only its aclID, so an ID with no row fails
     * inside findByID.
     */
    static public long getACL (long multipleClassificationID, Realm realm) {
        MultipleClassification aux = findByID(multipleClassificationID, realm);
        return aux.aclID;
    }

    static public MultipleClassification[] findUserMultipleClassifications(Realm realm) {
        // The in clause matches any of the listed ACL values: a row with aclID 3 is kept when the
        // list is {1, 3} and dropped when it is {1, 2}. The deleted field is not checked.
        RealmResults<MultipleClassification> multipleClassificationRealmResults = realm.where(MultipleClassification.class).in("aclID", ACL.getRealmACL(realm)).findAllSorted("classificationName", Sort.ASCENDING);
        return multipleClassificationRealmResults.toArray(new MultipleClassification[multipleClassificationRealmResults.size()]);
    }

    // Realm accessors over the fields
    public long realmGet$aclID() {
        return aclID;
    }

    public String realmGet$classificationDescription() {
        return classificationDescription;
    }

    public String realmGet$classificationName() {
        return classificationName;
    }

    public String realmGet$deleted() {
        return deleted;
    }

    public long realmGet$multipleClassificationID() {
        return multipleClassificationID;
    }

    public void realmSet$aclID(long value) {
        aclID = value;
    }

    public void realmSet$classificationDescription(String value) {
        classificationDescription = value;
    }

    public void realmSet$classificationName(String value) {
        classificationName = value;
    }

    public void realmSet$deleted(String value) {
        deleted = value;
    }

    public void realmSet$multipleClassificationID(long value) {
        multipleClassificationID = value;
    }
}

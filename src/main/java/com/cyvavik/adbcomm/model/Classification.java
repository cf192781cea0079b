/*
 * Classifications stored in Realm, each with a name, a description and an ACL ID.
 * findClassifications lists the ones allowed by ACL.getRealmACL in name order. findByID and getACL
 * resolve a single row by primary key. The realmGet$/realmSet$ methods implement the proxy
 * interface over the fields.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.ClassificationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Classification extends RealmObject implements Serializable, ClassificationRealmProxyInterface {
    @PrimaryKey
    public long classificationID;
    public String classificationName;
    public String classificationDescription;
    public long aclID;


    private static final long serialVersionUID = 5260569802472205646L;

    /**
     * Returns element 0 of the query. An ID absent from Realm is not handled here.
     */
    public static Classification findByID(long id, Realm realm) {
        final RealmResults<Classification> result = realm.where(Classification.class)
            .equalTo("classificationID", id)
            .findAll();
        return result.get(0);
    }

    /**
     * Filters on aclID being in the current ACL list and sorts ascending by classificationName. It
     * then copies the live results into a fixed array.
     */
    public static Classification[] findClassifications(Realm realm) {
        final Long[] acl = ACL.getRealmACL(realm);
        final RealmResults<Classification> result = realm.where(Classification.class)
                .in("aclID", acl)
                .findAllSorted( "classificationName", Sort.ASCENDING);
        return result.toArray(new Classification[result.size()]);
    }

    /**
     * Has no zero-ID shortcut. The ID must match a stored classification for aclID to be read.
     */
    public static long getACL(long classificationID, Realm realm) {
        Classification classification = Classification.findByID(classificationID, realm);

        return classification.aclID;
    }

    // Realm accessors over the fields
    public long realmGet$aclID() {
        return aclID;
    }

    public String realmGet$classificationDescription() {
        return classificationDescription;
    }

    public long realmGet$classificationID() {
        return classificationID;
    }

    public String realmGet$classificationName() {
        return classificationName;
    }

    public void realmSet$aclID(long value) {
        aclID = value;
    }

    public void realmSet$classificationDescription(String value) {
        classificationDescription = value;
    }

    public void realmSet$classificationID(long value) {
        classificationID = value;
    }

    public void realmSet$classificationName(String value) {
        classificationName = value;
    }
}

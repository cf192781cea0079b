/*
 * Realm-stored source record with static lookups that query the Realm the caller passes in.
 * findByID loads a whole row, getACL reads only its aclID, and getUserSources lists the sources in
 * one category that pass the ACL filter. The results are copied into a plain array.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Source extends RealmObject implements Serializable {

    //Variables **************************************************************************************
    private static final long serialVersionUID = 7820127235694429338L;
    @PrimaryKey
    public long sourceID;
    public String sourceName;
    public long sourceCategoryID;
    public long aclID;
    public String deleted;

    /** Static methods go here */
    public static Source findByID(long sourceID, Realm realm){
        RealmResults<Source> results = realm.where(Source.class)
                .equalTo("sourceID", sourceID)
                .findAll();
        return results.get(0);
    }

    public static long getACL(long sourceID , Realm realm){
        // An ID of 0 means no source, so 0 is returned without running a query.
        if (sourceID != 0){
            RealmResults<Source> results = realm.where(Source.class)
                    .equalTo("sourceID", sourceID)
                    .findAll();
            return results.get(0).aclID;
        } else {
            return 0;
        }
    }

    /**
     * Allows us to get a list of sources that the current user has access to.
     * (based on their ACLs...)
     */
    public static Source[] getUserSources(long sourceCategoryID, Realm realm) {
        // Keeps rows whose aclID is among the values from ACL.getRealmACL and whose category
        // matches, sorted by name A to Z; the deleted field is not checked.
        RealmResults<Source> sources = realm.where(Source.class)
                .in("aclID", ACL.getRealmACL(realm))
                .equalTo("sourceCategoryID", sourceCategoryID)
                .findAllSorted("sourceName", Sort.ASCENDING);
        // Sizing the array to the result count lets toArray fill this array rather than allocate
        // another.
        Source[] myArray = new Source[sources.size()];
        return sources.toArray(myArray);
    }

    // Realm accessors called by the screens
    public long realmGet$sourceID() {
        return sourceID;
    }

    public String realmGet$sourceName() {
        return sourceName;
    }
}

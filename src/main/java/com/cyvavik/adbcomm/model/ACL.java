/*
 * Stores access-control entries as Realm objects keyed by aclID and offers static lookups over
 * them. getRealmACL builds the ID list that the text models pass to Realm's in filter, and
 * checkUserACL tells whether one ID is granted; both treat ID 0 as always allowed.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.ACLRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Model class.
 */
public class ACL extends RealmObject implements Serializable, ACLRealmProxyInterface {
    private static final long serialVersionUID = -4067095216827886812L;

    @PrimaryKey
    public long aclID;
    public String aclName;

    /**
     * Find by ID.
     *
     * @param aclID aclID
     * @param realm realm
     * @return ACL
     */
    public static ACL findByID(long aclID, Realm realm){
        // Expects aclID to be stored, because the first result is read with no size check.
        RealmResults<ACL> results = realm.where(ACL.class).equalTo("aclID",aclID).findAll();
        return results.get(0);
    }

    /**
     * Get ACL[].
     *
     * @param realm realm
     * @return ACL[]
     */
    public static Long[] getRealmACL(Realm realm){
        //Populate ACL
        RealmResults<ACL> results = realm.where(ACL.class).findAll();
        // The extra slot holds 0, so records with aclID 0 pass any in filter built from this
        // array; stored IDs 5 and 7 give [5, 7, 0].
        Long[] aclIDs = new Long[results.size()+1];
        for (int i = 0; i < results.size(); i++){
            aclIDs[i] = results.get(i).aclID;
        }

        //Push 0 to ACL[]
        aclIDs[aclIDs.length-1]=0L;

        return aclIDs;
    }

    public static String getACLName(long aclID, Realm realm){
        return findByID(aclID,realm).aclName;
    }

    public static boolean checkUserACL(long aclID, Realm realm){
        boolean result = true;

        //if 0 return true
        if (aclID != 0L){
            // ID 0 skips this lookup and stays true; any other ID is true only if a stored ACL has
            // it.
            RealmResults<ACL> results = realm.where(ACL.class).equalTo("aclID",aclID).findAll();

            if (results.size()>0){
                result = true;
            }else{
                result = false;
            }
        }

        return result;
    }

    // Realm accessors over the fields
    public long realmGet$aclID() {
        return aclID;
    }

    public String realmGet$aclName() {
        return aclName;
    }

    public void realmSet$aclID(long value) {
        aclID = value;
    }

    public void realmSet$aclName(String value) {
        aclName = value;
    }
}

/*
 * Realm-stored division ID and name; User and Subagent each hold a userDivisionID field.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.Serializable;

public class UserDivision extends RealmObject implements Serializable {

    private static final long serialVersionUID = 8570873048664291555L;
    public long userDivisionID;
    public String userDivisionName;

    public static UserDivision[] findUserDivisions(Realm realm){
        // Returns all divisions sorted by name A to Z; with none stored the array is empty.
        RealmResults<UserDivision> results = realm.where(UserDivision.class).findAllSorted("userDivisionName", Sort.ASCENDING);
        UserDivision[] myArray = new UserDivision[results.size()];
        return results.toArray(myArray);
    }

}

/*
 * Realm-stored subagent profile keyed by userID, with the same fields as User. visibilityCheck
 * reports whether a given user ID has a subagent row. getSubagents returns all subagent rows as an
 * array sorted by username.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Subagent extends RealmObject implements Serializable {
    //Variables **************************************************************************************
    private static final long serialVersionUID = -6876395787435062187L;
    @PrimaryKey
    public long userID;
    public String name;
    public String familyName;
    public String username;
    public String email;
    public String telNumber;
    public String extNumber;
    public String timeZone;
    public String defaultLanguage;
    public String visibilityLevel;
    public String dominoUser;
    public long defaultCurrency;
    public long aclGroup;
    public String defaultCountry;
    public String deleted;
    public long userDivisionID;

    /**
     * STATIC methods
     */

    public static Boolean visibilityCheck(long userID, Realm realm) {
        // userID is the primary key, so at most one row can match; the result is true exactly when
        // one does.
        RealmResults<Subagent> subagents = realm.where(Subagent.class).equalTo("userID", userID).findAll();
        if (subagents.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Allows us to get a list of subagents that the current user can see.
     */
    public static Subagent[] getSubagents(Realm realm) {
        // No ACL or deleted filter is applied here: every row is returned, in ascending username
        // order, and an empty table gives a zero-length array.
        RealmResults<Subagent> subagents = realm.where(Subagent.class).findAllSorted("username", Sort.ASCENDING);
        Subagent[] myArray = new Subagent[subagents.size()];
        return subagents.toArray(myArray);
    }

    // Realm accessors called by the screens
    public long realmGet$userID() {
        return userID;
    }

    public String realmGet$username() {
        return username;
    }
}

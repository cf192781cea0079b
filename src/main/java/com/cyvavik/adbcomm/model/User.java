/*
 * Realm-stored account record keyed by userID, holding contact details, locale settings, default
 * currency and ACL group. findByID loads one user from the Realm passed in.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class User extends RealmObject implements Serializable{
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
     * Static methods and all that.
     */
    public static User findByID(long userID, Realm realm){
        // The ID must exist: with no row the results are empty and get(0) throws.
        RealmResults<User> results = realm.where(User.class).equalTo("userID", userID).findAll();
        return results.get(0);
    }

    // Realm accessors called by the screens
    public String realmGet$username() {
        return username;
    }
}

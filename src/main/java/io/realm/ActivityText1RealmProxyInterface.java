/*
 * Declares Realm accessors for a first-level activity text category. It has its own long ID, an
 * aclID, an activityTypeID of the same long type as an activity type's ID, and a RealmList of
 * per-language translations.
 */
package io.realm;

import com.cyvavik.adbcomm.model.ActivityText1Translation;

public interface ActivityText1RealmProxyInterface {
    public long realmGet$aclID();
    public long realmGet$activityTextFirstCategoryID();
    public long realmGet$activityTypeID();
    public RealmList<ActivityText1Translation> realmGet$translations();
    public void realmSet$aclID(long value);
    public void realmSet$activityTextFirstCategoryID(long value);
    public void realmSet$activityTypeID(long value);
    public void realmSet$translations(RealmList<ActivityText1Translation> value);
}

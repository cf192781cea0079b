/*
 * Declares accessors for an activity type: long activityTypeID and aclID, and a RealmList of
 * translations. It also holds three fields, deleted, showOpenHour and showCloseHour, which are
 * typed as Strings rather than booleans.
 */
package io.realm;

import com.cyvavik.adbcomm.model.ActivityTypeTranslation;

public interface ActivityTypeRealmProxyInterface {
    public long realmGet$aclID();
    public long realmGet$activityTypeID();
    public String realmGet$deleted();
    public String realmGet$showCloseHour();
    public String realmGet$showOpenHour();
    public RealmList<ActivityTypeTranslation> realmGet$translations();
    public void realmSet$aclID(long value);
    public void realmSet$activityTypeID(long value);
    public void realmSet$deleted(String value);
    public void realmSet$showCloseHour(String value);
    public void realmSet$showOpenHour(String value);
    public void realmSet$translations(RealmList<ActivityTypeTranslation> value);
}

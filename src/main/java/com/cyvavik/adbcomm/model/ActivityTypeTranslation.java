/*
 * One translated label for an activity type, with its language code, stored as a Realm object
 * without a primary key.
 */
package com.cyvavik.adbcomm.model;

import io.realm.ActivityTypeTranslationRealmProxyInterface;
import io.realm.RealmObject;

public class ActivityTypeTranslation extends RealmObject implements ActivityTypeTranslationRealmProxyInterface {
    public String languageID;
    /**
     * Joins to ActivityType.activityTypeID. getUserActivityType filters on it and sorts by
     * activityTypeText.
     */
    public long activityTypeID;
    public String activityTypeText;

    // Realm accessors over the fields
    public long realmGet$activityTypeID() {
        return activityTypeID;
    }

    public String realmGet$activityTypeText() {
        return activityTypeText;
    }

    public String realmGet$languageID() {
        return languageID;
    }

    public void realmSet$activityTypeID(long value) {
        activityTypeID = value;
    }

    public void realmSet$activityTypeText(String value) {
        activityTypeText = value;
    }

    public void realmSet$languageID(String value) {
        languageID = value;
    }
}

/*
 * One translated text for a second-level activity category, tagged with a language ID;
 * ActivityText2 sorts these rows by text and groups them by category ID when listing entries.
 */
package com.cyvavik.adbcomm.model;

import io.realm.ActivityText2TranslationRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Model class.
 */
public class ActivityText2Translation extends RealmObject implements ActivityText2TranslationRealmProxyInterface {
    /**
     * Holds the parent's activityTextSecondCategoryID, the value getUserText2 filters and groups
     * translations on.
     */
    public long secondCategoryID;
    public String languageID;
    public String secondCategoryText;

    // Realm accessors over the fields
    public String realmGet$languageID() {
        return languageID;
    }

    public long realmGet$secondCategoryID() {
        return secondCategoryID;
    }

    public String realmGet$secondCategoryText() {
        return secondCategoryText;
    }

    public void realmSet$languageID(String value) {
        languageID = value;
    }

    public void realmSet$secondCategoryID(long value) {
        secondCategoryID = value;
    }

    public void realmSet$secondCategoryText(String value) {
        secondCategoryText = value;
    }
}

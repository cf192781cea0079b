/*
 * One translated text for a first-level activity category, tagged with a language ID;
 * ActivityText1 sorts these rows by text and groups them by category ID when listing categories.
 */
package com.cyvavik.adbcomm.model;

import io.realm.ActivityText1TranslationRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Model class.
 */
public class ActivityText1Translation extends RealmObject implements ActivityText1TranslationRealmProxyInterface {

    /**
     * Holds the parent's activityTextFirstCategoryID, the value getUserText1 filters and groups
     * translations on.
     */
    public long firstCategoryID;
    public String languageID;
    public String firstCategoryText;

    // Realm accessors over the fields
    public long realmGet$firstCategoryID() {
        return firstCategoryID;
    }

    public String realmGet$firstCategoryText() {
        return firstCategoryText;
    }

    public String realmGet$languageID() {
        return languageID;
    }

    public void realmSet$firstCategoryID(long value) {
        firstCategoryID = value;
    }

    public void realmSet$firstCategoryText(String value) {
        firstCategoryText = value;
    }

    public void realmSet$languageID(String value) {
        languageID = value;
    }
}

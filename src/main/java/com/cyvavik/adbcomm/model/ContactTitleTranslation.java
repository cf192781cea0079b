/*
 * One translated text for a contact title, with its language code, stored in Realm without a
 * primary key.
 */
package com.cyvavik.adbcomm.model;

import io.realm.ContactTitleTranslationRealmProxyInterface;
import io.realm.RealmObject;

public class ContactTitleTranslation extends RealmObject implements ContactTitleTranslationRealmProxyInterface {
    /**
     * Joins to ContactTitle.contactTitleID. ContactTitle.getTitles groups the translations by this
     * field after sorting them by titleText.
     */
    public long contactTitleID;
    public String titleText;
    public String languageID;

    // Realm accessors over the fields
    public long realmGet$contactTitleID() {
        return contactTitleID;
    }

    public String realmGet$languageID() {
        return languageID;
    }

    public String realmGet$titleText() {
        return titleText;
    }

    public void realmSet$contactTitleID(long value) {
        contactTitleID = value;
    }

    public void realmSet$languageID(String value) {
        languageID = value;
    }

    public void realmSet$titleText(String value) {
        titleText = value;
    }
}

package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;

/**
 * One translated text of a contact title, linked by contactTitleID.
 */
public class ContactTitleTranslation extends RealmObject {
    public long contactTitleID;
    public String titleText;
    public String languageID;
}

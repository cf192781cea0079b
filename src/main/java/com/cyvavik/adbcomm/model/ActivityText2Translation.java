package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;

/**
 * Model class.
 */
public class ActivityText2Translation extends RealmObject {
    public long secondCategoryID;
    public String languageID;
    public String secondCategoryText;
}

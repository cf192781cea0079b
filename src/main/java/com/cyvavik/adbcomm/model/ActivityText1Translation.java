package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;

/**
 * Model class.
 */
public class ActivityText1Translation extends RealmObject {

    public long firstCategoryID;
    public String languageID;
    public String firstCategoryText;
}

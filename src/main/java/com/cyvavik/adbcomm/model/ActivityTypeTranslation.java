package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;

/**
 * One translated label of an activity type, linked by activityTypeID.
 */
public class ActivityTypeTranslation extends RealmObject {
    public String languageID;
    public long activityTypeID;
    public String activityTypeText;

}

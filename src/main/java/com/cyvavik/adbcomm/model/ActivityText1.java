/*
 * Stores first-level activity categories in Realm; each category belongs to an activity type and
 * an ACL and holds a list of translations. Static lookups fetch one category by ID, its first
 * translation's text or its ACL. getUserText1 lists the categories the stored ACLs allow for one
 * type, filtering with ACL.getRealmACL and ordering the categories through their
 * ActivityText1Translation rows, so a category's place depends on its translation texts.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.ActivityText1RealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Model class.
 */
public class ActivityText1 extends RealmObject implements Serializable, ActivityText1RealmProxyInterface {

    private static final long serialVersionUID = 8659146032315414845L;

    @PrimaryKey
    public long activityTextFirstCategoryID;
    public long activityTypeID;
    public long aclID;
    public RealmList<ActivityText1Translation> translations;

    /**
     * Expects the ID to be stored, because get(0) is read with no size check.
     */
    public static ActivityText1 findByID(long activityTextFirstCategoryID, Realm realm){
        RealmResults<ActivityText1> activityTextResults = realm.where(ActivityText1.class).equalTo("activityTextFirstCategoryID",activityTextFirstCategoryID).findAll();
        return activityTextResults.get(0);
    }

    /**
     * Code 0 means no category and gives an empty string; any other code returns the first
     * translation in the stored list, whatever its language.
     */
    public static String getText(long code, Realm realmDatabase){
        if (code == 0){
            return "";
        }else {
            return findByID(code,realmDatabase).translations.get(0).firstCategoryText;
        }
    }

    /**
     * Code 0 maps to ACL 0, which getRealmACL and checkUserACL always allow; any other code must
     * be stored.
     */
    public static long getACL(long code, Realm realmDatabase){
        if (code == 0){
            return 0L;
        }else {
            RealmResults<ActivityText1> textResults = realmDatabase.where(ActivityText1.class).equalTo("activityTextFirstCategoryID",code).findAll();
            return textResults.get(0).aclID;
        }
    }

    public static ActivityText1[] getUserText1(long activityTypeID, Realm realmDatabase){
        // Keeps only categories of the given type whose aclID is a stored ACL or 0.
        RealmResults<ActivityText1> activityTextResults = realmDatabase.where(ActivityText1.class).in("aclID",ACL.getRealmACL(realmDatabase)).equalTo("activityTypeID",activityTypeID).findAll();
        ActivityText1[] userTexts;
        // With no matches, an empty array is returned and the translation query is not run.
        if (activityTextResults.size() == 0){
            userTexts = new ActivityText1[0];
        }else {
            Long[] textIDs = new Long[activityTextResults.size()];
            for (int i = 0; i < activityTextResults.size();i++){
                textIDs[i] = activityTextResults.get(i).activityTextFirstCategoryID;
            }
            // Because sorting is done on the translation rows, only categories with at least one
            // translation reach the result.
            RealmResults<ActivityText1Translation> translationsResults = realmDatabase.where(ActivityText1Translation.class).in("firstCategoryID",textIDs).findAllSorted("firstCategoryText", Sort.ASCENDING);
            // A text with several translations is taken once, at the place of its first
            // translation in that order.
            LinkedHashMap<Long, ActivityText1> texts = new LinkedHashMap<>();
            // For example, categories 3 and 8 with translations Beta for 3, Alpha for 8 and Gamma
            // for 3 sort as Alpha, Beta, Gamma and give [8, 3].
            for (int k = 0; k < translationsResults.size();k++){
                RealmResults<ActivityText1> textResults = realmDatabase.where(ActivityText1.class).equalTo("activityTextFirstCategoryID",translationsResults.get(k).firstCategoryID).findAll();
                if (!texts.containsKey(translationsResults.get(k).firstCategoryID))
                    texts.put(translationsResults.get(k).firstCategoryID, textResults.get(0));
            }
            userTexts = texts.values().toArray(new ActivityText1[0]);
        }
        return userTexts;
    }

    // Realm accessors over the fields
    public long realmGet$aclID() {
        return aclID;
    }

    public long realmGet$activityTextFirstCategoryID() {
        return activityTextFirstCategoryID;
    }

    public long realmGet$activityTypeID() {
        return activityTypeID;
    }

    public RealmList<ActivityText1Translation> realmGet$translations() {
        return translations;
    }

    public void realmSet$aclID(long value) {
        aclID = value;
    }

    public void realmSet$activityTextFirstCategoryID(long value) {
        activityTextFirstCategoryID = value;
    }

    public void realmSet$activityTypeID(long value) {
        activityTypeID = value;
    }

    public void realmSet$translations(RealmList<ActivityText1Translation> value) {
        translations = value;
    }
}

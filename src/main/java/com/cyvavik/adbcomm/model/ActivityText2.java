/*
 * Stores second-level activity categories in Realm; each one sits under a first-level category ID,
 * carries an ACL and holds a list of translations. Static lookups return one entry by ID, its
 * first translation's text or its ACL. getUserText2 lists the entries the stored ACLs allow under
 * one first-level category, filtering with ACL.getRealmACL and ordering them by their
 * ActivityText2Translation texts, so an entry's place depends on its translations.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.ActivityText2RealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Model class.
 */
public class ActivityText2 extends RealmObject implements Serializable, ActivityText2RealmProxyInterface {

    private static final long serialVersionUID = 8659146032315414845L;

    @PrimaryKey
    public long activityTextSecondCategoryID;
    public long firstCategoryID;
    public long aclID;
    public RealmList<ActivityText2Translation> translations;

    /**
     * Expects the ID to be stored, because get(0) is read with no size check.
     */
    public static ActivityText2 findByID(long activityTextSecondCategoryID, Realm realm){
        RealmResults<ActivityText2> activityTextResults = realm.where(ActivityText2.class).equalTo("activityTextSecondCategoryID",activityTextSecondCategoryID).findAll();
        return activityTextResults.get(0);
    }

    /**
     * Code 0 stands for no entry and gives an empty string; any other code returns the first
     * stored translation, whatever its language.
     */
    public static String getText(long code, Realm realmDatabase){
        if (code == 0){
            return "";
        }else {
            return findByID(code,realmDatabase).translations.get(0).secondCategoryText;
        }
    }

    public static ActivityText2[] getUserText2(long firstCategory, Realm realmDatabase){
        // Keeps only entries under the given first-level category whose aclID is a stored ACL or
        // 0.
        RealmResults<ActivityText2> activityTextResults = realmDatabase.where(ActivityText2.class).in("aclID",ACL.getRealmACL(realmDatabase)).equalTo("firstCategoryID",firstCategory).findAll();
        ActivityText2[] userTexts;
        // With no matches, an empty array is returned and the translation query is skipped.
        if (activityTextResults.size() == 0){
            userTexts = new ActivityText2[0];
        }else {
            Long[] textIDs = new Long[activityTextResults.size()];
            for (int i = 0; i < activityTextResults.size();i++){
                textIDs[i] = activityTextResults.get(i).activityTextSecondCategoryID;
            }
            // Entries without any translation drop out here, since the result is built from
            // translation rows.
            RealmResults<ActivityText2Translation> translationsResults = realmDatabase.where(ActivityText2Translation.class).in("secondCategoryID",textIDs).findAllSorted("secondCategoryText", Sort.ASCENDING);
            // A text with several translations is taken once, at the place of its first
            // translation in that order.
            LinkedHashMap<Long, ActivityText2> texts = new LinkedHashMap<>();
            // For example, entries 4 and 9 with translations Delta for 4, Beta for 9 and Alpha for
            // 4 sort as Alpha, Beta, Delta and give [4, 9].
            for (int k = 0; k < translationsResults.size();k++){
                RealmResults<ActivityText2> textResults = realmDatabase.where(ActivityText2.class).equalTo("activityTextSecondCategoryID",translationsResults.get(k).secondCategoryID).findAll();
                if (!texts.containsKey(translationsResults.get(k).secondCategoryID))
                    texts.put(translationsResults.get(k).secondCategoryID, textResults.get(0));
            }
            userTexts = texts.values().toArray(new ActivityText2[0]);
        }
        return userTexts;
    }

    /**
     * Code 0 maps to ACL 0, which the ACL checks always allow; any other code must be stored.
     */
    public static long getACL(long code, Realm realmDatabase){
        if (code == 0){
            return 0L;
        }else {
            RealmResults<ActivityText2> textResults = realmDatabase.where(ActivityText2.class).equalTo("activityTextSecondCategoryID",code).findAll();
            return textResults.get(0).aclID;
        }
    }

    // Realm accessors over the fields
    public long realmGet$aclID() {
        return aclID;
    }

    public long realmGet$activityTextSecondCategoryID() {
        return activityTextSecondCategoryID;
    }

    public long realmGet$firstCategoryID() {
        return firstCategoryID;
    }

    public RealmList<ActivityText2Translation> realmGet$translations() {
        return translations;
    }

    public void realmSet$aclID(long value) {
        aclID = value;
    }

    public void realmSet$activityTextSecondCategoryID(long value) {
        activityTextSecondCategoryID = value;
    }

    public void realmSet$firstCategoryID(long value) {
        firstCategoryID = value;
    }

    public void realmSet$translations(RealmList<ActivityText2Translation> value) {
        translations = value;
    }
}

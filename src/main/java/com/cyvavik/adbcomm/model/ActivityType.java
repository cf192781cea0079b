/*
 * Holds activity types that are stored in Realm and that carry a list of per-language translations
 * and an ACL ID. The static helpers query the default Realm passed in by the caller.
 * getUserActivityType narrows the types to those whose aclID is in ACL.getRealmACL. It then orders
 * them by their translated text, using the ActivityTypeTranslation rows that share their
 * activityTypeID. The realmGet$/realmSet$ pairs implement the proxy interface over the public
 * fields.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.ActivityTypeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ActivityType extends RealmObject implements Serializable, ActivityTypeRealmProxyInterface {
    @PrimaryKey
    public long activityTypeID;
    public String showOpenHour;
    public String showCloseHour;
    public RealmList<ActivityTypeTranslation> translations;
    public String deleted;
    public long aclID;

    /**
     * Kept fixed so that serialized instances still deserialize after the class changes.
     */
    private static final long serialVersionUID = -4222293995192687493L;


    /**
     * Expects a row with this ID to exist, since the first query result is returned without a size
     * check.
     */
    public static ActivityType findByID(long id, Realm realm) {
        final RealmResults<ActivityType> result = realm.where(ActivityType.class)
            .equalTo("activityTypeID", id)
            .findAll();
        return result.get(0);
    }

    /**
     * ID 0 short-circuits to aclID 0 without querying. Any other ID must match a stored row.
     */
    public static long getACL(long activityTypeID, Realm realm) {
        long out = 0;
        if (activityTypeID != 0) {
            final RealmResults<ActivityType> result = realm.where(ActivityType.class)
                    .equalTo("activityTypeID", activityTypeID)
                    .findAll();
            out = result.get(0).aclID;
        }
        return out;
    }

    /**
     * Works in two queries. Types are filtered by ACL, and their IDs then select and sort
     * translations. For example, translations "Call"(3), "Meeting"(1) and "Visit"(3) give [type 3,
     * type 1]. An ACL list matching nothing gives an empty array.
     */
    public static ActivityType[] getUserActivityType(Realm realm) {
        final Long[] acl = ACL.getRealmACL(realm);
        final RealmResults<ActivityType> result = realm.where(ActivityType.class)
                .in("aclID", acl)
                .findAll();
        // Boxed Long array, because the Realm in() query takes Long[].
        Long[] typeIDs = new Long[result.size()];
        for (int cont = 0; cont < result.size(); cont++) {
            typeIDs[cont] = result.get(cont).activityTypeID;
        }

        // Order the allowed activity types by their translated text
        final RealmResults<ActivityTypeTranslation> translations = realm.where(ActivityTypeTranslation.class)
                .in("activityTypeID", typeIDs)
                .findAllSorted("activityTypeText", Sort.ASCENDING);
        // A type with several translations is taken once, at the place of its first translation in
        // text order.
        LinkedHashMap<Long, ActivityType> activityTypeList = new LinkedHashMap<>();

        for (int cont = 0; cont < translations.size(); cont++) {
            if (!activityTypeList.containsKey(translations.get(cont).activityTypeID))
                activityTypeList.put(translations.get(cont).activityTypeID, ActivityType.findByID(translations.get(cont).activityTypeID, realm));
        }

        // LinkedHashMap keeps insertion order, so the array follows the sorted translation text.
        return activityTypeList.values().toArray(new ActivityType[0]);
    }

    // Realm accessors over the fields
    public long realmGet$aclID() {
        return aclID;
    }

    public long realmGet$activityTypeID() {
        return activityTypeID;
    }

    public String realmGet$deleted() {
        return deleted;
    }

    public String realmGet$showCloseHour() {
        return showCloseHour;
    }

    public String realmGet$showOpenHour() {
        return showOpenHour;
    }

    public RealmList<ActivityTypeTranslation> realmGet$translations() {
        return translations;
    }

    public void realmSet$aclID(long value) {
        aclID = value;
    }

    public void realmSet$activityTypeID(long value) {
        activityTypeID = value;
    }

    public void realmSet$deleted(String value) {
        deleted = value;
    }

    public void realmSet$showCloseHour(String value) {
        showCloseHour = value;
    }

    public void realmSet$showOpenHour(String value) {
        showOpenHour = value;
    }

    public void realmSet$translations(RealmList<ActivityTypeTranslation> value) {
        translations = value;
    }
}

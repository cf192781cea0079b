/*
 * Province rows in Realm, keyed by provinceID and grouped under a regionID. Helpers fetch one by
 * ID, turn an ID into its display name, or list a region's provinces by name.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Province extends RealmObject implements Serializable {
    private static final long serialVersionUID = -8904582084316209527L;
    @PrimaryKey
    public long provinceID;
    public long regionID;
    public String provinceName;

    public Province() {
    }

    public static Province findByID(long provinceID, Realm realm) {
        return realm.where(Province.class).equalTo("provinceID", provinceID).findAll().get(0);
    }

    /**
     * ID 0 returns "" without a query, so an unset province shows as blank. Any other ID, such as
     * 12, goes through findByID and needs an existing row.
     */
    public static String getText(long provinceID, Realm realm) {
        if (provinceID == 0)
            return "";
        else
            return findByID(provinceID, realm).provinceName;
    }
    public static Province[] findProvinces (long regionID, Realm realm) {
        RealmResults<Province> provincesRealmResults = realm.where(Province.class).equalTo("regionID", regionID).findAllSorted("provinceName", Sort.ASCENDING);
        return provincesRealmResults.toArray(new Province[provincesRealmResults.size()]);
    }

    // Realm accessors called by the screens
    public long realmGet$provinceID() {
        return provinceID;
    }

    public String realmGet$provinceName() {
        return provinceName;
    }
}

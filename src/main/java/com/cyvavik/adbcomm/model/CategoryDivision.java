/*
 * Category divisions stored in Realm with a name, a deleted marker and an ACL ID. Static helpers
 * fetch one by primary key, list all by name, or return one division's aclID.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.CategoryDivisionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class CategoryDivision extends RealmObject implements Serializable, CategoryDivisionRealmProxyInterface {
    @PrimaryKey
    public long categoryDivisionID;
    public String categoryDivisionName;
    public String deleted;
    public long aclID;

    /**
     * Returns the first match for the primary key. Callers must pass an ID that exists.
     */
    public static CategoryDivision findByID(long id, Realm realm) {
        final RealmResults<CategoryDivision> result = realm.where(CategoryDivision.class)
            .equalTo("categoryDivisionID", id)
            .findAll();
        return result.get(0);
    }

    /**
     * Applies no ACL filter, unlike Category and Classification. Every stored division is
     * returned, whatever its aclID or deleted value, sorted by categoryDivisionName.
     */
    public static CategoryDivision[] findCategoryDivisions(Realm realm) {
        final RealmResults<CategoryDivision> result = realm.where(CategoryDivision.class)
                .findAllSorted( "categoryDivisionName", Sort.ASCENDING);
        return result.toArray(new CategoryDivision[result.size()]);
    }

    /**
     * Reads aclID from the row found by findByID, so the same existing-ID precondition applies.
     */
    public static long getACL(long categoryDivisionID, Realm realm) {
        CategoryDivision categoryDivision = CategoryDivision.findByID(categoryDivisionID, realm);
        return categoryDivision.aclID;
    }

    // Realm accessors over the fields
    public long realmGet$aclID() {
        return aclID;
    }

    public long realmGet$categoryDivisionID() {
        return categoryDivisionID;
    }

    public String realmGet$categoryDivisionName() {
        return categoryDivisionName;
    }

    public String realmGet$deleted() {
        return deleted;
    }

    public void realmSet$aclID(long value) {
        aclID = value;
    }

    public void realmSet$categoryDivisionID(long value) {
        categoryDivisionID = value;
    }

    public void realmSet$categoryDivisionName(String value) {
        categoryDivisionName = value;
    }

    public void realmSet$deleted(String value) {
        deleted = value;
    }
}

/*
 * Realm-stored category that sources point to through their sourceCategoryID, with bean getters
 * and setters plus static queries. findByID and getACL look up one row by primary key.
 * getUserSourceCategories lists every category whose aclID passes the same ACL filter that Source
 * uses. The setters write the field of this object directly, so on a managed instance they need an
 * open write transaction.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class SourceCategory extends RealmObject implements Serializable {
    private static final long serialVersionUID = -3313486462102488715L;
    @PrimaryKey
    public long sourceCategoryID;
    public String sourceCategoryName;
    public long aclID;
    public String deleted;

    public long getSourceCategoryID() {
        return sourceCategoryID;
    }

    public void setSourceCategoryID(long sourceCategoryID) {
        this.sourceCategoryID = sourceCategoryID;
    }

    public String getSourceCategoryName() {
        return sourceCategoryName;
    }

    public void setSourceCategoryName(String sourceCategoryName) {
        this.sourceCategoryName = sourceCategoryName;
    }

    public long getAclID() {
        return aclID;
    }

    public void setAclID(long aclID) {
        this.aclID = aclID;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    /** Static methods go here */
    public static SourceCategory findByID(long sourceCategoryID, Realm realm){
        // Expects an existing ID: with no match the results are empty and get(0) throws.
        RealmResults<SourceCategory> results = realm.where(SourceCategory.class)
                .equalTo("sourceCategoryID", sourceCategoryID)
                .findAll();
        return results.get(0);
    }

    public static long getACL(long sourceCategoryID , Realm realm){
        // 0 stands for no category and returns 0 without running a query.
        if (sourceCategoryID != 0){
            RealmResults<SourceCategory> results = realm.where(SourceCategory.class)
                    .equalTo("sourceCategoryID", sourceCategoryID)
                    .findAll();
            return results.get(0).aclID;
        } else {
            return 0;
        }
    }

    /**
     * Allows us to get a list of Source Categories that the current user has access to.
     * (based on their ACLs...)
     */
    public static SourceCategory[] getUserSourceCategories(Realm realm) {
        // Unlike Source.getUserSources there is no category filter, only the ACL check. Results
        // are sorted by sourceCategoryName ascending, the deleted field is not checked, and an
        // empty match gives a zero-length array.
        RealmResults<SourceCategory> categories = realm.where(SourceCategory.class)
                .in("aclID", ACL.getRealmACL(realm))
                .findAllSorted("sourceCategoryName", Sort.ASCENDING);
        // Sizing the array to the result count lets toArray store the results in it.
        SourceCategory[] myArray = new SourceCategory[categories.size()];
        return categories.toArray(myArray);
    }

    // Realm accessors called by the screens
    public long realmGet$sourceCategoryID() {
        return sourceCategoryID;
    }

    public String realmGet$sourceCategoryName() {
        return sourceCategoryName;
    }
}

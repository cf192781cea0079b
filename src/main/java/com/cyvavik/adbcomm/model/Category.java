/*
 * Categories stored in Realm with name, description and ACL ID. Static helpers look one up by ID,
 * list those visible under ACL.getRealmACL, or read one's aclID.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Category extends RealmObject implements Serializable {
    @PrimaryKey
    public long categoryID;
    public String categoryName;
    public String categoryDescription;
    public long aclID;

    private static final long serialVersionUID = -5799361801499760708L;

    public static Category findByID(long id, Realm realm) {
        final RealmResults<Category> result = realm.where(Category.class)
            .equalTo("categoryID", id)
            .findAll();
        return result.get(0);
    }

    /**
     * Keeps only rows whose aclID is in the current ACL list, sorted by name in ascending order.
     */
    public static Category[] findCategories(Realm realm) {
        final Long[] acl = ACL.getRealmACL(realm);
        final RealmResults<Category> result = realm.where(Category.class)
                .in("aclID", acl)
                .findAllSorted( "categoryName", Sort.ASCENDING);
        return result.toArray(new Category[result.size()]);
    }

    /**
     * Goes through findByID, so unlike ActivityType.getACL an ID of 0 gets no special case and
     * needs a matching row.
     */
    public static long getACL(long categoryID, Realm realm) {
        Category category = Category.findByID(categoryID, realm);
        return category.aclID;
    }

    // Realm accessors called by the screens
    public long realmGet$categoryID() {
        return categoryID;
    }

    public String realmGet$categoryName() {
        return categoryName;
    }
}

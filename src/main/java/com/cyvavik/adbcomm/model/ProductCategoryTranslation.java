/*
 * One translated description of a product category, linked to it by productCategoryID and
 * languageID rather than by a primary key. ProductCategory.findProductCategories sorts these rows
 * by description to order the categories. The accessor pairs read and write the public fields
 * directly.
 */
package com.cyvavik.adbcomm.model;

import io.realm.ProductCategoryTranslationRealmProxyInterface;
import io.realm.RealmObject;

public class ProductCategoryTranslation extends RealmObject implements ProductCategoryTranslationRealmProxyInterface {
    public long productCategoryID;
    public String languageID;
    public String productCategoryDescription;

    public ProductCategoryTranslation () {
    }

    // Realm accessors over the fields
    public String realmGet$languageID() {
        return languageID;
    }

    public String realmGet$productCategoryDescription() {
        return productCategoryDescription;
    }

    public long realmGet$productCategoryID() {
        return productCategoryID;
    }

    public void realmSet$languageID(String value) {
        languageID = value;
    }

    public void realmSet$productCategoryDescription(String value) {
        productCategoryDescription = value;
    }

    public void realmSet$productCategoryID(long value) {
        productCategoryID = value;
    }
}

package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;

/**
 * One row per category and language. It has no primary key, so duplicates are possible.
 */
public class ProductCategoryTranslation extends RealmObject {
    public long productCategoryID;
    public String languageID;
    public String productCategoryDescription;

    public ProductCategoryTranslation () {
    }
}

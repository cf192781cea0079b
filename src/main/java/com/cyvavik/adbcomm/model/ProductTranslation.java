/*
 * One translated description of a product, tied to it by productID and languageID with no primary
 * key, so the same pair can appear in more than one row. Product keeps these in its translations
 * list, and the accessor pairs read and write the public fields directly.
 */
package com.cyvavik.adbcomm.model;

import io.realm.ProductTranslationRealmProxyInterface;
import io.realm.RealmObject;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ProductTranslation extends RealmObject implements Serializable, ProductTranslationRealmProxyInterface {
    public long productID;
    public String languageID;
    public String productDescription;

    public ProductTranslation () {
    }

    // Realm accessors over the fields
    public String realmGet$languageID() {
        return languageID;
    }

    public String realmGet$productDescription() {
        return productDescription;
    }

    public long realmGet$productID() {
        return productID;
    }

    public void realmSet$languageID(String value) {
        languageID = value;
    }

    public void realmSet$productDescription(String value) {
        productDescription = value;
    }

    public void realmSet$productID(long value) {
        productID = value;
    }
}

/*
 * Product category rows in Realm, keyed by productCategoryID, each with a linked list of
 * translations, a best-selling value and a label. findProductCategories takes its category order
 * from ProductCategoryTranslation rows rather than from the categories themselves, then resolves
 * each category ID back to its row. findByID fetches one row by key, and the accessor pairs read
 * and write the public fields directly.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.ProductCategoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ProductCategory extends RealmObject implements Serializable, ProductCategoryRealmProxyInterface {
    @PrimaryKey
    public long productCategoryID;
    public RealmList<ProductCategoryTranslation> translations;
    public long productCategoryBestSelling;
    public String productCategoryLabel;

    public ProductCategory () {
    }

    static public ProductCategory findByID (long productCategoryID, Realm realm) {
        return realm.where(ProductCategory.class).equalTo("productCategoryID",productCategoryID).findAll().get(0);
    }

    static public ProductCategory[] findProductCategories (Realm realm) {
        // Translations of every language are sorted together by description, so a category's
        // position depends on whichever of its translations sorts first.
        RealmResults<ProductCategoryTranslation> productCategoryTranslationRealmResults = realm.where(ProductCategoryTranslation.class).findAllSorted("productCategoryDescription", Sort.ASCENDING);
        // A category with several translations is taken once, at the place of its first
        // translation in that order.
        LinkedHashMap<Long, ProductCategory> productCategories = new LinkedHashMap<>();
        // For translations sorted as Alpha (category 2), Beta (category 1), Gamma (category 2),
        // the map ends with keys 2 then 1. A category with no translation never appears, and each
        // ID seen must have a ProductCategory row or get(0) fails.
        for(int i = 0; i<productCategoryTranslationRealmResults.size(); i++)
            if (!productCategories.containsKey(productCategoryTranslationRealmResults.get(i).productCategoryID))
                productCategories.put(productCategoryTranslationRealmResults.get(i).productCategoryID, realm.where(ProductCategory.class).equalTo("productCategoryID",productCategoryTranslationRealmResults.get(i).productCategoryID).findAll().get(0));

        return productCategories.values().toArray(new ProductCategory[0]);
    }

    // Realm accessors over the fields
    public long realmGet$productCategoryBestSelling() {
        return productCategoryBestSelling;
    }

    public long realmGet$productCategoryID() {
        return productCategoryID;
    }

    public String realmGet$productCategoryLabel() {
        return productCategoryLabel;
    }

    public RealmList<ProductCategoryTranslation> realmGet$translations() {
        return translations;
    }

    public void realmSet$productCategoryBestSelling(long value) {
        productCategoryBestSelling = value;
    }

    public void realmSet$productCategoryID(long value) {
        productCategoryID = value;
    }

    public void realmSet$productCategoryLabel(String value) {
        productCategoryLabel = value;
    }

    public void realmSet$translations(RealmList<ProductCategoryTranslation> value) {
        translations = value;
    }
}

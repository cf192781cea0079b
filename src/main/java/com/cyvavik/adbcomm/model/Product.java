/*
 * Product rows in Realm, keyed by productID, each holding linked lists of translations and prices
 * plus a category ID and an aclID. The static queries keep only rows whose aclID is among the
 * values ACL.getRealmACL returns and sort them by productName. One overload also filters by
 * category and optional name text, and findByID fetches a single row by key. The
 * realmGet$/realmSet$ methods read and write the public fields directly.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.ProductRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Product extends RealmObject implements Serializable, ProductRealmProxyInterface {
    @PrimaryKey
    public long productID;
    public long productCategoryID;
    public RealmList<ProductTranslation> translations;
    public String productName;
    public long productOrder;
    public RealmList<ProductPrice> price;
    public long aclID;

    public Product () {
    }

    /**
     * A row with this ID must exist, since get(0) on an empty result fails instead of returning
     * null.
     */
    static public Product findByID (long productID, Realm realm) {
        return realm.where(Product.class).equalTo("productID",productID).findAll().get(0);
    }

    static public Product[] getUserProducts(Realm realm) {
        RealmResults<Product> productRealmResults = realm.where(Product.class).in("aclID", ACL.getRealmACL(realm)).findAllSorted("productName", Sort.ASCENDING);
        Product[] products = productRealmResults.toArray(new Product[productRealmResults.size()]);
        return products;
    }

    /**
     * The category filter always applies; productDetail adds a case-insensitive substring match on
     * productName when it is not null.
     */
    static public Product[] getUserProducts(Realm realm, long productCategoryID, String productDetail) {
        RealmResults<Product> productRealmResults;
        // Null skips the name filter, and any other value adds the contains clause. For example,
        // "pro" keeps both "Pro Plan" and "Sprocket" in the chosen category. Both branches keep
        // the same ACL filter and name order.
        if (productDetail == null)
            productRealmResults = realm.where(Product.class).equalTo("productCategoryID",productCategoryID).in("aclID", ACL.getRealmACL(realm)).findAllSorted("productName", Sort.ASCENDING);
        else
            productRealmResults = realm.where(Product.class).equalTo("productCategoryID",productCategoryID).contains("productName", productDetail, Case.INSENSITIVE).in("aclID", ACL.getRealmACL(realm)).findAllSorted("productName", Sort.ASCENDING);
        Product[] products = productRealmResults.toArray(new Product[productRealmResults.size()]);
        return products;

    }

    // Realm accessors over the fields
    public long realmGet$aclID() {
        return aclID;
    }

    public RealmList<ProductPrice> realmGet$price() {
        return price;
    }

    public long realmGet$productCategoryID() {
        return productCategoryID;
    }

    public long realmGet$productID() {
        return productID;
    }

    public String realmGet$productName() {
        return productName;
    }

    public long realmGet$productOrder() {
        return productOrder;
    }

    public RealmList<ProductTranslation> realmGet$translations() {
        return translations;
    }

    public void realmSet$aclID(long value) {
        aclID = value;
    }

    public void realmSet$price(RealmList<ProductPrice> value) {
        price = value;
    }

    public void realmSet$productCategoryID(long value) {
        productCategoryID = value;
    }

    public void realmSet$productID(long value) {
        productID = value;
    }

    public void realmSet$productName(String value) {
        productName = value;
    }

    public void realmSet$productOrder(long value) {
        productOrder = value;
    }

    public void realmSet$translations(RealmList<ProductTranslation> value) {
        translations = value;
    }
}

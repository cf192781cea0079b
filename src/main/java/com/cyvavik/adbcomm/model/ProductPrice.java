/*
 * A price for a product in one currency, valid between validSince and validTo, stored in Realm
 * under priceID and linked back by productID. Product holds these rows in its price list. The
 * accessor pairs read and write the public fields directly.
 */
package com.cyvavik.adbcomm.model;

import io.realm.ProductPriceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class ProductPrice extends RealmObject implements Serializable, ProductPriceRealmProxyInterface {
    @PrimaryKey
    public long priceID;
    public long productID;
    public long currencyID;
    /**
     * Single-precision float, so an amount such as 19.99 is held only approximately.
     */
    public float price;
    public Date validSince;
    public Date validTo;

    public ProductPrice () {
    }

    // Realm accessors over the fields
    public long realmGet$currencyID() {
        return currencyID;
    }

    public float realmGet$price() {
        return price;
    }

    public long realmGet$priceID() {
        return priceID;
    }

    public long realmGet$productID() {
        return productID;
    }

    public Date realmGet$validSince() {
        return validSince;
    }

    public Date realmGet$validTo() {
        return validTo;
    }

    public void realmSet$currencyID(long value) {
        currencyID = value;
    }

    public void realmSet$price(float value) {
        price = value;
    }

    public void realmSet$priceID(long value) {
        priceID = value;
    }

    public void realmSet$productID(long value) {
        productID = value;
    }

    public void realmSet$validSince(Date value) {
        validSince = value;
    }

    public void realmSet$validTo(Date value) {
        validTo = value;
    }
}

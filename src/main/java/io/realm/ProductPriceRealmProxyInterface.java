/*
 * Declares accessors for one price row: long priceID, productID and currencyID, and a float price.
 * It also holds a validSince and validTo Date pair. The currencyID has the same long type as the
 * currency record's ID.
 */
package io.realm;

import java.util.Date;

public interface ProductPriceRealmProxyInterface {
    public long realmGet$currencyID();
    public float realmGet$price();
    public long realmGet$priceID();
    public long realmGet$productID();
    public Date realmGet$validSince();
    public Date realmGet$validTo();
    public void realmSet$currencyID(long value);
    public void realmSet$price(float value);
    public void realmSet$priceID(long value);
    public void realmSet$productID(long value);
    public void realmSet$validSince(Date value);
    public void realmSet$validTo(Date value);
}

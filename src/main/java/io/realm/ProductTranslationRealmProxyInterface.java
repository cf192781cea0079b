/*
 * Declares accessors for a product description in one language, keyed by productID and a String
 * languageID.
 */
package io.realm;

public interface ProductTranslationRealmProxyInterface {
    public String realmGet$languageID();
    public String realmGet$productDescription();
    public long realmGet$productID();
    public void realmSet$languageID(String value);
    public void realmSet$productDescription(String value);
    public void realmSet$productID(long value);
}

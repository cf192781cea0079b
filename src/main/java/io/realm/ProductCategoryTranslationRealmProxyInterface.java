/*
 * Declares accessors for a product category description in one language, keyed by
 * productCategoryID and a String languageID.
 */
package io.realm;

public interface ProductCategoryTranslationRealmProxyInterface {
    public String realmGet$languageID();
    public String realmGet$productCategoryDescription();
    public long realmGet$productCategoryID();
    public void realmSet$languageID(String value);
    public void realmSet$productCategoryDescription(String value);
    public void realmSet$productCategoryID(long value);
}

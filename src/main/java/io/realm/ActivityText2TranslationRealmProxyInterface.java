/*
 * Declares accessors for one translated second-category text, keyed by secondCategoryID and a
 * String languageID.
 */
package io.realm;

public interface ActivityText2TranslationRealmProxyInterface {
    public String realmGet$languageID();
    public long realmGet$secondCategoryID();
    public String realmGet$secondCategoryText();
    public void realmSet$languageID(String value);
    public void realmSet$secondCategoryID(long value);
    public void realmSet$secondCategoryText(String value);
}

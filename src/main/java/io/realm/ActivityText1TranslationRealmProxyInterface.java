/*
 * Declares accessors for one translated first-category text, keyed by firstCategoryID and a String
 * languageID.
 */
package io.realm;

public interface ActivityText1TranslationRealmProxyInterface {
    public long realmGet$firstCategoryID();
    public String realmGet$firstCategoryText();
    public String realmGet$languageID();
    public void realmSet$firstCategoryID(long value);
    public void realmSet$firstCategoryText(String value);
    public void realmSet$languageID(String value);
}

/*
 * Declares accessors for a language record. Its String languageID has the same type as the
 * languageID field in every translation record.
 */
package io.realm;

public interface LanguageRealmProxyInterface {
    public String realmGet$languageCRM();
    public String realmGet$languageID();
    public String realmGet$languageName();
    public void realmSet$languageCRM(String value);
    public void realmSet$languageID(String value);
    public void realmSet$languageName(String value);
}

/*
 * Declares accessors for a contact title's text in one language, keyed by contactTitleID and a
 * String languageID.
 */
package io.realm;

public interface ContactTitleTranslationRealmProxyInterface {
    public long realmGet$contactTitleID();
    public String realmGet$languageID();
    public String realmGet$titleText();
    public void realmSet$contactTitleID(long value);
    public void realmSet$languageID(String value);
    public void realmSet$titleText(String value);
}

/*
 * Declares accessors for an activity type's text in one language, keyed by activityTypeID and a
 * String languageID.
 */
package io.realm;

public interface ActivityTypeTranslationRealmProxyInterface {
    public long realmGet$activityTypeID();
    public String realmGet$activityTypeText();
    public String realmGet$languageID();
    public void realmSet$activityTypeID(long value);
    public void realmSet$activityTypeText(String value);
    public void realmSet$languageID(String value);
}

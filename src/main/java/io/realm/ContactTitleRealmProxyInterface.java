/*
 * Declares accessors for a contact title: its long ID, a deleted marker held as a String, and a
 * RealmList of per-language translations.
 */
package io.realm;

import com.cyvavik.adbcomm.model.ContactTitleTranslation;

public interface ContactTitleRealmProxyInterface {
    public long realmGet$contactTitleID();
    public String realmGet$deleted();
    public RealmList<ContactTitleTranslation> realmGet$translations();
    public void realmSet$contactTitleID(long value);
    public void realmSet$deleted(String value);
    public void realmSet$translations(RealmList<ContactTitleTranslation> value);
}

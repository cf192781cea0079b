/*
 * Language rows stored in Realm, keyed by languageID. Static helpers look one up by ID or list all
 * of them sorted by languageName. The realmGet$/realmSet$ pairs read and write the public fields
 * directly.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.LanguageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Language extends RealmObject implements Serializable, LanguageRealmProxyInterface {
    private static final long serialVersionUID = 5653152914839274433L;
    @PrimaryKey
    public String languageID;
    public String languageName;
    public String languageCRM;

    public Language () {
    }

    /**
     * Returns the first row whose languageID equals the argument. A matching row must exist,
     * because get(0) on an empty result fails instead of returning null.
     */
    public static Language findByID (String languageID, Realm realm) {
        return realm.where(Language.class).equalTo("languageID", languageID).findAll().get(0);
    }

    public static Language[] getLanguages(Realm realm) {
        // Sorted by name ascending, then copied into a plain array sized to the result count.
        RealmResults<Language> languageRealmResults = realm.where(Language.class).findAllSorted("languageName", Sort.ASCENDING);
        Language[] languages = languageRealmResults.toArray(new Language[languageRealmResults.size()]);
        return languages;
    }

    // Realm accessors over the fields
    public String realmGet$languageCRM() {
        return languageCRM;
    }

    public String realmGet$languageID() {
        return languageID;
    }

    public String realmGet$languageName() {
        return languageName;
    }

    public void realmSet$languageCRM(String value) {
        languageCRM = value;
    }

    public void realmSet$languageID(String value) {
        languageID = value;
    }

    public void realmSet$languageName(String value) {
        languageName = value;
    }
}

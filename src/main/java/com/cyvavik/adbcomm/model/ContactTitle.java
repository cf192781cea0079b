/*
 * Contact titles stored in Realm, each with a list of translations. getText returns a display
 * string for one title. getTitles lists all titles ordered by the text of their translations,
 * using ContactTitleTranslation rows joined by contactTitleID.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.ContactTitleRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ContactTitle extends RealmObject implements Serializable, ContactTitleRealmProxyInterface {
    @PrimaryKey
    public long contactTitleID;
    public String deleted;
    public RealmList<ContactTitleTranslation> translations;

    private static final long serialVersionUID = 2507373304889255662L;


    /**
     * Returns the first match for the ID. A missing ID is not handled here.
     */
    public static ContactTitle findByID(long id, Realm realm) {
        final RealmResults<ContactTitle> result = realm.where(ContactTitle.class)
            .equalTo("contactTitleID", id)
            .findAll();
        return result.get(0);
    }

    /**
     * ID 0 yields an empty string. Otherwise the first translation in the list is used, whatever
     * its language, so the title needs at least one translation.
     */
    public static String getText(long id, Realm realm) {
        return (id == 0) ? "" : ContactTitle.findByID(id, realm).translations.get(0).titleText;
    }

    /**
     * Walks the translations of every language, sorted by text. A title with several translations
     * is taken once, at the place of its first translation in that order.
     */
    public static ContactTitle[] getTitles(Realm realm) {
        final RealmResults<ContactTitleTranslation> translations = realm.where(ContactTitleTranslation.class)
                .findAllSorted("titleText", Sort.ASCENDING);

        // For example, translations "Dr"(2), "Mr"(1) and "Sig"(1) give [title 2, title 1].
        LinkedHashMap<Long, ContactTitle> contactTitlesList = new LinkedHashMap<>();

        for (int cont = 0; cont < translations.size(); cont++) {
            if (!contactTitlesList.containsKey(translations.get(cont).contactTitleID))
                contactTitlesList.put(translations.get(cont).contactTitleID, ContactTitle.findByID(translations.get(cont).contactTitleID, realm));
        }

        // The map's insertion order carries the text order into the returned array.
        return contactTitlesList.values().toArray(new ContactTitle[0]);
    }

    // Realm accessors over the fields
    public long realmGet$contactTitleID() {
        return contactTitleID;
    }

    public String realmGet$deleted() {
        return deleted;
    }

    public RealmList<ContactTitleTranslation> realmGet$translations() {
        return translations;
    }

    public void realmSet$contactTitleID(long value) {
        contactTitleID = value;
    }

    public void realmSet$deleted(String value) {
        deleted = value;
    }

    public void realmSet$translations(RealmList<ContactTitleTranslation> value) {
        translations = value;
    }
}

/*
 * Countries stored in Realm, keyed by a string ID and carrying codes, languages and other flags as
 * strings. Static helpers find a country by ID and derive a display code or its conventional
 * language. findCountries lists every country by name. The realmGet$/realmSet$ methods implement
 * the proxy interface.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.CountryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Country extends RealmObject implements Serializable, CountryRealmProxyInterface {
    @PrimaryKey
    public String countryID;
    public String countryName;
    public String countryCode;
    public String nationalCode;
    public String continent;
    public String OCSE;
    public String defaultTimeZone;
    public String requireVATNumber;
    public String dealerOEMDiscount;
    public String conventionalLanguage;
    public String secondaryLanguage;


    private static final long serialVersionUID = 7448757427616499568L;

    /**
     * Returns the first match. Callers need a countryID that exists in Realm.
     */
    public static Country findByID(String id, Realm realm) {
        final RealmResults<Country> result = realm.where(Country.class)
            .equalTo("countryID", id)
            .findAll();
        return result.get(0);
    }

    /**
     * Appends the national code in parentheses only when it is non-null and non-empty. For
     * example, countryCode "AB" with nationalCode "12" gives "AB (12)". With a null or empty
     * nationalCode the result is just "AB".
     */
    public static String getCountryCode(String id, Realm realm) {
        Country country = Country.findByID(id, realm);
        String out = country.countryCode;
        if(country.nationalCode != null && country.nationalCode.length() > 0) {
            out += " (" + country.nationalCode + ")";
        }
        return out;
    }

    /**
     * Returns the field as stored, which may be null. The ID must resolve through findByID.
     */
    public static String getConventionalLanguage(String id, Realm realm) {
        return Country.findByID(id, realm).conventionalLanguage;
    }

    /**
     * No ACL filter. All stored countries are returned, sorted ascending by countryName.
     */
    public static Country[] findCountries(Realm realm) {
        final RealmResults<Country> result = realm.where(Country.class)
                .findAllSorted( "countryName", Sort.ASCENDING);
        return result.toArray(new Country[result.size()]);
    }

    // Realm accessors over the fields
    public String realmGet$OCSE() {
        return OCSE;
    }

    public String realmGet$continent() {
        return continent;
    }

    public String realmGet$conventionalLanguage() {
        return conventionalLanguage;
    }

    public String realmGet$countryCode() {
        return countryCode;
    }

    public String realmGet$countryID() {
        return countryID;
    }

    public String realmGet$countryName() {
        return countryName;
    }

    public String realmGet$dealerOEMDiscount() {
        return dealerOEMDiscount;
    }

    public String realmGet$defaultTimeZone() {
        return defaultTimeZone;
    }

    public String realmGet$nationalCode() {
        return nationalCode;
    }

    public String realmGet$requireVATNumber() {
        return requireVATNumber;
    }

    public String realmGet$secondaryLanguage() {
        return secondaryLanguage;
    }

    public void realmSet$OCSE(String value) {
        OCSE = value;
    }

    public void realmSet$continent(String value) {
        continent = value;
    }

    public void realmSet$conventionalLanguage(String value) {
        conventionalLanguage = value;
    }

    public void realmSet$countryCode(String value) {
        countryCode = value;
    }

    public void realmSet$countryID(String value) {
        countryID = value;
    }

    public void realmSet$countryName(String value) {
        countryName = value;
    }

    public void realmSet$dealerOEMDiscount(String value) {
        dealerOEMDiscount = value;
    }

    public void realmSet$defaultTimeZone(String value) {
        defaultTimeZone = value;
    }

    public void realmSet$nationalCode(String value) {
        nationalCode = value;
    }

    public void realmSet$requireVATNumber(String value) {
        requireVATNumber = value;
    }

    public void realmSet$secondaryLanguage(String value) {
        secondaryLanguage = value;
    }
}

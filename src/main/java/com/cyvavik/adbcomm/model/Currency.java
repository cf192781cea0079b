/*
 * Currencies stored in Realm with a name, a symbol and a showOnProject flag. findByID fetches one
 * by primary key. findCurrencies lists them all by name. The realmGet$/realmSet$ methods implement
 * the proxy interface.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.CurrencyRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Currency extends RealmObject implements Serializable, CurrencyRealmProxyInterface {

    @PrimaryKey
    public long currencyID;
    /**
     * Boolean flag, stored as a real boolean rather than the string flags used elsewhere.
     */
    public boolean showOnProject;
    public String currencyName;
    public String currencySymbol;

    /**
     * Returns element 0 of the query. The ID must exist.
     */
    public static Currency findByID(long id, Realm realm) {
        final RealmResults<Currency> result = realm.where(Currency.class)
            .equalTo("currencyID", id)
            .findAll();
        return result.get(0);
    }

    /**
     * Returns every currency, whatever its showOnProject value, sorted ascending by currencyName.
     */
    public static Currency[] findCurrencies(Realm realm) {
        final RealmResults<Currency> result = realm.where(Currency.class)
                .findAllSorted("currencyName", Sort.ASCENDING);
        return result.toArray(new Currency[result.size()]);
    }

    // Realm accessors over the fields
    public long realmGet$currencyID() {
        return currencyID;
    }

    public String realmGet$currencyName() {
        return currencyName;
    }

    public String realmGet$currencySymbol() {
        return currencySymbol;
    }

    public boolean realmGet$showOnProject() {
        return showOnProject;
    }

    public void realmSet$currencyID(long value) {
        currencyID = value;
    }

    public void realmSet$currencyName(String value) {
        currencyName = value;
    }

    public void realmSet$currencySymbol(String value) {
        currencySymbol = value;
    }

    public void realmSet$showOnProject(boolean value) {
        showOnProject = value;
    }
}

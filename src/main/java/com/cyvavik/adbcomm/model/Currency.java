package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Currency extends RealmObject implements Serializable {

    @PrimaryKey
    public long currencyID;
    public boolean showOnProject;
    public String currencyName;
    public String currencySymbol;

    /**
     * Primary-key lookup. An unknown id makes get(0) throw rather than return null.
     */
    public static Currency findByID(long id, Realm realm) {
        final RealmResults<Currency> result = realm.where(Currency.class)
            .equalTo("currencyID", id)
            .findAll();
        return result.get(0);
    }

    /**
     * Returns every currency sorted by name. showOnProject is not applied here.
     */
    public static Currency[] findCurrencies(Realm realm) {
        final RealmResults<Currency> result = realm.where(Currency.class)
                .findAllSorted("currencyName", Sort.ASCENDING);
        return result.toArray(new Currency[result.size()]);
    }
}

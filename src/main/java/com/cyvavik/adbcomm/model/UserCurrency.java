/*
 * Realm row pairing a userID with a currencyID, with no primary key.
 */
package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class UserCurrency extends RealmObject implements Serializable {

    public long userID;
    public long currencyID;

}

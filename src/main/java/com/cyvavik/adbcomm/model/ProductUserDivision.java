/*
 * Realm row pairing a productID with a userDivisionID; both fields are private and have no
 * accessors here.
 */
package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ProductUserDivision extends RealmObject implements Serializable {
    private long productID;
    private long userDivisionID;

    public ProductUserDivision () {
    }
}

/*
 * Realm row pairing a productID with a userID, one link per row, with no primary key.
 */
package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ProductUser extends RealmObject implements Serializable {
    public long productID;
    public long userID;

    public ProductUser() {
    }
}

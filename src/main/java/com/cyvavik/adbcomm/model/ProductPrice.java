package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class ProductPrice extends RealmObject implements Serializable {
    @PrimaryKey
    public long priceID;
    public long productID;
    public long currencyID;
    public float price;
    public Date validSince;
    public Date validTo;

    public ProductPrice () {
    }
}

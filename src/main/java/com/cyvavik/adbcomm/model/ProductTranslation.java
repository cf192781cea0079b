package com.cyvavik.adbcomm.model;

import io.realm.RealmObject;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ProductTranslation extends RealmObject implements Serializable {
    public long productID;
    public String languageID;
    public String productDescription;

    public ProductTranslation () {
    }
}

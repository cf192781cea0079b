/*
 * Stores permitted action names as Realm objects and tells whether a given name is among them.
 */
package com.cyvavik.adbcomm.model;

import io.realm.Realm;
import io.realm.ActionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Model class.
 */
public class Action extends RealmObject implements Serializable, ActionRealmProxyInterface {

    private static final long serialVersionUID = 8596324539944387203L;

    @PrimaryKey
    public long actionID;
    public String actionName;

    public static boolean checkUserAction(String action, Realm realm){
        // Matches the whole name exactly; an unknown name or an empty store gives false.
        RealmResults<Action> results = realm.where(Action.class).equalTo("actionName",action).findAll();
        return (results.size()>0);
    }

    // Realm accessors over the fields
    public long realmGet$actionID() {
        return actionID;
    }

    public String realmGet$actionName() {
        return actionName;
    }

    public void realmSet$actionID(long value) {
        actionID = value;
    }

    public void realmSet$actionName(String value) {
        actionName = value;
    }
}

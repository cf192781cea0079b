/*
 * Declares get and set accessors for an action's long ID and String name.
 */
package io.realm;

public interface ActionRealmProxyInterface {
    public long realmGet$actionID();
    public String realmGet$actionName();
    public void realmSet$actionID(long value);
    public void realmSet$actionName(String value);
}

/*
 * Declares accessors for a contact status entry: a long ID, a String status text and a deleted
 * marker held as a String.
 */
package io.realm;

public interface MultipleContactStatusRealmProxyInterface {
    public String realmGet$deleted();
    public long realmGet$multipleContactStatusID();
    public String realmGet$status();
    public void realmSet$deleted(String value);
    public void realmSet$multipleContactStatusID(long value);
    public void realmSet$status(String value);
}

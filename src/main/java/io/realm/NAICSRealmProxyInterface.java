/*
 * Declares accessors for a NAICS entry's long ID and String title.
 */
package io.realm;

public interface NAICSRealmProxyInterface {
    public long realmGet$naicsID();
    public String realmGet$naicsTitle();
    public void realmSet$naicsID(long value);
    public void realmSet$naicsTitle(String value);
}

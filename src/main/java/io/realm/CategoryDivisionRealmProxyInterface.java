/*
 * Declares accessors for a category division's long ID, its aclID and name, and a deleted marker
 * held as a String.
 */
package io.realm;

public interface CategoryDivisionRealmProxyInterface {
    public long realmGet$aclID();
    public long realmGet$categoryDivisionID();
    public String realmGet$categoryDivisionName();
    public String realmGet$deleted();
    public void realmSet$aclID(long value);
    public void realmSet$categoryDivisionID(long value);
    public void realmSet$categoryDivisionName(String value);
    public void realmSet$deleted(String value);
}

/*
 * Declares paired realmGet$ and realmSet$ accessors for an ACL record's long ID and String name.
 */
package io.realm;

public interface ACLRealmProxyInterface {
    public long realmGet$aclID();
    public String realmGet$aclName();
    public void realmSet$aclID(long value);
    public void realmSet$aclName(String value);
}

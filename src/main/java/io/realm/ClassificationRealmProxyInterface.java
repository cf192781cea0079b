/*
 * Declares accessors for a classification's long ID and aclID, plus its String name and
 * description. Unlike the multiple classification record, it has no deleted field.
 */
package io.realm;

public interface ClassificationRealmProxyInterface {
    public long realmGet$aclID();
    public String realmGet$classificationDescription();
    public long realmGet$classificationID();
    public String realmGet$classificationName();
    public void realmSet$aclID(long value);
    public void realmSet$classificationDescription(String value);
    public void realmSet$classificationID(long value);
    public void realmSet$classificationName(String value);
}

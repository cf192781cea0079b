/*
 * Declares accessors for a multiple classification: long ID and aclID, a String name and
 * description, and a deleted marker kept as a String. Apart from deleted and its ID name, its
 * fields match those of the classification record.
 */
package io.realm;

public interface MultipleClassificationRealmProxyInterface {
    public long realmGet$aclID();
    public String realmGet$classificationDescription();
    public String realmGet$classificationName();
    public String realmGet$deleted();
    public long realmGet$multipleClassificationID();
    public void realmSet$aclID(long value);
    public void realmSet$classificationDescription(String value);
    public void realmSet$classificationName(String value);
    public void realmSet$deleted(String value);
    public void realmSet$multipleClassificationID(long value);
}

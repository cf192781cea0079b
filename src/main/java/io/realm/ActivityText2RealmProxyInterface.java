/*
 * Declares accessors for a second-level activity text category. It has its own ID, an aclID, a
 * firstCategoryID with the same name and type as the key in first-category translations, and its
 * list of translations.
 */
package io.realm;

import com.cyvavik.adbcomm.model.ActivityText2Translation;

public interface ActivityText2RealmProxyInterface {
    public long realmGet$aclID();
    public long realmGet$activityTextSecondCategoryID();
    public long realmGet$firstCategoryID();
    public RealmList<ActivityText2Translation> realmGet$translations();
    public void realmSet$aclID(long value);
    public void realmSet$activityTextSecondCategoryID(long value);
    public void realmSet$firstCategoryID(long value);
    public void realmSet$translations(RealmList<ActivityText2Translation> value);
}

/*
 * Declares accessors for a product category: a long ID, a String label, a long
 * productCategoryBestSelling value and a RealmList of translations. The category view reads the
 * label and the first translation's description through the model.
 */
package io.realm;

import com.cyvavik.adbcomm.model.ProductCategoryTranslation;

public interface ProductCategoryRealmProxyInterface {
    public long realmGet$productCategoryBestSelling();
    public long realmGet$productCategoryID();
    public String realmGet$productCategoryLabel();
    public RealmList<ProductCategoryTranslation> realmGet$translations();
    public void realmSet$productCategoryBestSelling(long value);
    public void realmSet$productCategoryID(long value);
    public void realmSet$productCategoryLabel(String value);
    public void realmSet$translations(RealmList<ProductCategoryTranslation> value);
}

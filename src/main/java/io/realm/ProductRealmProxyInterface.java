/*
 * Declares accessors for a product: long productID, productCategoryID, aclID and productOrder, a
 * String name, and two RealmLists. The price list holds ProductPrice rows, so one product can
 * carry several prices, each with its own currencyID and date pair. The translations list holds
 * per-language descriptions. The productCategoryID has the same long type as the category record's
 * ID.
 */
package io.realm;

import com.cyvavik.adbcomm.model.ProductPrice;
import com.cyvavik.adbcomm.model.ProductTranslation;

public interface ProductRealmProxyInterface {
    public long realmGet$aclID();
    public RealmList<ProductPrice> realmGet$price();
    public long realmGet$productCategoryID();
    public long realmGet$productID();
    public String realmGet$productName();
    public long realmGet$productOrder();
    public RealmList<ProductTranslation> realmGet$translations();
    public void realmSet$aclID(long value);
    public void realmSet$price(RealmList<ProductPrice> value);
    public void realmSet$productCategoryID(long value);
    public void realmSet$productID(long value);
    public void realmSet$productName(String value);
    public void realmSet$productOrder(long value);
    public void realmSet$translations(RealmList<ProductTranslation> value);
}

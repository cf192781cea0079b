/*
 * Declares accessors for a currency: a long ID, a String name and symbol, and a boolean
 * showOnProject. It is the only boolean field among these interfaces.
 */
package io.realm;

public interface CurrencyRealmProxyInterface {
    public long realmGet$currencyID();
    public String realmGet$currencyName();
    public String realmGet$currencySymbol();
    public boolean realmGet$showOnProject();
    public void realmSet$currencyID(long value);
    public void realmSet$currencyName(String value);
    public void realmSet$currencySymbol(String value);
    public void realmSet$showOnProject(boolean value);
}

/*
 * Declares realmGet$ and realmSet$ pairs for each country field. Every field is a String,
 * including countryID, countryCode, nationalCode, requireVATNumber and dealerOEMDiscount, so any
 * numeric or yes/no value is stored as text. The key countryID is a String, unlike most records
 * here, which use long IDs.
 */
package io.realm;

public interface CountryRealmProxyInterface {
    public String realmGet$OCSE();
    public String realmGet$continent();
    public String realmGet$conventionalLanguage();
    public String realmGet$countryCode();
    public String realmGet$countryID();
    public String realmGet$countryName();
    public String realmGet$dealerOEMDiscount();
    public String realmGet$defaultTimeZone();
    public String realmGet$nationalCode();
    public String realmGet$requireVATNumber();
    public String realmGet$secondaryLanguage();
    public void realmSet$OCSE(String value);
    public void realmSet$continent(String value);
    public void realmSet$conventionalLanguage(String value);
    public void realmSet$countryCode(String value);
    public void realmSet$countryID(String value);
    public void realmSet$countryName(String value);
    public void realmSet$dealerOEMDiscount(String value);
    public void realmSet$defaultTimeZone(String value);
    public void realmSet$nationalCode(String value);
    public void realmSet$requireVATNumber(String value);
    public void realmSet$secondaryLanguage(String value);
}

/*
 * Plain serializable record of a company's identity, location, contact data and linked IDs. It
 * does not extend RealmObject, so instances are ordinary Java objects passed around whole.
 */
package com.cyvavik.adbcomm.model;

import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Company implements Serializable {
    @PrimaryKey
    public long companyID;
    public long dealerID;
    public long categoryDivisionID;
    public long categoryID;
    public long naicsID;
    /**
     * Array of NAICS IDs kept next to the single naicsID.
     */
    public long[] multipleNAICS;
    public long sourceCategoryID;
    /**
     * Array of classification IDs kept next to the single classificationID.
     */
    public long[] multipleClassifications;
    public long classificationID;
    public String classificationDetails;
    public String countryID;
    public String companyCity;
    public long provinceID;
    public long regionID;
    public long sourceID;
    public long userID;
    public String companyName;
    public String companyAddress;
    public String companyVATNumber;
    public String companyFiscalCode;
    public String companyZIP;
    public String companyTel;
    public String companyFax;
    public String companyEmail;
    public String companyWebSite;
    public String companyWebSite2;
    public String mapsData;
    public String B2BActive;
    public String B2BActivationDate;
    public String IBANCode;
    /**
     * Each entry pairs a userID with a companyID.
     */
    public CompanySecondaryOwner secondaryOwners[];
    public long primaryContactID;
    public String primaryContactMobile;
    public String companySkype;
    /**
     * Coordinates held as doubles next to the mapsData string.
     */
    public double latitude;
    public double longitude;
    public float ranking;
    public long workshopID;
    public String solvencyClass;
    public String solvencyClassDate;

    public Company() {

    }

    private static final long serialVersionUID = 3688592799234553222L;
}

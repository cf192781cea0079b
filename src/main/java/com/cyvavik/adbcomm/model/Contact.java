/*
 * Serializable contact record that holds personal and business details, an array of status IDs and
 * the company it belongs to.
 */
package com.cyvavik.adbcomm.model;

import java.io.Serializable;

public class Contact implements Serializable {
    public long contactID;
    public long companyID;
    public long contactTitleID;
    public String contactName;
    public String contactFamilyName;
    public String contactPosition;
    public String languageSpoken;
    public String contactEmail;
    public String contactEmail2;
    public String contactBusinnessTel;
    public String contactTelExtension;
    public String contactBusinnesFax;
    public String contactBusinnessCel;
    public String contactPersonalCel;
    public String contactSkype;
    /**
     * Boxed Long array, so single entries can be null.
     */
    public Long statuses[];
    /**
     * Whole Company object embedded, serialized along with the contact.
     */
    public Company company;
    private static final long serialVersionUID = 2976050236132228128L;
}

/*
 * Links a secondary owner's userID to a companyID.
 */
package com.cyvavik.adbcomm.model;

import java.io.Serializable;

public class CompanySecondaryOwner implements Serializable {
    public long userID;
    public long companyID;

    private static final long serialVersionUID = 761324307674916230L;
}

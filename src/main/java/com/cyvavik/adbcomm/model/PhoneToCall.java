/*
 * Plain holder for a number to dial, tagged with its company, contact and phone type.
 */
package com.cyvavik.adbcomm.model;

public class PhoneToCall {
    public enum phoneType {
        MOBILE,
        FIXED
    }

    public long companyID;
    public long contactID;
    public String description;
    public String number;
    public phoneType type;
}

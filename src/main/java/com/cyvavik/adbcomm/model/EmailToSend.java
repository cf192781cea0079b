/*
 * Mutable holder for one email recipient choice, defaulting to IDs 0, null strings and not
 * preselected.
 */
package com.cyvavik.adbcomm.model;

public class EmailToSend {
    public long companyID = 0;
    public long contactID = 0;
    public String description = null;
    public String email = null;
    public boolean defaultSelected = false;
}

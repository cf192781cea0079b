/*
 * Distinct integer codes from 2000 to 2011. They name new, modify and delete operations for
 * activities, contacts and companies, plus showing a contact, sending an email and showing an
 * activity.
 */
package com.cyvavik.adbcomm.shared;

public class Operation {
    public static final int OPERATION_NEW_ACTIVITY = 2000;
    public static final int OPERATION_MODIFY_ACTIVITY = 2001;
    public static final int OPERATION_DELETE_ACTIVITY = 2002;
    public static final int OPERATION_NEW_CONTACT = 2003;
    public static final int OPERATION_MODIFY_CONTACT = 2004;
    public static final int OPERATION_DELETE_CONTACT = 2005;
    public static final int OPERATION_NEW_COMPANY = 2006;
    public static final int OPERATION_MODIFY_COMPANY = 2007;
    public static final int OPERATION_DELETE_COMPANY = 2008;
    /**
     * The show and send codes follow the nine create, modify and delete codes, so every value
     * stays unique.
     */
    public static final int OPERATION_SHOW_CONTACT = 2009;
    public static final int OPERATION_SEND_EMAIL = 2010;
    public static final int OPERATION_SHOW_ACTIVITY = 2011;
}

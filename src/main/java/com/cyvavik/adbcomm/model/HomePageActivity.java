/*
 * Extends Activity with an array of closed activities, kept serializable with a fixed
 * serialVersionUID.
 */
package com.cyvavik.adbcomm.model;

import java.io.Serializable;

public class HomePageActivity extends Activity implements Serializable {
    public Activity[] closedActivity;
    private static final long serialVersionUID = -4974606120804475303L;
}

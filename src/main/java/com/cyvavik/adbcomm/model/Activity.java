/*
 * Holds one activity record with its type, category, contact, company, project, source, location
 * and product IDs and its date strings, and reports how many whole hours have passed since its
 * last change.
 */
package com.cyvavik.adbcomm.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Model class.
 */
public class Activity implements Serializable {
    private static final long serialVersionUID = 6225882780317672035L;
    public static final String dateTimeFormat = "yyy-MM-dd HH:mm:ss";

    public long activityID;
    public long activityTypeID;
    public long activityTextFirstCategoryID;
    public long activityTextSecondCategoryID;
    public long contactID;
    public long companyID;
    public String closeDate;
    public String closeTime;
    public String openDate;
    public String openTime;
    public String activityNote;
    public String sourceDetails;
    public double latitude;
    public double longitude;
    public long projectID;
    public long userID;
    public long sourceCategoryID;
    public long sourceID;
    public String lastModify;

    public Company company;
    public Contact contact;

    public long[] products;

    @SuppressLint("SimpleDateFormat")
    public long lastModifyDifference(){
        long result = 0L;
        // Returns 0 when either string is null or when parsing fails.
        if (lastModify != null && closeDate != null){
            SimpleDateFormat formatdatetime =  new SimpleDateFormat(dateTimeFormat);
            SimpleDateFormat UTCformatdatetime =  new SimpleDateFormat(dateTimeFormat);
            UTCformatdatetime.setTimeZone(TimeZone.getTimeZone("UTC"));
            //Hours 1000*60*60
            try {
                Date dt = formatdatetime.parse(lastModify);
                // The current time is formatted in UTC but parsed back in the default zone, the
                // same zone used for lastModify, so lastModify is compared as a UTC time. For
                // example, lastModify at 10:00:00 and a UTC time of 13:30:00 give 3, because the
                // division truncates to whole hours.
                Date now = formatdatetime.parse(UTCformatdatetime.format(new Date()));
                long diff = now.getTime() - dt.getTime();
                result = diff/(1000*60*60);
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}

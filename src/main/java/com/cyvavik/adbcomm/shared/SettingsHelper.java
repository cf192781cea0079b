/*
 * Keeps the app's settings in one private SharedPreferences file and opens or wipes the local
 * Realm database. Callers read and write string values through getParameter and setParamenter.
 * These two methods encrypt the password with Blowfish and Base64 on the way in and decrypt it on
 * the way out. Checksums, help flags and the last sync date are stored as further string keys
 * through the same two methods. getRealm and clean build the same Realm configuration, so both act
 * on one database file. When the schema needs a migration, getRealm deletes that file and also
 * clears the checksums and the sync date, which no longer describe any stored data.
 */
package com.cyvavik.adbcomm.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cyvavik.adbcomm.service.Preloading;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SettingsHelper implements Serializable {
    /**
     * Every method opens the preferences under this name with MODE_PRIVATE, so all the key
     * constants below name entries in one shared store.
     */
    public static final String PREFS_NAME = "com.cyvavik.adbcomm";
    private static final String PARAM_DEBUG = "debug";
    private static String BASE_URL_DEFAULT = "https://api.crm-backend.example";
    private static String BASE_URL_DEBUG = "http://api.local";
    public static final String PARAM_BASE_URL = "baseURL";
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_USER = "user";
    public static final String PARAM_USERID = "userID";
    public static final double API_VERSION = 0.1;
    /**
     * getParameter returns "not connected" for this key when nothing is stored under it.
     */
    public static final String PARAM_SERVER_API_VERSION = "APIv";
    public static final String LAST_SYNC = "lastSync";
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String AUTH_TYPE = "external";
    // Params
    public static final String PARAM_ACTIVITY_TYPE = "activityType";
    public static final String PARAM_ACTIVITY_TEXT1 = "activityText1";
    public static final String PARAM_ACTIVITY_TEXT2 = "activityText2";
    public static final String PARAM_COUNTRY = "country";
    public static final String PARAM_PRODUCT = "product";
    public static final String PARAM_SOURCE_CATEGORY = "sourceCategory";
    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_REGION = "region";
    public static final String PARAM_PROVINCE = "province";
    public static final String PARAM_MULTIPLE_CLASSIFICATION = "multipleClassification";
    public static final String PARAM_SUBAGENT = "subagent";
    public static final String PARAM_PRODUCT_USER_DIVISION = "productUserDivision";
    public static final String PARAM_PRODUCT_USER = "productUser";
    public static final String PARAM_PRODUCT_CATEGORY = "productCategory";
    public static final String PARAM_MULTIPLE_CONTACT_STATUS = "multipleContactStatus";
    public static final String PARAM_LANGAUGES = "languages";
    public static final String PARAM_CURRENCY = "currency";
    public static final String PARAM_USER_ACTION = "userAction";
    public static final String PARAM_USER_DIVISION = "userDivisions";
    public static final String PARAM_DEFAULT_CURRENCY_ID = "defaultCurrecnyID";
    public static final String PARAM_USER_CURRENCY = "userCurrency";
    public static final String PARAM_CLASSIFICATION = "classification";
    public static final String PARAM_NAICS = "NAICS";
    public static final String PARAM_CONTACT_TITLE = "contactTitle";
    public static final String PARAM_USER_ACL = "userACL";
    public static final String PARAM_DEFAULT_COUNTRY = "defaultCountry";
    public static final String PARAM_CATEGORY = "category";
    public static final String PARAM_CATEGORY_DIVISION = "categoryDivision";
    public static final String HELP_MODIFY_COMPANY = "helpModifyCompany";
    public static final String HELP_COMPANY_DETAIL = "helpCompanyDetail";

    public static final int companyInfoTypeID = 21;

    // Database
    public static final String DATABASE_NAME = "adbComm";
    /**
     * Passed as the Realm schemaVersion by both getRealm and clean. When the stored schema differs
     * and no migration is given, Realm throws RealmMigrationNeededException, which getRealm
     * handles by deleting the file.
     */
    public static final int DATABASE_VERSION = 1;
    private static final String STORED_DB_VERSION = "dbVersion";
    private static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    private static final String[] fieldToReset = {PARAM_SOURCE_CATEGORY, PARAM_SOURCE};

    /**
     * Reads false until toggleDebug has stored a value.
     */
    public static Boolean inDebug(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(PARAM_DEBUG, false);
    }

    /**
     * Flips the stored flag to the opposite of its current value. commit writes to storage before
     * returning, so a later inDebug call sees the new value.
     */
    public static void toggleDebug(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (inDebug(context)) {
            editor.putBoolean(PARAM_DEBUG, false);
        } else {
            editor.putBoolean(PARAM_DEBUG, true);
        }

        editor.commit();
    }

    /**
     * A stored baseURL parameter, such as a server on this machine, comes before both built-in
     * addresses.
     */
    public static String getBaseURL(Context context) {
        String baseURL = getParameter(PARAM_BASE_URL, context);
        if (baseURL != null)
            return baseURL;
        // With no stored URL, the debug flag chooses between the two built-in addresses.
        return inDebug(context) ? BASE_URL_DEBUG : BASE_URL_DEFAULT;
    }

    /**
     * A missing key returns null, with two exceptions. The server API version key returns "not
     * connected". The password key returns an empty string, because decodePassword turns a null
     * into "".
     */
    public static String getParameter(String param, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The password entry is stored encrypted, so it is decrypted here before it is returned.
        if (param == PARAM_PASSWORD) {
            return decodePassword(settings.getString(param, null));
        }else{
            if (param == PARAM_SERVER_API_VERSION) {
                return settings.getString(param, "not connected");
            }
        }
        return settings.getString(param, null);
    }

    /**
     * Writes one string key and returns commit's result, which is true when the write reached
     * storage. The password is encrypted first, so read it back only through getParameter.
     */
    public static boolean setParamenter(String param, String value, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (param == PARAM_PASSWORD) {
            editor.putString(param, encodePassword(value));
        }else {
            editor.putString(param, value);
        }
        return editor.commit();
    }

    /**
     * A checksum lives under the parameter name plus "_CHECKSUM"; for example, "source" is read
     * from "source_CHECKSUM". A missing or empty value comes back as "no checksum", and that
     * includes the "" that getRealm writes after a reset.
     */
    public static String getChecksum(String param, Context context){
        String data = getParameter(param + "_CHECKSUM", context);
        if (data == null || data.length() == 0){
            data = "no checksum";
        }
        return data;
    }

    public static boolean setChecksum(String param, String value, Context context){
        return setParamenter(param + "_CHECKSUM", value, context);
    }

    /**
     * Encrypts with Blowfish under KEY and then Base64-encodes the result; a null password is
     * stored as an empty string. decodePassword uses the same key bytes and the same algorithm
     * name, so it can reverse this.
     */
    private static String encodePassword(String password){

        SecretKeySpec secretkey = new SecretKeySpec(KEY.getBytes(Charset.forName("UTF-8")), "Blowfish");

        if (password == null){
            password = "";
        }else{
            try {
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(Cipher.ENCRYPT_MODE, secretkey);
                password = Base64.encodeToString(cipher.doFinal(password.getBytes(Charset.forName("UTF-8"))), Base64.DEFAULT);
            }catch(InvalidKeyException e) {
                e.printStackTrace();
            }catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
        }

        return password;
    }
    /**
     * Reverses encodePassword: Base64-decode, Blowfish-decrypt, then read the bytes as UTF-8. A
     * null input, meaning nothing was ever stored, returns an empty string.
     */
    private static String decodePassword(String password){

        SecretKeySpec secretkey = new SecretKeySpec(KEY.getBytes(Charset.forName("UTF-8")), "Blowfish");

        if (password == null){
            password = "";
        }else{
            try {
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(Cipher.DECRYPT_MODE, secretkey);
                password = new String(cipher.doFinal(Base64.decode(password, Base64.DEFAULT)), Charset.forName("UTF-8"));
            }catch(InvalidKeyException e) {
                e.printStackTrace();
            }catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
        }

        return password;
    }

    /**
     * Wipes every preference, including the debug flag, the password and the checksums, and then
     * deletes the Realm database file.
     */
    public static void clean(Context context) {
        // Clean all stored settings
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.clear();
        e.commit();

        // Realm.init must run before RealmConfiguration.Builder is used. The name and schema
        // version match getRealm, so this deletes the same file that getRealm opens.
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(SettingsHelper.DATABASE_NAME)
                .schemaVersion(SettingsHelper.DATABASE_VERSION)
                .build();

        // Clean database
        try {
            // Realm throws IllegalStateException when asked to delete a file that still has open
            // instances. The exception is only printed, so in that case the preferences stay
            // cleared while the database file remains.
            Realm.deleteRealm(config);
        }catch (IllegalStateException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Stores today's date in yyyy-MM-dd form under LAST_SYNC, using the default time zone;
     * setLastSyncDate writes exactly the same value.
     */
    public static boolean confirmSync(Context context) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        String lastSyncDate = dateFormat.format(new Date());

        return SettingsHelper.setParamenter(LAST_SYNC, lastSyncDate, context);
    }

    /**
     * Returns the whole days between the stored sync date and today. Both are parsed as midnight
     * in the default time zone, and the hours are rounded to days, so a span across a
     * daylight-saving change (a 23- or 25-hour day) still counts its calendar days. Example:
     * 86,400,000 ms gives 86,400 s, 1,440 min, 24 h, then 1 day. A missing date makes parse throw,
     * and that or any unparsable value returns 100.
     */
    public static int getLastSyncDifference(Context context) {
        Long differenceInDays = new Long(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        try {
            Date lastSyncDate = dateFormat.parse(SettingsHelper.getParameter(SettingsHelper.LAST_SYNC, context));
            Date now = dateFormat.parse(dateFormat.format(new Date()));
            long start = lastSyncDate.getTime();
            long end = now.getTime();
            // A stored date later than today gives a negative difference, and so a negative day
            // count; for example, tomorrow gives -86,400,000 ms and -1 day.
            long difference = end - start;
            differenceInDays = difference / 1000; // Seconds
            differenceInDays = differenceInDays / 60; // Minutes
            differenceInDays = differenceInDays / 60; // Hours
            differenceInDays = Math.round(differenceInDays / 24.0); // Days

        } catch (Exception e) {
            e.printStackTrace();
            return 100;
        }

        return differenceInDays.intValue();
    }

    public static boolean setLastSyncDate(Context context){
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        String lastSyncDate = dateFormat.format(new Date());
        return setParamenter(LAST_SYNC, lastSyncDate, context);
    }

    /**
     * Storing null removes the key in SharedPreferences. getLastSyncDifference then has nothing to
     * parse and returns 100.
     */
    public static boolean resetLastSyncDate(Context context){
       return setParamenter(LAST_SYNC, null, context);
    }

    /**
     * Help flags are stored as the string "true" under the caller's key, and nothing here clears
     * one except clean.
     */
    public static boolean setHelpShowFor(String param, Context context){
        return setParamenter(param, "true", context);
    }

    /**
     * Only the exact string "true" counts; a missing key or any other value gives false.
     */
    public static boolean getHelpShowFor(String param, Context context){
        String ret = getParameter(param, context);

        if (ret != null && ret.equals("true")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * IDs 1 to 11 map to fixed locales, and some of those locales are shared: 1 and 2 both give
     * Italy, while 3, 4 and 11 all give the US. Any other ID, including 0 and negative values,
     * falls back to Italy. For example, 7 gives en_IN and 12 gives it_IT.
     */
    public static Locale mapCurrencyLocale(long currencyID){
        Locale locale;

        if (currencyID == 1){
            locale = Locale.ITALY;
        }else if (currencyID == 2){
            locale = Locale.ITALY;
        }else if (currencyID == 3){
            locale = Locale.US;
        }else if (currencyID == 4){
            locale = Locale.US;
        }else if (currencyID == 5){
            locale = Locale.JAPAN;
        }else if (currencyID == 6){
            locale = Locale.UK;
        }else if (currencyID == 7){
            // India
            locale = new Locale("en", "IN");
        }else if (currencyID == 8){
            locale = Locale.PRC;
        }else if (currencyID == 9){
            // Brasil
            locale = new Locale("pt", "BR");
        }else if (currencyID == 10){
            // Arabia Saudita
            locale = new Locale("ar", "SA");
        }else if (currencyID == 11){
            locale = Locale.US ;
        }else{
            // Default
            locale = Locale.ITALY;
        }

        return locale;
    }

    /**
     * Opens the app database with the same configuration that clean deletes; Realm.init must come
     * before the builder.
     */
    public static Realm getRealm(Context context){
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(SettingsHelper.DATABASE_NAME)
                .schemaVersion(SettingsHelper.DATABASE_VERSION)
                .build();

        Realm realm = null;
        try{
            realm = Realm.getInstance(config);
        }catch(RealmMigrationNeededException e){
            try{
                Realm.deleteRealm(config);
                // Reset the stored checksum of every preloaded parameter.
                for (int i = 0; i < Preloading.params.length; i++){
                    SettingsHelper.setChecksum(Preloading.params[i], "", context);
                }

                SettingsHelper.resetLastSyncDate(context);
            }catch(Exception ex){
                throw ex;
            }
        }

        return realm;
    }

}

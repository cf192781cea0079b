/*
 * Tests the model layer's Realm queries against rows that Gson parses from JSON and copies into
 * Realm, one transaction per table. One test checks that the user's ACL ids filter and order
 * activity types and products. Another checks that stored data outlives closing every instance,
 * until SettingsHelper.clean wipes it. A third checks that a database with an older schema version
 * is dropped, together with the stored checksums.
 */
package com.cyvavik.adbcomm.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;



import com.cyvavik.adbcomm.shared.SettingsHelper;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The model layer's queries over reference data stored as the preloader stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gson parses the JSON into the array type given, and each element is copied into Realm.
     * Everything runs in one transaction begun and committed here, so the caller must not already
     * be inside one.
     */
    private static <T> void store(Realm realm, String json, Class<T[]> type) {
        realm.beginTransaction();
        for (T item : new Gson().fromJson(json, type))
            realm.copyToRealm(item);
        realm.commitTransaction();
    }

    private Realm seeded() {
        Realm realm = SettingsHelper.getRealm(context);
        // Only ACL 1 is stored; types and products with aclID 9 therefore have no matching right.
        store(realm, "[{aclID:1,aclName:'Sales'}]", ACL[].class);
        store(realm, "[{activityTypeID:1,aclID:0,translations:[{activityTypeID:1,languageID:'EN',activityTypeText:'Phone call'}]},"
                + "{activityTypeID:2,aclID:1,translations:[{activityTypeID:2,languageID:'EN',activityTypeText:'E-mail'}]},"
                + "{activityTypeID:3,aclID:9,translations:[{activityTypeID:3,languageID:'EN',activityTypeText:'Audit'}]}]", ActivityType[].class);
        store(realm, "[{productID:1,productCategoryID:1,productName:'C-100',aclID:0},{productID:2,productCategoryID:1,productName:'c-200',aclID:0},"
                + "{productID:3,productCategoryID:1,productName:'C-300',aclID:9},{productID:4,productCategoryID:2,productName:'L-10',aclID:0}]", Product[].class);
        return realm;
    }

    @Test
    public void aclFiltersAndSortsActivityTypesAndProducts() {
        Realm realm = seeded();
        // ACL 0 is returned with the stored ACL 1 although no row for it exists, which is why rows
        // marked with aclID 0 stay visible.
        assertArrayEquals(new Long[]{1L, 0L}, ACL.getRealmACL(realm));
        assertTrue(ACL.checkUserACL(0, realm));
        assertFalse(ACL.checkUserACL(9, realm));

        // Type 3 needs ACL 9, which the user lacks; the rest come in the order of their text.
        ActivityType[] types = ActivityType.getUserActivityType(realm);
        assertEquals(2, types.length);
        assertEquals(2, types[0].activityTypeID);
        assertEquals(1, types[1].activityTypeID);

        // The prefix "C-" also matches "c-200", so the name match ignores case; C-300 is dropped
        // by its ACL and L-10 belongs to category 2.
        Product[] products = Product.getUserProducts(realm, 1, "C-");
        assertEquals(2, products.length);
        assertEquals("C-100", products[0].productName);
        assertEquals("c-200", products[1].productName);
        // A null name filter returns every visible product of the category, here the single L-10.
        assertEquals(1, Product.getUserProducts(realm, 2, null).length);
        realm.close();
    }

    @Test
    public void storedDataSurvivesARestartUntilCleaned() {
        // The seeded instance is closed at once; only what was committed to the file can be read
        // back below.
        seeded().close();

        // Every instance is closed, so the next one reads the database file again.
        Realm realm = SettingsHelper.getRealm(context);
        assertEquals("Phone call", ActivityType.findByID(1, realm).realmGet$translations().get(0).realmGet$activityTypeText());
        // Each nested translation was stored as a row of its own, including the one of type 3,
        // which gives three rows.
        assertEquals(3, realm.where(ActivityTypeTranslation.class).findAll().size());
        realm.close();

        SettingsHelper.clean(context);
        realm = SettingsHelper.getRealm(context);
        // After clean, a new instance opens with no activity types left.
        assertEquals(0, realm.where(ActivityType.class).findAll().size());
        realm.close();
    }

    @Test
    public void schemaChangeDropsTheDatabaseAndItsChecksums() {
        // Realm must be initialised before a configuration is built by hand here, since
        // SettingsHelper is bypassed.
        Realm.init(context);
        // The database is opened under the app's own file name but with schema version 0, so
        // SettingsHelper.getRealm meets a schema version it does not expect.
        Realm old = Realm.getInstance(new RealmConfiguration.Builder().name(SettingsHelper.DATABASE_NAME).schemaVersion(0).build());
        store(old, "[{aclID:1,aclName:'Sales'}]", ACL[].class);
        old.close();
        SettingsHelper.setChecksum("country", "abc", context);

        // On that mismatch the first call gives null and resets the checksum to "no checksum", so
        // the next preload fetches every table again.
        assertNull(SettingsHelper.getRealm(context));
        assertEquals("no checksum", SettingsHelper.getChecksum("country", context));
        // The second call opens a fresh database in which the old ACL row is gone.
        Realm realm = SettingsHelper.getRealm(context);
        assertEquals(0, realm.where(ACL.class).findAll().size());
        realm.close();
    }
}

/*
 * Robolectric tests of preloading, which copies the server's reference tables into the local Realm
 * store. The first test records one checksum per table after a full preload, changes one local
 * row, and runs the preloading screen again. It then checks that all 26 rows reach status 2 with
 * their checksums unchanged and that the changed row survives, meaning tables with an unchanged
 * checksum are not downloaded again. The second test checks that logging in as another user leaves
 * that user's own smaller tables in the store.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cyvavik.adbcomm.model.ACL;
import com.cyvavik.adbcomm.model.ActivityType;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.ProductPrice;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.receiver.PreloadingBroadcast;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.junit.Test;

public class PreloadingTest extends AppTest {

    @Test
    public void storesEveryTableThenKeepsWhatIsStillValid() {
        loginAndPreload("demo", "demo");
        Realm realm = SettingsHelper.getRealm(app);
        assertEquals(2, realm.where(Subagent.class).findAll().size());
        assertEquals(6, realm.where(ActivityType.class).findAll().size());
        assertEquals(15, realm.where(ProductPrice.class).findAll().size());
        // One checksum is kept per entry of the service's params array. Its index matches the
        // models array, and the screen's rows follow that same order.
        String[] checksums = new String[com.cyvavik.adbcomm.service.Preloading.params.length];
        for (int i = 0; i < checksums.length; i++) {
            checksums[i] = SettingsHelper.getChecksum(com.cyvavik.adbcomm.service.Preloading.params[i], app);
            assertNotEquals("no checksum", checksums[i]);
        }
        // A local change shows whether a table is downloaded again.
        realm.beginTransaction();
        realm.where(Country.class).equalTo("countryID", "IT").findAll().get(0).countryName = "Local";
        realm.commitTransaction();
        realm.close();

        Preloading preloading = launch(Preloading.class);
        ListView list = preloading.findViewById(R.id.preloading_list);
        // The screen lists 26 rows, one for each table, before the service runs.
        assertEquals(26, list.getAdapter().getCount());
        runPreloadingService();
        follow(preloading, Main.class);
        for (int i = 0; i < 26; i++) {
            assertEquals(com.cyvavik.adbcomm.service.Preloading.models[i],
                    ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.view_preload_text_model)).getText().toString());
            // Status 2 is the value every row must reach once the run is over.
            assertEquals(2, ((PreloadingBroadcast.ProgressStatus.ProgressStatusEntry) list.getAdapter().getItem(i)).status);
            assertEquals(checksums[i], SettingsHelper.getChecksum(com.cyvavik.adbcomm.service.Preloading.params[i], app));
        }
        realm = SettingsHelper.getRealm(app);
        // The row still reads Local because its table was not fetched again after its checksum
        // matched.
        assertEquals("Local", Country.findByID("IT", realm).countryName);
        assertEquals(2, realm.where(Subagent.class).findAll().size());
        realm.close();
    }

    @Test
    public void anotherUserIsPreloadedWithItsOwnTables() {
        loginAndPreload("demo", "demo");
        loginAndPreload("anna", "anna");
        Realm realm = SettingsHelper.getRealm(app);
        // The second user sees one subagent and one ACL entry, against the two subagents stored
        // for demo.
        assertEquals(1, realm.where(Subagent.class).findAll().size());
        assertEquals(1, realm.where(ACL.class).findAll().size());
        realm.close();
    }
}

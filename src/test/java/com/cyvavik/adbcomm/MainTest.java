/*
 * Drives Main, reached through a demo login and preload, to each drawer entry in turn. After each
 * pick it checks that the fragment in the main container, the action bar title and the toolbar
 * menu changed together. pick opens the drawer with the toolbar's navigation button, taps a row
 * and waits for the drawer to close again, and animate draws the frames that slide needs. The last
 * entry starts SettingsContainer instead of swapping the fragment.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavik.adbcomm.fragment.FollowUp;
import com.cyvavik.adbcomm.fragment.NewCompany;
import com.cyvavik.adbcomm.fragment.PriceList;
import com.cyvavik.adbcomm.fragment.SearchCompany;
import com.cyvavik.adbcomm.fragment.SearchContact;
import com.cyvavik.adbcomm.fragment.Settings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Main: the drawer switches the fragment shown, and the toolbar carries that fragment's menu. */
public class MainTest extends AppTest {

    @Test
    public void theDrawerSwitchesFragmentsEachWithItsOwnMenuAndOpensSettings() {
        Main main = loginAndPreload("demo", "demo");

        assertShown(main, FollowUp.class, "Home");
        assertMenu(main, R.id.homepage_btnRefresh, R.id.homepage_btnChangeUser, R.id.homepage_btnChangeTimezone);

        ListView drawer = (ListView) main.findViewById(R.id.main_drawer_list);
        // Positions 0 to 5 are the ones picked below: home, search company, search contact, new
        // company, price list and settings.
        assertEquals(6, drawer.getCount());
        // getChildAt counts the rows on screen, so it matches the adapter position only while the
        // list is not scrolled.
        assertEquals("Search company", ((TextView) drawer.getChildAt(1).findViewById(R.id.menu_item_txtMenuText)).getText().toString());

        pick(main, 1);
        assertShown(main, SearchCompany.class, "Search company");
        // With no ids, the search and form fragments must add no items, and the home page's items
        // must be gone.
        assertMenu(main);

        pick(main, 2);
        assertShown(main, SearchContact.class, "Search contact");
        assertMenu(main);

        pick(main, 3);
        assertShown(main, NewCompany.class, "New company");
        assertMenu(main);

        pick(main, 4);
        assertShown(main, PriceList.class, "Price list");
        // The price list adds only its currency item.
        assertMenu(main, R.id.menu_price_list_currency);

        pick(main, 0);
        assertShown(main, FollowUp.class, "Home");
        assertMenu(main, R.id.homepage_btnRefresh, R.id.homepage_btnChangeUser, R.id.homepage_btnChangeTimezone);
        homePage(main);

        // Settings opens in its own screen; the home page stays behind it.
        pick(main, 5);
        SettingsContainer settings = follow(main, SettingsContainer.class);
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.settgins_container_fragment_container) instanceof Settings);
        // Main still holds the home page it showed before Settings was started.
        assertShown(main, FollowUp.class, "Home");
    }

    /** Opens the drawer with the toolbar's button and taps its entry at position. */
    private static void pick(Main main, int position) {
        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.main_drawer_layout);
        ListView drawer = (ListView) main.findViewById(R.id.main_drawer_list);
        // performClick returns true only if a click listener ran, so a toolbar without a drawer
        // toggle fails here.
        assertTrue(navigationButton(main).performClick());
        animate(main, () -> drawerLayout.isDrawerOpen(drawer));
        assertTrue("the drawer did not open", drawerLayout.isDrawerOpen(drawer));
        // Passes the row view, position and id as the list itself would hand them to its item
        // listener.
        drawer.performItemClick(drawer.getChildAt(position), position, drawer.getItemIdAtPosition(position));
        idle();
        // isDrawerVisible stays true while any part of the drawer is on screen, so the wait lasts
        // until the closing slide is over.
        animate(main, () -> !drawerLayout.isDrawerVisible(drawer));
        assertFalse("the drawer did not close", drawerLayout.isDrawerVisible(drawer));
    }

    /**
     * Plays the drawer's slide: its steps run while the window draws, which nothing does here on its
     * own, so frames are drawn until done holds (two seconds at most).
     */
    private static void animate(Main main, BooleanSupplier done) {
        View decor = main.getWindow().getDecorView();
        // The decor view must already be laid out, because Bitmap.createBitmap refuses a zero
        // width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 120 frames of 16 ms give 1.92 s; if done already holds, no frame is drawn.
        for (int frame = 0; frame < 120 && !done.getAsBoolean(); frame++) {
            // Advances the paused main looper by one frame so the callbacks scheduled for it run
            // before drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private static View navigationButton(Main main) {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.main_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                return toolbar.getChildAt(i);
        throw new AssertionError("the toolbar has no drawer button");
    }

    private static void assertShown(Main main, Class<? extends Fragment> type, String title) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(shown);
        assertEquals(type, shown.getClass());
        // isVisible also fails for a fragment that is added but hidden behind another.
        assertTrue(shown.isVisible());
        assertEquals(title, main.getSupportActionBar().getTitle().toString());
    }

    /** The toolbar's menu holds exactly these items. */
    private static void assertMenu(Main main, int... ids) {
        Menu menu = ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu();
        // The size check plus a lookup for each id makes the set exact, provided ids holds no
        // duplicates.
        assertEquals(ids.length, menu.size());
        for (int id : ids)
            assertNotNull("menu item " + main.getResources().getResourceEntryName(id) + " missing", menu.findItem(id));
        if (ids.length == 0)
            assertNull(menu.findItem(R.id.homepage_btnRefresh));
    }
}

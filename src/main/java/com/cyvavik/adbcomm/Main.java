/*
 * Hosts a navigation drawer and swaps one fragment into the main container for each drawer entry
 * picked. The drawer labels come from R.array.menuItems. selectItem turns a tapped position into a
 * fragment, or, for the settings position, starts a separate screen instead, and then reads the
 * toolbar title from the same array at that position. A fresh start shows the home entry, while a
 * recreation keeps the fragment the fragment manager restores. The toggle built in onCreate is
 * asked first about option taps, so the home button opens the drawer.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvavik.adbcomm.fragment.FollowUp;
import com.cyvavik.adbcomm.fragment.NewCompany;
import com.cyvavik.adbcomm.fragment.PriceList;
import com.cyvavik.adbcomm.fragment.SearchCompany;
import com.cyvavik.adbcomm.fragment.SearchContact;

/**
 * Home screen opened by Login and Preloading. The drawer lists the entries of R.array.menuItems
 * (icons beside them in R.array.menuIcon); the home page (FollowUp) is shown first. Each fragment
 * brings its own options menu.
 */
public class Main extends AppCompatActivity {

    /**
     * These values are positions in R.array.menuItems, so that array must list its entries in this
     * order. selectItem switches on them and also uses the position as the index for the title.
     */
    private static final int MENU_HOME = 0;
    private static final int MENU_SEARCH_COMPANY = 1;
    private static final int MENU_SEARCH_CONTACT = 2;
    private static final int MENU_NEW_COMPANY = 3;
    private static final int MENU_PRICE_LIST = 4;
    private static final int MENU_SETTINGS = 5;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private String[] menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        // The toggle links the drawer to the toolbar's home button. Registering it as a drawer
        // listener lets it follow opening and closing, and syncState draws the indicator to match
        // the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        menuItems = getResources().getStringArray(R.array.menuItems);
        drawerList = (ListView) findViewById(R.id.main_drawer_list);
        drawerList.setAdapter(new com.cyvavik.adbcomm.adapter.Menu(this, menuItems));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The drawer closes before the content changes, also for the settings entry, which
                // opens another screen.
                drawerLayout.closeDrawer(drawerList);
                selectItem(position);
            }
        });

        // On recreation the fragment manager restores the fragment that was shown.
        if (savedInstanceState == null)
            selectItem(MENU_HOME);
    }

    private void selectItem(int position) {
        Fragment fragment;
        switch (position) {
            case MENU_SEARCH_COMPANY:
                fragment = new SearchCompany();
                break;
            case MENU_SEARCH_CONTACT:
                fragment = new SearchContact();
                break;
            case MENU_NEW_COMPANY:
                fragment = new NewCompany();
                break;
            case MENU_PRICE_LIST:
                fragment = new PriceList();
                break;
            case MENU_SETTINGS:
                // Settings returns before the transaction and the title change, so the shown
                // fragment and title stay as they were.
                startActivity(new Intent(this, SettingsContainer.class));
                return;
            // Any position without its own case, MENU_HOME among them, shows the home page.
            default:
                fragment = new FollowUp();
                break;
        }
        // No addToBackStack is called, so the replaced fragment is dropped and Back leaves Main
        // instead of stepping back through earlier drawer choices.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
        getSupportActionBar().setTitle(menuItems[position]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shown fragment adds its own items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button opens the drawer, before any fragment sees it as Up.
        if (drawerToggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }
}

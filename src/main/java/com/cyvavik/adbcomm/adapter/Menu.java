/*
 * Builds navigation menu rows, each an inflated view_menu_item layout with a text label from the
 * caller's array and an icon looked up by drawable name from the menuIcon string-array resource.
 * The two arrays are matched by index, and a fresh layout is inflated on each getView call.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;

public class Menu extends BaseAdapter{

    private String[] menuItem;
    private String[] menuIcon;
    private Context context;

    public Menu(Context context, String[] menuItem) {
        this.context = context;
        this.menuItem = menuItem;
        // menuIcon must hold at least as many names as menuItem, since getView reads menuIcon[i]
        // for every position counted from menuItem.
        menuIcon = context.getResources().getStringArray(R.array.menuIcon);
    }

    @Override
    public int getCount() {
        return menuItem.length;
    }

    @Override
    public Object getItem(int i) {
        return menuItem[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_menu_item, viewGroup, false);
        ImageView imgMenuIcon = (ImageView) itemLayout.findViewById(R.id.menu_item_imgMenuIcon);
        TextView txtMenuText = (TextView) itemLayout.findViewById(R.id.menu_item_txtMenuText);
        txtMenuText.setText(menuItem[i]);

        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        final int iconID = context.getResources().getIdentifier(menuIcon[i], "drawable", context.getPackageName());
        imgMenuIcon.setImageDrawable(context.getResources().getDrawable(iconID));

        return itemLayout;
    }
}

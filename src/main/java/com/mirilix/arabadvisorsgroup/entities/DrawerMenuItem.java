/*
 * Builds the side-menu entries from two parallel resource arrays: notifications, list of downloads
 * and logout, in that order. Each call creates fresh items, each made with the no-arg constructor
 * and then given its icon and title through the setters.
 */
package com.mirilix.arabadvisorsgroup.entities;

import com.mirilix.arabadvisorsgroup.R;

import java.util.ArrayList;

public class DrawerMenuItem {

    private int iconRes;
    private int titleRes;

    /**
     * Builds one item per icon, pairing icon and title by index, so the menu order follows the
     * array order.
     */
    public static ArrayList<DrawerMenuItem> createItems() {
        ArrayList<DrawerMenuItem> items = new ArrayList<>();
        int[] drawableIds = drawableIds();
        int[] titleIds = titleIds();
        // The loop runs on the icon count; a shorter title array throws
        // ArrayIndexOutOfBoundsException, and extra titles are ignored.
        for (int i = 0; i < drawableIds.length; i++) {
            DrawerMenuItem mi = new DrawerMenuItem();
            mi.setIconRes(drawableIds[i]);
            mi.setTitleRes(titleIds[i]);
            items.add(mi);
        }
        return items;
    }

    /**
     * Must stay index-aligned with titleIds, because the icon at position i goes with the title at
     * position i.
     */
    private static int[] drawableIds() {
        return new int[]{
                R.drawable.notifications,
                R.drawable.listofdownload,
                R.drawable.logout
        };
    }

    /**
     * A new entry goes here and in drawableIds at the same index.
     */
    private static int[] titleIds() {
        return new int[]{
                R.string.notifications,
                R.string.list_of_downloads,
                R.string.logout
        };
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}

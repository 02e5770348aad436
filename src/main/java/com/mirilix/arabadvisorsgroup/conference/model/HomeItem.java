/*
 * An immutable tile of id, label and drawable resource id, set in the constructor and only read
 * through getters.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

/**
 * A tile of the conference home grid.
 */
public class HomeItem {

    private int id;
    private String name;
    private int imageResId;

    public HomeItem(int id, String name, int imageResId) {
        this.id = id;
        this.name = name;
        this.imageResId = imageResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImageResId() {
        return imageResId;
    }
}

/*
 * An immutable pair of a tier id and a drawable resource id, fixed at construction.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

/**
 * A sponsor tier tile: its id picks the tier's list, the image shows the tier.
 */
public class SponsorCategory {

    private int id;
    private int imageResId;

    public SponsorCategory(int id, int imageResId) {
        this.id = id;
        this.imageResId = imageResId;
    }

    public int getId() {
        return id;
    }

    public int getImageResId() {
        return imageResId;
    }
}

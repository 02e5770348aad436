/*
 * Reuses Partner's fields and parcel reading, with its own CREATOR so that an item read from a
 * Parcel comes back as a Sponsor.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import android.os.Parcel;

/**
 * A sponsor holds the same fields as a partner.
 */
public class Sponsor extends Partner {

    protected Sponsor(Parcel in) {
        super(in);
    }

    public static final Creator<Sponsor> CREATOR = new Creator<Sponsor>() {
        @Override
        public Sponsor createFromParcel(Parcel in) {
            return new Sponsor(in);
        }

        @Override
        public Sponsor[] newArray(int size) {
            return new Sponsor[size];
        }
    };
}

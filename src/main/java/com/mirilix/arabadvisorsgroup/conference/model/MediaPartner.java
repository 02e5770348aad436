/*
 * Adds list parsing and its own CREATOR to the fields and parcel layout it inherits from Partner.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import android.os.Parcel;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A media partner holds the same fields as a partner.
 */
public class MediaPartner extends Partner {

    protected MediaPartner(Parcel in) {
        super(in);
    }

    /**
     * A null array gives null.
     */
    public static ArrayList<MediaPartner> parseList(JSONArray data) {
        // String.valueOf gives the array's JSON text, and the anonymous TypeToken subclass keeps
        // List<MediaPartner>, which erasure would lose. Gson builds an ArrayList for a List, which
        // the return type relies on.
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(data), new TypeToken<List<MediaPartner>>() {
        }.getType());
    }

    /**
     * Its own CREATOR makes an item read from a Parcel a MediaPartner rather than a Partner.
     */
    public static final Creator<MediaPartner> CREATOR = new Creator<MediaPartner>() {
        @Override
        public MediaPartner createFromParcel(Parcel in) {
            return new MediaPartner(in);
        }

        @Override
        public MediaPartner[] newArray(int size) {
            return new MediaPartner[size];
        }
    };
}

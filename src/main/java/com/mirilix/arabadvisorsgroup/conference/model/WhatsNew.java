/*
 * The What's New entry, a description and a list of images, parsed with Gson from one JSON object
 * and carried in a Parcel.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;

import java.util.ArrayList;

import org.json.JSONObject;

public class WhatsNew implements Parcelable {

    private String description;
    /**
     * Stays null when the JSON has no images.
     */
    private ArrayList<ImageItem> images;

    protected WhatsNew(Parcel in) {
        description = in.readString();
        // createTypedArrayList reads the list that writeTypedList wrote and returns null for a
        // null list, so missing images are still null after a round trip.
        images = in.createTypedArrayList(ImageItem.CREATOR);
    }

    /**
     * A null object gives null.
     */
    public static WhatsNew parse(JSONObject data) {
        // Gson fills images with ImageItem objects built from the elements of the JSON array.
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(data), WhatsNew.class);
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeTypedList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WhatsNew> CREATOR = new Creator<WhatsNew>() {
        @Override
        public WhatsNew createFromParcel(Parcel in) {
            return new WhatsNew(in);
        }

        @Override
        public WhatsNew[] newArray(int size) {
            return new WhatsNew[size];
        }
    };
}

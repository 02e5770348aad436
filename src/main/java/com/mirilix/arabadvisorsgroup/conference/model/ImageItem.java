/*
 * Holds one image path. WhatsNew keeps a list of these, which Gson fills from JSON objects that
 * have an "image" key.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {

    private String image;

    /**
     * There is no public constructor: Gson fills the field by reflection, and the parcel path uses
     * this constructor to read the one string that writeToParcel wrote.
     */
    protected ImageItem(Parcel in) {
        image = in.readString();
    }

    public String getImage() {
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}

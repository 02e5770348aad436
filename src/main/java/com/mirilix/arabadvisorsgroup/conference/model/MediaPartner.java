package com.mirilix.arabadvisorsgroup.conference.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MediaPartner implements Parcelable {

    private String name;
    private String logo;
    private String image;
    private String description;

    protected MediaPartner(Parcel in) {
        name = in.readString();
        logo = in.readString();
        image = in.readString();
        description = in.readString();
    }

    /**
     * A null array gives null.
     */
    public static ArrayList<MediaPartner> parseList(JSONArray data) {
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(data), new TypeToken<List<MediaPartner>>() {
        }.getType());
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(image);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

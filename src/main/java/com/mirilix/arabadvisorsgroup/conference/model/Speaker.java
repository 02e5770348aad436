/*
 * A conference speaker, parsed from JSON by Gson through parseList and carried in a Parcel.
 * full_name and company_name are mapped by annotation, while title, image and description take
 * their keys from the field names.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Speaker implements Parcelable {

    @SerializedName("full_name")
    private String fullName;
    private String title;
    @SerializedName("company_name")
    private String companyName;
    private String image;
    private String description;

    /**
     * Reads the five strings in the exact order writeToParcel writes them, so a new field needs a
     * matching read and write at the same position.
     */
    protected Speaker(Parcel in) {
        fullName = in.readString();
        title = in.readString();
        companyName = in.readString();
        image = in.readString();
        description = in.readString();
    }

    /**
     * A null array gives null.
     */
    public static ArrayList<Speaker> parseList(JSONArray data) {
        // The array is turned back into JSON text for Gson. A TypeToken subclass carries
        // List<Speaker>, and Gson's default List is an ArrayList, which matches the return type.
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(data), new TypeToken<List<Speaker>>() {
        }.getType());
    }

    public String getFullName() {
        return fullName;
    }

    public String getTitle() {
        return title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(title);
        dest.writeString(companyName);
        dest.writeString(image);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Speaker> CREATOR = new Creator<Speaker>() {
        @Override
        public Speaker createFromParcel(Parcel in) {
            return new Speaker(in);
        }

        @Override
        public Speaker[] newArray(int size) {
            return new Speaker[size];
        }
    };
}

/*
 * A conference notification, parsed as a list by Gson from a JSON array or rebuilt from a Parcel.
 * Every field is a string, type and status included, so callers compare them as text, such as "4".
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

/**
 * For type "4" the message holds the contact to save, as NotificationType JSON.
 */
public class Notification implements Parcelable {

    private String id;
    private String type;
    private String status;
    private String title;
    private String message;
    /**
     * Gson reads this field from the JSON key requester_id; the other fields use their own names
     * as keys.
     */
    @SerializedName("requester_id")
    private String requesterId;

    /**
     * Reads the six strings in the order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    protected Notification(Parcel in) {
        id = in.readString();
        type = in.readString();
        status = in.readString();
        title = in.readString();
        message = in.readString();
        requesterId = in.readString();
    }

    /**
     * A null array gives null.
     */
    public static ArrayList<Notification> parseList(JSONArray data) {
        // A TypeToken subclass keeps the element type, so the array's text form parses into an
        // ArrayList; a malformed entry makes Gson throw JsonSyntaxException.
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(data), new TypeToken<List<Notification>>() {
        }.getType());
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getRequesterId() {
        return requesterId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(requesterId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}

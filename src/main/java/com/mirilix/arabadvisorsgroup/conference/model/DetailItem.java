package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A delegate row: title is the delegate's user id, subtitle the photo path, description the name,
 * and footer the contact request state ("0" when none was sent).
 */
public class DetailItem {

    private String title;
    private String subtitle;
    private String description;
    private String footer;

    /**
     * The array is turned into text and parsed by the shared Gson. A null array gives null. Fields
     * missing from an element, footer included, stay null. Gson builds an ArrayList for a List
     * type.
     */
    public static ArrayList<DetailItem> parseList(JSONArray items) {
        Gson gson = ConferenceTimeFormatter.getGson();
        Type type = new TypeToken<List<DetailItem>>() {
        }.getType();
        return gson.fromJson(String.valueOf(items), type);
    }

    public String getUserId() {
        return title;
    }

    public String getImage() {
        return (subtitle);
    }

    public String getName() {
        return (description);
    }

    public String getRequestState() {
        return (footer);
    }

}

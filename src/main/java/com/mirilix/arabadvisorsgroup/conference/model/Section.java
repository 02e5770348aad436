/*
 * Reads a JSON array of titled groups, each holding a list of Partner entries, through the shared
 * Gson instance.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Section {

    private String title;
    /**
     * Stays null when the JSON group has no items key, or when that key is null.
     */
    private List<Partner> items = null;

    public static ArrayList<Section> parseList(JSONArray content) {
        Gson gson = ConferenceTimeFormatter.getGson();
        Type type = new TypeToken<List<Section>>() {
        }.getType();
        return gson.fromJson(String.valueOf(content), type);
    }

    public String getTitle() {
        return title;
    }

    public List<Partner> getItems() {
        return (items);
    }

}

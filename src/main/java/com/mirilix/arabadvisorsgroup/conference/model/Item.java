/*
 * Reads a JSON array of agenda objects into Item values through the shared Gson instance.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * An agenda entry: the server sends its time as title and its title as subtitle.
 */
public class Item {

    private String title;
    private String subtitle;
    private String description;

    public static ArrayList<Item> parseList(JSONArray items) {
        Gson gson = ConferenceTimeFormatter.getGson();
        // The anonymous TypeToken keeps the List<Item> element type at runtime, so Gson builds
        // Item objects and returns them in an ArrayList.
        Type type = new TypeToken<List<Item>>() {
        }.getType();
        // An empty array yields an empty list.
        return gson.fromJson(String.valueOf(items), type);
    }

    public String getTime() {
        return title;
    }

    public String getTitle() {
        return (subtitle);
    }

    public String getDescription() {
        return (description);
    }

}

/*
 * Reads a JSON array of objects with key and value fields into PairItem values; absent fields read
 * as null.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PairItem {

    private String key;
    private String value;

    public static ArrayList<PairItem> parseList(JSONArray data) {
        Gson gson = ConferenceTimeFormatter.getGson();
        Type type = new TypeToken<List<PairItem>>() {
        }.getType();
        // A null JSONArray becomes the text null, for which Gson returns null rather than an empty
        // list.
        return gson.fromJson(String.valueOf(data), type);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Parses a JSON object into an EmptyModel; because no fields are declared, Gson ignores every key,
 * and a null object yields null.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;

import org.json.JSONObject;

public class EmptyModel {


    public static EmptyModel parse(JSONObject obj) {
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(obj), EmptyModel.class);
    }
}

package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds an api call response: a status telling whether the request succeeded,
 * plus either an error message or data
 */
public class StatusResponse {
    private String status;
    private String message;
    private ArrayList<String> data;

    /**
     * data holds the error texts of a failure; a payload of objects is read by the caller itself.
     */
    public static StatusResponse parse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        if (!(json.opt("data") instanceof JSONArray) || json.getJSONArray("data").opt(0) instanceof JSONObject) {
            json.remove("data");
        }
        return ConferenceTimeFormatter.getGson().fromJson(json.toString(), StatusResponse.class);
    }

    public String getCode() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Accepts "R200" or "200" in any case. Throws NullPointerException when the response had
        // no status.
        return status.equalsIgnoreCase("R200") || status.equalsIgnoreCase("200");
    }

    public ArrayList<String> getData() {
        return data;
    }

    /**
     * Prefers the first data entry. When data is null or empty, message is returned as it is, even
     * if null.
     */
    public String getErrorMessage() {

        try {
            return data.get(0);
        } catch (Exception ignore) {
        }
        try {
            return message;
        } catch (Exception ignore) {
        }

        return "Something went wrong";
    }
}

/*
 * Holds a response code, message, user id and display text, built either by Gson from a JSON
 * object or by one of four constructors for results made locally.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ResponseData {

    /**
     * The JSON keys "ignore" and "ignore2" fill userId and displayMessage: the user id of a
     * failed login and the error text shown to the user.
     */
    @SerializedName("ignore")
    private String userId;
    @SerializedName("ignore2")
    private String displayMessage;

    private String code;
    private String message;

    public ResponseData(String message, String code, String userId, String displayMessage) {
        this.message = message;
        this.code = code;
        this.userId = userId;
        this.displayMessage = displayMessage;
    }

    /**
     * Leaves displayMessage null.
     */
    public ResponseData(String message, String code, String userId) {
        this.message = message;
        this.code = code;
        this.userId = userId;
    }


    /**
     * Leaves userId and displayMessage null; this form takes code first, while the three- and
     * four-argument forms take message first.
     */
    public ResponseData(String code, String message) {
        this.message = message;
        this.code = code;
    }

    /**
     * Stores the number as text, so 404 becomes "404".
     */
    public ResponseData(int code, String message) {
        this.message = message;
        this.code = String.valueOf(code);
    }

    public static ResponseData parse(JSONObject obj) {
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(obj), ResponseData.class);
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return (userId);
    }

    public String getDisplayMessage() {
        return (displayMessage);
    }
}

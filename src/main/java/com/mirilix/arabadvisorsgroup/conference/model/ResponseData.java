package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ResponseData {

    /**
     * The JSON keys "ignore" and "ignore2" fill ignored and ignored2.
     * They hold the user id of a failed login and the error text shown to the user.
     */
    @SerializedName("ignore")
    private String ignored;
    @SerializedName("ignore2")
    private String ignored2;

    private String code;
    private String message;

    public ResponseData(String message, String code, String userId, String displayMessage) {
        this.message = message;
        this.code = code;
        this.ignored = userId;
        this.ignored2 = displayMessage;
    }

    public ResponseData(String message, String code, String userId) {
        this.message = message;
        this.code = code;
        this.ignored = userId;
    }


    /**
     * Takes code first, unlike the constructors above, which take message first.
     */
    public ResponseData(String code, String message) {
        this.message = message;
        this.code = code;
    }

    /**
     * The int code is stored as its decimal text, e.g. 404 becomes "404".
     */
    public ResponseData(int code, String message) {
        this.message = message;
        this.code = String.valueOf(code);
    }

    /**
     * A null object gives null. There is no getter for code.
     */
    public static ResponseData parse(JSONObject obj) {
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(obj), ResponseData.class);
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return (ignored);
    }

    public String getDisplayMessage() {
        return (ignored2);
    }
}

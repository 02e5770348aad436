/*
 * Parses user JSON, from a string or a JSONObject, into five string fields that are read through
 * getters.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;

import org.json.JSONObject;

public class UserModel {

    private String name;
    private String email;
    private String phone;
    private String avatar;
    private String address;

    public static UserModel parse(String user) {
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(user), UserModel.class);
    }

    public static UserModel parse(JSONObject user) {
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(user), UserModel.class);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the value of the JSON key email.
     */
    public String getCompanyName() {
        return email;
    }

    public String getPhone() {
        return (phone);
    }

    /**
     * Returns the value of the JSON key avatar.
     */
    public String getAccessToken() {
        return (avatar);
    }

    /**
     * Returns the value of the JSON key address.
     */
    public String getImage() {
        return address;
    }
}

/*
 * Holds the name, email, phone and company that saveToContacts puts into a new-contact form,
 * parsed with Gson from a notification's message text.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.google.gson.annotations.SerializedName;

/**
 * The contact carried by a "save contact" notification (type "4"), as JSON text in its message.
 */
public class NotificationType {

    private String name;
    private String email;
    private String phone;
    @SerializedName("company_name")
    private String companyName;

    /**
     * A null text gives null.
     */
    public static NotificationType parse(String json) {
        // Keys match the field names except company_name; text that is not valid JSON makes Gson
        // throw JsonSyntaxException.
        return ConferenceTimeFormatter.getGson().fromJson(json, NotificationType.class);
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyName() {
        return companyName;
    }
}

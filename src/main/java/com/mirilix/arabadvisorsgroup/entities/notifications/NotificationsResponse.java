/*
 * Parses a notifications reply into a code, a message and a list of Notification objects; the
 * errors and extra lists are parsed but have no getters.
 */
package com.mirilix.arabadvisorsgroup.entities.notifications;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NotificationsResponse extends Entity {

    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    /**
     * Stays null rather than empty when the data key is missing, so getData() callers check for
     * null.
     */
    @JsonProperty("data")
    private List<Notification> data = null;
    @JsonProperty("errors")
    private List<Object> errors = null;
    @JsonProperty("extra")
    private List<Object> extra = null;

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("data")
    public List<Notification> getData() {
        return data;
    }
}

/*
 * Parses a user reply: a string code, a data list of UserProfile objects and an errors list.
 */
package com.mirilix.arabadvisorsgroup.entities.user;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserResponse extends Entity {

    @JsonProperty("code")
    private String code;
    /**
     * Null when the data key is absent; a present list may still be empty.
     */
    @JsonProperty("data")
    private List<UserProfile> data = null;
    @JsonProperty("errors")
    private List<Object> errors = null;
    @JsonProperty("extra")
    private List<Object> extra = null;

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @JsonProperty("data")
    public List<UserProfile> getData() {
        return data;
    }

    @JsonProperty("errors")
    public List<Object> getErrors() {
        return errors;
    }
}

/*
 * Parses a login reply: a string code, a data list of AccessToken objects and an errors list.
 */
package com.mirilix.arabadvisorsgroup.entities.login;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LoginResponse extends Entity {

    @JsonProperty("code")
    private String code;
    /**
     * Null when the key is absent; callers must check for null or an empty list before reading a
     * token.
     */
    @JsonProperty("data")
    private List<AccessToken> data = null;
    @JsonProperty("errors")
    private List<Object> errors = null;
    @JsonProperty("extra")
    private List<Object> extra = null;

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @JsonProperty("data")
    public List<AccessToken> getData() {
        return data;
    }

    /**
     * Returns the raw errors entries as parsed, untyped.
     */
    @JsonProperty("errors")
    public List<Object> getErrors() {
        return errors;
    }
}

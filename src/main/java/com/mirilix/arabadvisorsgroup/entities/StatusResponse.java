/*
 * Reads the server's code and message from a reply and exposes only those two; the data, errors
 * and extra lists are parsed into fields but not exposed.
 */
package com.mirilix.arabadvisorsgroup.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class StatusResponse extends Entity {

    /**
     * Kept as a string, so callers compare codes as text.
     */
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    @JsonProperty("data")
    private List<Object> data = null;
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
}

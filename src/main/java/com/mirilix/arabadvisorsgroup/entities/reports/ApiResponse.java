/*
 * Maps a JSON response envelope with Jackson: code and message as strings, data as a list of
 * Report, extra as a list of ItemCount, and errors as untyped objects. Jackson fills the private
 * fields through their annotations, so only getters are needed.
 */
package com.mirilix.arabadvisorsgroup.entities.reports;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ApiResponse extends Entity {

    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    @JsonProperty("data")
    private List<Report> data = null;
    @JsonProperty("errors")
    private List<Object> errors = null;
    @JsonProperty("extra")
    private List<ItemCount> extra = null;

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("data")
    public List<Report> getData() {
        return data;
    }

    @JsonProperty("extra")
    public List<ItemCount> getExtra() {
        return extra;
    }

}

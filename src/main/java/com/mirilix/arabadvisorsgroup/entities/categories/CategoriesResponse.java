/*
 * Parses a reply whose data list holds Category objects, exposing its code, message and list.
 */
package com.mirilix.arabadvisorsgroup.entities.categories;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CategoriesResponse extends Entity {

    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    /**
     * Null, not empty, when the reply has no data key.
     */
    @JsonProperty("data")
    private List<Category> data = null;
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

    /**
     * Returns the parsed list itself, so changes such as selection marks on its items persist in
     * this response.
     */
    @JsonProperty("data")
    public List<Category> getData() {
        return data;
    }
}

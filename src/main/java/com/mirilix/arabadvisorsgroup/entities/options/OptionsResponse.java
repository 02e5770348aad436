/*
 * Parses a reply whose data list holds Option objects, exposing only that list.
 */
package com.mirilix.arabadvisorsgroup.entities.options;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class OptionsResponse extends Entity {

    /**
     * Null when the data key is absent.
     */
    @JsonProperty("data")
    private List<Option> data = null;
    @JsonProperty("errors")
    private List<Object> errors = null;
    @JsonProperty("extra")
    private List<Object> extra = null;

    @JsonProperty("data")
    public List<Option> getData() {
        return data;
    }
}

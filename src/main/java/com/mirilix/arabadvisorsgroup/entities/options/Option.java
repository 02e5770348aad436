/*
 * A single id and name pair from an options list, both read as strings from JSON.
 */
package com.mirilix.arabadvisorsgroup.entities.options;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Option extends Entity {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }
}

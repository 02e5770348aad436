/*
 * Reads the JSON key "items" into a nullable Integer, so a missing count stays null instead of
 * becoming zero.
 */
package com.mirilix.arabadvisorsgroup.entities.reports;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ItemCount extends Entity {

    @JsonProperty("items")
    private Integer itemCount;

    @JsonProperty("items")
    public Integer getItemCount() {
        return itemCount;
    }

}

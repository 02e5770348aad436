/*
 * One category from the server, with a code and name, plus a selected flag that callers toggle.
 */
package com.mirilix.arabadvisorsgroup.entities.categories;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Category extends Entity {

    @JsonProperty("code")
    private String code;
    @JsonProperty("name")
    private String name;
    /**
     * Has no JSON annotation; starts false until setSelected is called.
     */
    private boolean selected;

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}

/*
 * Common base for the JSON and table models, making each Serializable and skipping unknown JSON
 * keys.
 */
package com.mirilix.arabadvisorsgroup.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Subclasses inherit this setting, so new server keys never break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Entity implements Serializable {

    @Override
    public String toString() {
        // Returns only the class name, for example "PdfDocument", never field values.
        return this.getClass().getSimpleName();
    }
}

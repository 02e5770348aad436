/*
 * Jackson response shape whose data, errors and extra lists are bound to private fields and stay
 * null when missing.
 */
package com.mirilix.arabadvisorsgroup.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys are ignored through Entity.
 */
public class ResultResponse extends Entity {

    @JsonProperty("data")
    private List<Object> data = null;
    @JsonProperty("errors")
    private List<Object> errors = null;
    @JsonProperty("extra")
    private List<Object> extra = null;
}

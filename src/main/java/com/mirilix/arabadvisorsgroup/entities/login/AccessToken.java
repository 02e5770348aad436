/*
 * Wraps the single access_token value found in a login reply's data list.
 */
package com.mirilix.arabadvisorsgroup.entities.login;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AccessToken extends Entity {

    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("access_token")
    public String getAccessToken() {
        return accessToken;
    }
}

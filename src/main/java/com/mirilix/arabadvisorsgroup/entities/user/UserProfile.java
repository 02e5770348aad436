/*
 * A user's profile as sent by the server, read only through getters that share each field's JSON
 * key. Every value, the id included, is a string and stays null when its key is missing. The
 * profile carries its own access token, next to the names, email and organization.
 */
package com.mirilix.arabadvisorsgroup.entities.user;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserProfile extends Entity {

    @JsonProperty("id")
    private String id;
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;
    @JsonProperty("email")
    private String email;
    /**
     * Same key as in AccessToken, so this profile holds a token too.
     */
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("organization")
    private String organization;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("first_name")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("last_name")
    public String getLastName() {
        return lastName;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("access_token")
    public String getAccessToken() {
        return accessToken;
    }

    @JsonProperty("organization")
    public String getOrganization() {
        return organization;
    }
}

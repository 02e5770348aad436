/*
 * Keeps the signed-in user, the access token and the current conference id in one lazily created
 * instance. The user and token are loaded from PreferenceStore on the first getInstance call and
 * written back on each set. The conference id lives in memory only and is lost when the process
 * ends.
 */
package com.mirilix.arabadvisorsgroup.conference.session;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.mirilix.arabadvisorsgroup.conference.model.UserModel;

/**
 * Manages session information by storing/retrieving them from {@link PreferenceStore}
 */
public class SessionManager {
    private static SessionManager instance;
    private static PreferenceStore preferenceStore;

    private String conferenceId;
    private UserModel user;
    private String accessToken;

    private SessionManager() {
        preferenceStore = new PreferenceStore();
        try {
            // Parse failures are swallowed, leaving user null.
            user = UserModel.parse(preferenceStore.getString("userModel", ""));
        } catch (Exception ignore) {
        }
        accessToken = preferenceStore.getString("accessToken", null);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void setUser(UserModel user) {
        this.user = user;
        try {
            // A null user is stored as the text null, which parses back to null on the next load.
            preferenceStore.putString("userModel", ConferenceTimeFormatter.getGson().toJson(user));
        } catch (Exception ignore) {
        }
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        try {
            // Storing null removes the key, so the next load reads the null default.
            preferenceStore.putString("accessToken", accessToken);
        } catch (Exception ignore) {
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public boolean isLoggedIn() {
        try {
            // An empty token counts as logged out.
            return accessToken != null && !accessToken.matches("");
        } catch (Exception ignore) {
        }
        return false;
    }

    public UserModel getUser() {
        return user;
    }

    public String getConferenceId() {
        return conferenceId;
    }
}

/*
 * Turns an image path from the server into an absolute address on the conference host.
 */
package com.mirilix.arabadvisorsgroup.conference.api;

/**
 * Image paths from the conference server are relative to its host.
 */
public class ImageUrls {

    private static final String HOST = "https://api.events-platform.example";

    /**
     * "uploads/a.jpg" or "/uploads/a.jpg" gives "https://api.events-platform.example/uploads/a.jpg".
     * A null path or a full URL is returned as it is.
     */
    public static String fullUrl(String path) {
        // startsWith("http") matches both http and https addresses.
        if (path == null || path.startsWith("http")) {
            return path;
        }
        // An empty path becomes the host followed by a single slash.
        return HOST + (path.startsWith("/") ? "" : "/") + path;
    }
}

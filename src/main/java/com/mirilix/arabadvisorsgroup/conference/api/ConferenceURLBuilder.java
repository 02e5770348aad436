/*
 * Turns a base URL and a parameter map into a GET address.
 */
package com.mirilix.arabadvisorsgroup.conference.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ConferenceURLBuilder {

    /**
     * Appends the params to the url as a URL-encoded query string. Params whose value is null are
     * left out, as ApiClient does for a POST body.
     */
    public static String build(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // '?' is used only while nothing has been appended, so the url must have no
                    // query of its own. For example, url "list" with q="a b", page=null and n="2"
                    // gives "list?q=a+b&n=2".
                    builder.append(builder.length() == url.length() ? '?' : '&')
                            .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}

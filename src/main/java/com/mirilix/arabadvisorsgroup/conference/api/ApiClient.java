/*
 * Sends GET and POST requests through one lazily built Volley queue held by a process-wide
 * singleton from getInstance. get and post first check connectivity; when offline they call the
 * error listener at once, on the calling thread, instead of queuing anything. post strips
 * null-valued params and logs the rest before building an ApiRequest, and addRequest tags each
 * request with its URL and turns off caching before enqueueing it.
 */
package com.mirilix.arabadvisorsgroup.conference.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mirilix.arabadvisorsgroup.common.MyApplication;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.common.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    private static final String TAG = "b";
    private static ApiClient instance;
    /**
     * Built on first use by getRequestQueue; it stays null for as long as creation keeps throwing.
     */
    private RequestQueue requestQueue;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Remove params that have null or "null" as the value
     */
    private static Map<String, String> removeNullValues(final Map<String, String> params) {
        // A new map is returned, so the caller's map is left as is; for example {a:"1", b:null,
        // c:"NULL"} yields {a:"1"}, because the text check ignores case. params itself must not be
        // null.
        final Map<String, String> finalMap = new HashMap<String, String>();

        for (final Map.Entry<String, String> entry : params.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();

            if (value != null && !value.equalsIgnoreCase("null")) {
                finalMap.put(key, value);
            }
        }
        return finalMap;
    }

    private <T> void addRequest(Request<T> req, String tag) {
        try {
            // Callers pass the URL as the tag; a null or empty tag falls back to TAG.
            req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
            req.setShouldCache(false);
            // If getRequestQueue returned null, the NullPointerException is caught below, so the
            // request is dropped and neither listener runs.
            getRequestQueue().add(req);
        } catch (Exception ignore) {
        }
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            try {
                requestQueue = Volley.newRequestQueue(MyApplication.getInstance());
            } catch (Exception ignore) {
            }
        }
        return requestQueue;
    }

    private void logParams(Map<String, String> params) {
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            Logger.log(entry.getKey() + ":" + entry.getValue());
        }
    }

    // No error details are available when there is no network
    private VolleyError emptyError() {
        return null;
    }

    public void get(String url, final Response.Listener<String> listener, Response.ErrorListener errorListener) {
        if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            Logger.log("url:" + url);
            // method 0: GET
            ApiRequest req = new ApiRequest(0, url, new HashMap<>(), listener, errorListener) {
            };
            addRequest(req, url);
        } else {
            // The listener receives null here, so error handlers must accept a null error.
            errorListener.onErrorResponse(emptyError());
        }
    }

    void post(String url, Map<String, String> params, final Response.Listener<String> listener, Response.ErrorListener errorListener) {
        if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            Logger.log("url:" + url);
            params = removeNullValues(params);
            logParams(params);
            // method 1: POST
            ApiRequest req = new ApiRequest(1, url, params, listener, errorListener) {
            };
            addRequest(req, url);
        } else {
            errorListener.onErrorResponse(emptyError());
        }
    }
}

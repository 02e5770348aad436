/*
 * Wraps a Volley request whose result is the response body as a String, handed to the listener
 * given to the constructor. Each request carries an access_token header read from SessionManager
 * once, at construction. It sends getParams as its form body and uses a 10 second timeout with two
 * retries. Error bodies are decoded and logged before Volley's own error handling runs.
 */
package com.mirilix.arabadvisorsgroup.conference.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest extends Request {
    private Response.Listener<String> listener;
    private Map<String, String> params;
    private Map<String, String> headers;

    public ApiRequest(int method, String url, Map<String, String> params, Response.Listener<String> reponseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        listener = reponseListener;
        this.params = params;
        // The token is copied now, so a later setAccessToken does not change requests already
        // built; before login it may be null.
        initHeaders();
        int timeoutMS = 10000;
        // Allows up to three attempts; with multiplier 1, Volley adds the current timeout on each
        // retry, giving 10, 20 and 40 seconds.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMS, 2, 1f));
    }

    private void initHeaders() {
        headers = new HashMap<>();
        headers.put("access_token", SessionManager.getInstance().getAccessToken());
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in Content-Type, or Volley's ISO-8859-1 default when none is
            // named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        try {
            // volleyError.networkResponse may be absent. Any failure only prints a stack trace, and
            // the error is always passed to super.parseNetworkError unchanged.
            String responseData = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers, "utf-8"));
            // Decoded as UTF-8 when no charset is named, unlike the default in
            // parseNetworkResponse.
            Logger.log("volleyError.s:" + responseData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only yields String results; the raw Request
        // type hides that from the compiler.
        deliverResult((String) response);
    }

    protected void deliverResult(String response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getBodyContentType() {
        return (super.getBodyContentType());
    }
}

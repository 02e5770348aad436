package com.mirilix.arabadvisorsgroup.conference.api;

import com.a.a.a.e;
import com.a.a.i;
import com.a.a.k;
import com.a.a.l;
import com.a.a.n;
import com.a.a.s;
import com.mirilix.arabadvisorsgroup.common.util.Logger;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Request whose String result goes to listener. It carries the stored access token as a header.
 */
public class ApiRequest extends l {
    private n.b_2<String> listener;
    private Map<String, String> params;
    private Map<String, String> headers;

    public ApiRequest(int method, String url, Map<String, String> params, n.b_2<String> reponseListener, n.a_2 errorListener) {
        super(method, url, errorListener);
        listener = reponseListener;
        this.params = params;
        // Headers are captured once here, so a token set after construction is not sent with this
        // request.
        initHeaders();
        int timeoutMS = 10000;
        a(new com.a.a.d(timeoutMS, 2, 1f));
    }

    private void initHeaders() {
        headers = new HashMap<>();
        // When no token is stored, the header value is null.
        headers.put("access_token", SessionManager.getInstance().getAccessToken());
    }

    @Override
    protected n<String> a(i response) {
        try {
            String json = new String(response.b, e.a(response.c));
            return n.a(json, e.a(response));
        } catch (UnsupportedEncodingException e) {
            return n.a(new k(e));
        } catch (Exception je) {
            return n.a(new k(je));
        }
    }

    @Override
    protected s a(s volleyError) {
        try {
            // volleyError.a may be absent. Any failure only prints a stack trace, and the error is
            // always passed to super.a unchanged.
            String responseData = new String(volleyError.a.b, e.a(volleyError.a.c, "utf-8"));
            Logger.log("volleyError.s:" + responseData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.a(volleyError);
    }

    @Override
    protected void b(Object response) {
        deliverResult((String) response);
    }

    protected void deliverResult(String response) {
        listener.a(response);
    }

    @Override
    public Map<String, String> g() {
        // After the constructor has run, headers is never null, so this returns the access token
        // map.
        return headers != null ? headers : super.g();
    }

    @Override
    protected Map<String, String> l() {
        // Returns the map passed in, not a copy. GET always passes an empty map.
        return params;
    }

    @Override
    public String n() {
        return (super.n());
    }
}

/*
 * Runs one HTTP GET or POST with AsyncHttpClient, optionally behind a loading dialog, and reports
 * the outcome as Android Messages. On success the body string goes under "DATA"; on failure the
 * status code goes under "STATUS_CODE". requestGet and requestPost wrap the caller's two handlers
 * in inner handlers that resend each result under the caller's code, while executeGet and
 * executePost do the network work. The responseBody and progressDialog fields belong to the
 * instance, and ApiClient uses a new instance for each request. When no network is available, a
 * dialog is shown and no handler receives anything.
 */
package com.mirilix.arabadvisorsgroup.common;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.utils.DialogUtils;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.common.utils.NetworkUtils;
import com.mirilix.arabadvisorsgroup.ui.dialogs.LoadingDialog;

public class RequestSender {

    /**
     * Holds the body of the latest successful reply; it is overwritten on each success and used
     * only to build that message.
     */
    private String responseBody = "";
    /**
     * Created only when showProgress is true. It is shown in onStart and dismissed in onFinish,
     * and both are guarded by the same flag, so it is read only after the same call has created
     * it.
     */
    private LoadingDialog progressDialog;

    // Re-sends the data of a received message to the given handler under the given code.
    private void forwardMessage(Handler handler, int what, Message msg) {
        Bundle data = msg.getData();
        Message message = handler.obtainMessage();
        message.what = what;
        message.setData(data);
        handler.sendMessage(message);
    }

    public void requestGet(final Context context, String url, final int what, final boolean showProgress,
                           final Handler successHandler, final Handler errorHandler) {
        // Only spaces are escaped here. For example, a country value of "Saudi Arabia" goes out as
        // "Saudi%20Arabia".
        String encodedUrl = url.replaceAll(" ", "%20");

        // executeGet is given 1 as its code, but these wrappers ignore it. forwardMessage resends
        // under the caller's what, so a notifications reply reaches ApiClient as 106.
        executeGet(context, encodedUrl, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                forwardMessage(successHandler, what, msg);
            }
        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                forwardMessage(errorHandler, what, msg);
            }
        }, 1, showProgress);
    }

    private void executeGet(final Context context, String url, final Handler successHandler, final Handler errorHandler, final int what, final boolean showProgress) {
        // With no network, a dialog with a cancel button appears and neither handler is called, so
        // no progress dialog is created and the caller gets no message.
        if (!NetworkUtils.isNetworkAvailable(context))
            DialogUtils.showDialog(context, context.getString(R.string.connection_error), context.getString(R.string.no_internet_connection),
                    null, context.getString(R.string.cancel), null, null);
        else {
            if (showProgress) {
                progressDialog = new LoadingDialog(context);
            }

            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            // Redirects are followed, so the handlers see the final response.
            client.setEnableRedirects(true);
            // The URL goes out as built; re-encoding would decode an escaped value such as "%26"
            // in a search term back into a parameter separator.
            client.setURLEncodingEnabled(false);
            client.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            client.setTimeout(9999999);
            client.get(context, url, new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (showProgress) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A GET failure shows no dialog; only the status code is passed on.
                    Logger.debug("" + statusCode);
                    Message message = errorHandler.obtainMessage();
                    message.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putInt("STATUS_CODE", statusCode);
                    message.setData(bundle);
                    errorHandler.sendMessage(message);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android, and the full body is logged.
                    RequestSender.this.responseBody = new String(body);
                    Logger.info(RequestSender.this.responseBody);

                    Message message = successHandler.obtainMessage();
                    message.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", RequestSender.this.responseBody);
                    message.setData(bundle);
                    successHandler.sendMessage(message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (showProgress) {
                        // onFinish runs after both success and failure, so a shown dialog is
                        // dismissed either way.
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Uses the same wrapping as requestGet, with code 1 again replaced by the caller's what. The
     * URL is not space-escaped; the form fields are encoded by RequestParams.
     */
    public void requestPost(final Context context, final String url, final RequestParams requestParams, final int what,
                            final boolean showProgress, final Handler successHandler, final Handler errorHandler) {
        executePost(context, url, requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                forwardMessage(successHandler, what, msg);
            }
        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                forwardMessage(errorHandler, what, msg);
            }
        }, 1, showProgress);
    }

    private void executePost(final Context context, String url, RequestParams requestParams, final Handler successHandler,
                             final Handler errorHandler, final int what, final boolean showProgress) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (showProgress) {
                progressDialog = new LoadingDialog(context);
            }
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            client.addHeader("Accept-Charset", "utf-8");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            client.setTimeout(9999999);
            client.post(context, url, requestParams, new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (showProgress) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                    // The reply is decoded with the default charset and stored in the same field
                    // as GET replies.
                    RequestSender.this.responseBody = new String(body);
                    Logger.info("onSuccess : " + RequestSender.this.responseBody);
                    Message message = successHandler.obtainMessage();
                    message.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", RequestSender.this.responseBody);
                    message.setData(bundle);
                    successHandler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Logger.debug("status code is : " + statusCode);
                    Logger.debug("Throwable : " + error.getMessage());
                    // Unlike GET, a POST failure shows the error message in a dialog before the
                    // status code is sent on.
                    DialogUtils.showDialog(context, context.getString(R.string.connection_error), error.getMessage(), null, context.getString(R.string.ok), null, null);

                    Message message = errorHandler.obtainMessage();
                    message.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putInt("STATUS_CODE", statusCode);
                    message.setData(bundle);
                    errorHandler.sendMessage(message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (showProgress) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            DialogUtils.showDialog(context, context.getString(R.string.connection_error), context.getString(R.string.no_internet_connection),
                    null, context.getString(R.string.cancel), null, null);
        }
    }
}

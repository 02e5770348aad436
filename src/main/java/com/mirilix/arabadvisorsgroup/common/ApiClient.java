/*
 * Sends the app's server requests and turns each JSON reply into a typed response for the caller.
 * Every static method builds a URL from an ApiConfig template, in most cases filled with an access
 * token read from Preferences, may add form fields, and hands the request to a new RequestSender
 * together with a numeric code. RequestSender echoes that code back as Message.what; the inner
 * success handler checks it, parses the "DATA" string with JsonUtils and posts the parsed object
 * under "DATA" to the caller's Handler with the same code. The caller's Handler receives a message
 * only after a reply has been parsed; failures and parse errors stop inside this class. The inner
 * Handlers use the no-argument constructor, so these methods must be called on a thread that has a
 * Looper, and replies are handled on that thread.
 */
package com.mirilix.arabadvisorsgroup.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.mirilix.arabadvisorsgroup.common.utils.ApiConfig;
import com.mirilix.arabadvisorsgroup.common.utils.JsonUtils;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.entities.DataResponse;
import com.mirilix.arabadvisorsgroup.entities.ListResponse;
import com.mirilix.arabadvisorsgroup.entities.ResultResponse;
import com.mirilix.arabadvisorsgroup.entities.StatusResponse;
import com.mirilix.arabadvisorsgroup.entities.categories.CategoriesResponse;
import com.mirilix.arabadvisorsgroup.entities.login.LoginResponse;
import com.mirilix.arabadvisorsgroup.entities.options.OptionsResponse;
import com.mirilix.arabadvisorsgroup.entities.user.UserResponse;
import com.mirilix.arabadvisorsgroup.entities.notifications.NotificationsResponse;
import com.mirilix.arabadvisorsgroup.entities.reports.ApiResponse;
import com.mirilix.arabadvisorsgroup.report.ReportRepository;

import java.sql.SQLException;
import java.util.List;

public class ApiClient {

    /**
     * Set by the first getInstance call and then kept in this static field for the life of the
     * process.
     */
    private static ApiClient instance;

    private ApiClient() {
    }

    /**
     * Lazy singleton without locking. The request methods are static and do not need it; only
     * getReportRepository is reached through the instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Fetches one page of notifications, ten per page, and delivers the parsed
     * NotificationsResponse to the caller under code 106.
     */
    public static void fetchNotifications(final Context context, int page, boolean showProgress, final Handler handler) {
        String accessToken;
        // Token rule shared by most methods here: userType 1 selects the member token, and any
        // other value selects the guest token. An unset userType reads as 2, so the guest token is
        // used; an unset token reads as "0" and is still sent.
        if (Preferences.getInt(context, "userType", 2) == 1)
            accessToken = Preferences.getString(context, "memberAccessToken", "0");
        else
            accessToken = Preferences.getString(context, "guestAccessToken", "0");
        // The template is filled with page, page size and token in that order, so the argument
        // order must match the template's placeholders.
        String url = String.format(ApiConfig.getInstance().getNotificationsUrl(), page, 10, accessToken);

        new RequestSender().requestGet(context, url, 106, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // RequestSender sets msg.what back to the 106 passed above before delivery, so
                // this check matches; a message with any other code is ignored.
                if (msg.what == 106) {
                    String responseBody = msg.getData().getString("DATA");
                    // If parsing throws, the stack trace is printed and the caller's handler gets
                    // no message at all.
                    try {
                        NotificationsResponse response = JsonUtils.fromJson(responseBody, NotificationsResponse.class);
                        Bundle bundle = new Bundle();
                        // obtainMessage targets the caller's handler, so the reply runs on that
                        // handler's thread. Callers read it with getSerializable("DATA") and cast
                        // it to NotificationsResponse.
                        Message message = handler.obtainMessage();
                        message.what = 106;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            // A failed request arrives here with only STATUS_CODE in its bundle. Nothing is
            // forwarded, so a caller waiting for 106 receives no message after a failure.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //TODO : handle failure
            }
        });
    }

    /**
     * Runs the report search as a GET and delivers the parsed ApiResponse to the caller under code
     * 101.
     */
    public static void searchReports(final Context context, String source, String orderBy, String searchBy, String lastPublished,
                                     String startDate, String endDate, String country, String industry, String query,
                                     String newsId, int page, boolean showProgress, final Handler handler) {
        // Ten values fill the template in this order: source, orderBy, lastPublished, startDate,
        // endDate, country, industry, newsId, page, page size 10. searchBy and query are
        // not in the template and are appended after it.
        String url = String.format(ApiConfig.getInstance().getSearchUrl(), source, orderBy, lastPublished, startDate, endDate, country, industry,
                newsId, page, 10);
        // searchBy is added without percent-encoding; only its spaces are escaped, later by
        // requestGet.
        url = url + "&search_by=" + searchBy;
        // query is percent-encoded, so "a&b" arrives as one value and cannot start another
        // parameter.
        url = url + "&q=" + Uri.encode(query);
        // The token is chosen by the same userType rule as in fetchNotifications and is appended
        // after the other parameters instead of being formatted into the template.
        String accessToken;
        if (Preferences.getInt(context, "userType", 2) == 1)
            accessToken = Preferences.getString(context, "memberAccessToken", "0");
        else
            accessToken = Preferences.getString(context, "guestAccessToken", "0");
        url = url + "&access_token=" + accessToken;

        // Code 101 links this request to its reply, in the same way as 106 does for notifications.
        new RequestSender().requestGet(context, url, 101, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        // The reply is parsed as the ApiResponse type from the reports package.
                        ApiResponse response = JsonUtils.fromJson(responseBody, ApiResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 101;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //TODO : handle failure
            }
        });
    }

    /**
     * Orders one report as a POST. The contact details travel as form fields in the body and the
     * token only in the URL; the StatusResponse reaches the caller under code 103.
     */
    public static void orderReport(final Context context,
                                   String reportId,
                                   String userName,
                                   String userTitle,
                                   String userCompany,
                                   String userEmail,
                                   String userPhone,
                                   boolean showProgress,
                                   final Handler handler) {
        // RequestParams is sent form-encoded by the HTTP library, so these values need no manual
        // escaping.
        RequestParams requestParams = new RequestParams();
        requestParams.put("report_id", reportId);
        requestParams.put("name", userName);
        requestParams.put("title", userTitle);
        requestParams.put("company", userCompany);
        requestParams.put("email", userEmail);
        requestParams.put("phone_number", userPhone);

        String accessToken;
        if (Preferences.getInt(context, "userType", 2) == 1)
            accessToken = Preferences.getString(context, "memberAccessToken", "0");
        else
            accessToken = Preferences.getString(context, "guestAccessToken", "0");
        // The order URL template takes only the access token.
        String url = String.format(ApiConfig.getInstance().getOrderReportUrl(), accessToken);

        new RequestSender().requestPost(context, url, requestParams, 103, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 103) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        StatusResponse response = JsonUtils.fromJson(responseBody, StatusResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 103;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            // This failure handler adds nothing, so a failed order sends no message to the caller.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        });

    }

    /**
     * Logs a user in with credentials and device identifiers. No access token is sent; the parsed
     * UserResponse reaches the caller under code 100.
     */
    public static void login(final Context context,
                             String username,
                             String password,
                             String pushToken,
                             String deviceId,
                             boolean showProgress,
                             final Handler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", username);
        requestParams.put("password", password);
        // device_os is always 1 here, in updatePushToken and in registerDevice.
        requestParams.put("device_os", 1);
        // The device_id field carries the push token and udid carries the device id, the same
        // mapping registerDevice uses. Swapping the two arguments would send each value under the
        // other's name.
        requestParams.put("device_id", pushToken);
        requestParams.put("udid", deviceId);

        // Only the URL is logged here; the credentials in requestParams are not.
        Logger.info("url " + ApiConfig.getInstance().getLoginUrl());
        new RequestSender().requestPost(context, ApiConfig.getInstance().getLoginUrl(), requestParams, 100, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        UserResponse response = JsonUtils.fromJson(responseBody, UserResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 100;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Sends the old and new push token together, with the access token chosen by userType in the
     * URL. The reply is parsed as ListResponse and delivered under code 105.
     */
    public static void updatePushToken(final Context context,
                                       String newToken,
                                       String oldToken,
                                       boolean showProgress,
                                       final Handler handler) {

        String accessToken;
        if (Preferences.getInt(context, "userType", 2) == 1)
            accessToken = Preferences.getString(context, "memberAccessToken", "0");
        else
            accessToken = Preferences.getString(context, "guestAccessToken", "0");
        String url = String.format(ApiConfig.getInstance().getRefreshTokenUrl(), accessToken);
        RequestParams requestParams = new RequestParams();
        requestParams.put("new_token", newToken);
        requestParams.put("old_token", oldToken);
        requestParams.put("device_os", 1);

        // Code 105 is checked on the reply and reused for the caller's message.
        new RequestSender().requestPost(context, url, requestParams, 105, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 105) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        ListResponse response = JsonUtils.fromJson(responseBody, ListResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 105;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //TODO : handle failure.
            }
        });
    }

    /**
     * Marks one notification as seen by posting its id as note_id. The ResultResponse comes back
     * to the caller under code 107.
     */
    public static void markNotificationSeen(final Context context, String notificationId, boolean showProgress, final Handler handler) {
        String accessToken;
        if (Preferences.getInt(context, "userType", 2) == 1)
            accessToken = Preferences.getString(context, "memberAccessToken", "0");
        else
            accessToken = Preferences.getString(context, "guestAccessToken", "0");
        String url = String.format(ApiConfig.getInstance().getNotificationSeenUrl(), accessToken);
        RequestParams requestParams = new RequestParams();
        requestParams.put("note_id", notificationId);

        new RequestSender().requestPost(context, url, requestParams, 107, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 107) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        ResultResponse response = JsonUtils.fromJson(responseBody, ResultResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 107;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //TODO : handle failure.
            }
        });
    }

    /**
     * Posts the user's preferred country codes and delivers the parsed CategoriesResponse under
     * code 108.
     */
    public static void sendPreferredCountries(Context context, List<String> codes,
                                              boolean showProgress, final Handler handler) {
        // userType is not consulted here: the member token is used, and "0" is sent when none is
        // stored.
        String token = Preferences.getString(context, "memberAccessToken", "0");
        String url = ApiConfig.getInstance().getPreferredCountriesUrl();
        url = String.format(url, token);
        RequestParams requestParams = new RequestParams();
        // Each code becomes an indexed field in list order. For example, ["SA", "AE"] gives
        // code[0]=SA and code[1]=AE.
        if (codes != null && codes.size() > 0) {
            for (int i = 0; i < codes.size(); i++) {
                requestParams.put("code[" + i + "]", codes.get(i));
            }
        } else if (codes != null && codes.size() == 0) {
            requestParams.put("code[" + 0 + "]", "");
        }

        new RequestSender().requestPost(context, url, requestParams, 108, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 108) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        CategoriesResponse response = JsonUtils.fromJson(responseBody, CategoriesResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 108;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //TODO : handle failure
            }
        });
    }

    /**
     * Fills the user info URL template with the token chosen by userType, GETs it and delivers the
     * reply parsed as OptionsResponse under code 110.
     */
    public static void fetchIndustries(Context context, boolean showProgress, final Handler handler) {
        String accessToken;
        if (Preferences.getInt(context, "userType", 2) == 1)
            accessToken = Preferences.getString(context, "memberAccessToken", "0");
        else
            accessToken = Preferences.getString(context, "guestAccessToken", "0");
        String url = String.format(ApiConfig.getInstance().getUserInfoUrl(), accessToken);

        new RequestSender().requestGet(context, url, 110, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 110) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        OptionsResponse response = JsonUtils.fromJson(responseBody, OptionsResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 110;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //TODO : handle failure
            }
        });
    }

    /**
     * Registers the device with device_os, push token and device id, using the same field names as
     * login but with no credentials and no token. The parsed LoginResponse arrives under code 111.
     */
    public static void registerDevice(Context context,
                                      String pushToken,
                                      String deviceId,
                                      boolean showProgress,
                                      final Handler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("device_os", 1);
        // As in login, device_id holds the push token and udid holds the device id.
        requestParams.put("device_id", pushToken);
        requestParams.put("udid", deviceId);
        Logger.info("url " + ApiConfig.getInstance().getRegisterDeviceUrl());

        new RequestSender().requestPost(context, ApiConfig.getInstance().getRegisterDeviceUrl(), requestParams, 111, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 111) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        LoginResponse response = JsonUtils.fromJson(responseBody, LoginResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 111;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Posts the push token as device_id to the check URL. userType is not consulted, so the member
     * token is used; the parsed DataResponse arrives under code 104.
     */
    public static void checkDevice(Context context,
                                   String pushToken,
                                   boolean showProgress,
                                   final Handler handler) {
        String accessToken;
        accessToken = Preferences.getString(context, "memberAccessToken", "0");
        String url = String.format(ApiConfig.getInstance().getCheckDeviceUrl(), accessToken);
        RequestParams requestParams = new RequestParams();
        requestParams.put("device_id", pushToken);

        new RequestSender().requestPost(context, url, requestParams, 104, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 104) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        DataResponse response = JsonUtils.fromJson(responseBody, DataResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 104;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //TODO : handle failure.
            }
        });
    }

    /**
     * GET without any token. The reply is parsed as a CategoriesResponse, the same type as in
     * sendPreferredCountries, but under code 109.
     */
    public static void fetchCountries(Context context, boolean showProgress, final Handler handler) {
        // String.format gets no arguments here, so the template supplies the whole URL.
        String url = String.format(ApiConfig.getInstance().getHomeDataUrl());
        new RequestSender().requestGet(context, url, 109, showProgress, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 109) {
                    String responseBody = msg.getData().getString("DATA");
                    try {
                        CategoriesResponse response = JsonUtils.fromJson(responseBody, CategoriesResponse.class);
                        Bundle bundle = new Bundle();
                        Message message = handler.obtainMessage();
                        message.what = 109;
                        bundle.putSerializable("DATA", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Each call builds a new ReportRepository. Callers must handle the SQLException declared here.
     */
    public ReportRepository getReportRepository() throws SQLException {
        return new ReportRepository();
    }
}

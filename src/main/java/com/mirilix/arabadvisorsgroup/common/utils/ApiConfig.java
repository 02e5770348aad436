/*
 * Builds endpoint strings by putting one base address before each path; callers fill the %s and %d
 * markers, for instance with String.format. The single instance is made lazily on the first
 * getInstance and holds no state, so each getter returns the same text on every call.
 */
package com.mirilix.arabadvisorsgroup.common.utils;

/**
 * URL templates of the research API, one per call of common/ApiClient. Each template takes its
 * placeholders in the order that its caller's comment gives.
 */
public class ApiConfig {

    /**
     * Ends with a slash, so every path is appended without a leading one.
     */
    private static final String BASE_URL = "https://api.research-reports.example/v1/";

    private static ApiConfig instance;

    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /** page, page size, token */
    public String getNotificationsUrl() {
        // Example: String.format(url, 2, 20, token) asks for the second page of 20 notifications.
        return BASE_URL + "notifications?page=%d&per_page=%d&access_token=%s";
    }

    /** source, orderBy, lastPublished, startDate, endDate, country, industry, newsId, page, page size */
    public String getSearchUrl() {
        // Eight %s markers come first, then two %d markers, so page and page size must be integers
        // or String.format throws IllegalFormatConversionException; nothing here encodes the
        // values.
        return BASE_URL + "reports/search?source=%s&order_by=%s&sub_industry=%s&term=%s&option_name=%s"
                + "&news_type=%s&option=%s&news_id=%s&page=%d&per_page=%d";
    }

    /** token */
    public String getOrderReportUrl() {
        return BASE_URL + "reports/order?access_token=%s";
    }

    public String getLoginUrl() {
        return BASE_URL + "users/login";
    }

    /** token */
    public String getRefreshTokenUrl() {
        return BASE_URL + "users/refresh-token?access_token=%s";
    }

    /** token */
    public String getNotificationSeenUrl() {
        return BASE_URL + "notifications/seen?access_token=%s";
    }

    /** token */
    public String getPreferredCountriesUrl() {
        return BASE_URL + "users/preferred-countries?access_token=%s";
    }

    /** token */
    public String getUserInfoUrl() {
        return BASE_URL + "users/info?access_token=%s";
    }

    public String getRegisterDeviceUrl() {
        return BASE_URL + "devices/register";
    }

    /** token */
    public String getCheckDeviceUrl() {
        return BASE_URL + "devices/check?access_token=%s";
    }

    public String getHomeDataUrl() {
        return BASE_URL + "home";
    }

    /** token, report id */
    public String getPdfUrlFormat() {
        return BASE_URL + "reports/pdf?access_token=%s&report_id=%s";
    }
}

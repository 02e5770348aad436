/*
 * One notification as parsed from JSON, exposed through getters only. Every value, including
 * price, the date and the ordered and subscribed flags, is kept as the raw string the server sent,
 * so callers compare or convert these themselves. The field and getter annotations give the same
 * key, so reading and writing use one name, and a key the server omits leaves its value null.
 */
package com.mirilix.arabadvisorsgroup.entities.notifications;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Notification extends Entity {

    @JsonProperty("notification_id")
    private String notificationId;
    @JsonProperty("status")
    private String status;
    /**
     * Kept as text; any meaning of the type value is set by whoever reads it.
     */
    @JsonProperty("type_id")
    private String typeId;
    @JsonProperty("report_id")
    private String reportId;
    @JsonProperty("report_title")
    private String reportTitle;
    @JsonProperty("description")
    private String description;
    /**
     * Not parsed into a date, so format checks belong to the caller.
     */
    @JsonProperty("report_date")
    private String reportDate;
    /**
     * A string rather than a number, so no rounding or parsing happens here.
     */
    @JsonProperty("price")
    private String price;
    @JsonProperty("file_name")
    private String fileName;
    /**
     * Holds whatever string the server puts under file_pdf; no bytes are decoded here.
     */
    @JsonProperty("file_pdf")
    private String filePdf;
    @JsonProperty("notification_title")
    private String notificationTitle;
    @JsonProperty("notification_message")
    private String notificationMessage;
    /**
     * String flags, not booleans, so a value like "1" or "true" passes through unchanged.
     */
    @JsonProperty("is_ordered")
    private String isOrdered;
    @JsonProperty("is_subscribed")
    private String isSubscribed;

    @JsonProperty("notification_id")
    public String getNotificationId() {
        return notificationId;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("type_id")
    public String getTypeId() {
        return typeId;
    }

    @JsonProperty("report_id")
    public String getReportId() {
        return reportId;
    }

    @JsonProperty("report_title")
    public String getReportTitle() {
        return reportTitle;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("report_date")
    public String getReportDate() {
        return reportDate;
    }

    @JsonProperty("price")
    public String getPrice() {
        return price;
    }

    @JsonProperty("file_name")
    public String getFileName() {
        return fileName;
    }

    @JsonProperty("file_pdf")
    public String getFilePdf() {
        return filePdf;
    }

    @JsonProperty("notification_title")
    public String getNotificationTitle() {
        return notificationTitle;
    }

    @JsonProperty("notification_message")
    public String getNotificationMessage() {
        return notificationMessage;
    }

    @JsonProperty("is_ordered")
    public String getIsOrdered() {
        return isOrdered;
    }

    @JsonProperty("is_subscribed")
    public String getIsSubscribed() {
        return isSubscribed;
    }
}

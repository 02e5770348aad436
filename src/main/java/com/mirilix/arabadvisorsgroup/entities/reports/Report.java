/*
 * Holds one report as Jackson maps it from JSON. Every value is kept as an unparsed String,
 * including price, date and the is_ordered and is_subscribed flags. Jackson fills the private
 * fields through their annotations, getters expose them, and setOrdered is the only way to change
 * a value after mapping.
 */
package com.mirilix.arabadvisorsgroup.entities.reports;

import com.mirilix.arabadvisorsgroup.entities.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Report extends Entity {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("category")
    private String category;
    @JsonProperty("date")
    private String date;
    @JsonProperty("description")
    private String description;
    @JsonProperty("price")
    private String price;
    @JsonProperty("is_ordered")
    private String ordered;
    @JsonProperty("file_name")
    private String fileName;
    @JsonProperty("file_pdf")
    private String filePdf;
    @JsonProperty("is_subscribed")
    private String subscribed;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * This is the only setter, so the ordered flag can be changed on a report that is already
     * mapped. The annotation ties it to the same is_ordered key as the field and the getter.
     */
    @JsonProperty("is_ordered")
    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("price")
    public String getPrice() {
        return price;
    }

    @JsonProperty("is_ordered")
    public String getOrdered() {
        return ordered;
    }

    @JsonProperty("file_name")
    public String getFileName() {
        return fileName;
    }

    @JsonProperty("file_pdf")
    public String getFilePdf() {
        return filePdf;
    }

    @JsonProperty("is_subscribed")
    public String getSubscribed() {
        return subscribed;
    }

}

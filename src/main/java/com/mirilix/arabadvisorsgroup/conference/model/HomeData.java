/*
 * Holds four Sponsor lists that Gson fills from the JSON keys sliders, categories, featured and
 * banners, reading each element as a Sponsor. parse turns the JSONObject back into text first. A
 * key that is missing or null leaves its list null, so callers must check before iterating.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeData {

    private ArrayList<Sponsor> sliders = null;
    private ArrayList<Sponsor> categories = null;
    private ArrayList<Sponsor> featured = null;
    private ArrayList<Sponsor> banners = null;

    public static HomeData parse(JSONObject data) {
        return ConferenceTimeFormatter.getGson().fromJson(String.valueOf(data), HomeData.class);
    }

    public ArrayList<Sponsor> getSliders() {
        return sliders;
    }

    public ArrayList<Sponsor> getCategories() {
        return categories;
    }

    public ArrayList<Sponsor> getFeatured() {
        return (featured);
    }

    public ArrayList<Sponsor> getBanners() {
        return banners;
    }
}

package com.mirilix.arabadvisorsgroup.conference.model;

import android.os.Parcel;
import android.os.Parcelable;


public class Sponsor implements Parcelable {

    private String name;
    private String logo;
    private String image;
    private String description;

    protected Sponsor(Parcel in) {
        name = in.readString();
        logo = in.readString();
        image = in.readString();
        description = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(image);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sponsor> CREATOR = new Creator<Sponsor>() {
        @Override
        public Sponsor createFromParcel(Parcel in) {
            return new Sponsor(in);
        }

        @Override
        public Sponsor[] newArray(int size) {
            return new Sponsor[size];
        }
    };
}

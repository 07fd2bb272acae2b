/*
 * Holds the encoded polyline of one section, filled by Gson from the "shape" key or rebuilt from a
 * Parcel. The Parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.is.android.domain.trip.results.pathinfo.cyclability;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One section of a bike or car leg, drawn on its own; shape is its encoded polyline.
 */
public class SectionInfo implements Parcelable {

    @SerializedName("shape")
    private String shape;

    public SectionInfo() {
    }

    protected SectionInfo(Parcel in) {
        shape = in.readString();
    }

    public String getShape() {
        return shape;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only shape is written, matching the single readString in the Parcel constructor; a new
        // field has to be added to both, in the same position.
        dest.writeString(shape);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SectionInfo> CREATOR = new Creator<SectionInfo>() {
        @Override
        public SectionInfo createFromParcel(Parcel in) {
            return new SectionInfo(in);
        }

        @Override
        public SectionInfo[] newArray(int size) {
            return new SectionInfo[size];
        }
    };
}

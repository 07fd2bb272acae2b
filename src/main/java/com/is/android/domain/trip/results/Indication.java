package com.is.android.domain.trip.results;

import com.google.gson.annotations.SerializedName;

/**
 * A turn-by-turn instruction of a walk, bike or scooter leg, starting at latStart, lonStart.
 * distance is in metres and duration in seconds.
 */
public class Indication {

    @SerializedName("distance")
    private int distance;
    @SerializedName("duration")
    private int duration;
    @SerializedName("latStart")
    private double latStart;
    @SerializedName("lonStart")
    private double lonStart;
    @SerializedName("instruction")
    private String instruction;
    @SerializedName("icon")
    private String icon;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public double getLatStart() {
        return latStart;
    }

    public double getLonStart() {
        return lonStart;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getIcon() {
        return icon;
    }
}

/*
 * Holds a kick scooter station as Gson reads it: its operator, its status and its counts of
 * vehicles and free docks, exposed only through getters.
 */
package com.is.android.domain.network.location.kickscooterstation;

import com.google.gson.annotations.SerializedName;
import com.is.android.domain.network.location.Place;

/**
 * A kick scooter station. vehicles and availableDocks are -1 when unknown.
 */
public class KickScooterStation extends Place {

    @SerializedName("operatorId")
    private String operatorid;
    @SerializedName("status")
    private String status;
    /**
     * Gson calls the no-argument constructor, so this -1 stays when the response omits the key;
     * availableDocks below works the same way.
     */
    @SerializedName("vehicles")
    private int vehicles = -1;
    @SerializedName("availableDocks")
    private int availableDocks = -1;

    public String getOperatorid() {
        return operatorid;
    }

    public String getStatus() {
        return status;
    }

    public int getVehicles() {
        return vehicles;
    }

    public int getAvailableDocks() {
        return availableDocks;
    }
}

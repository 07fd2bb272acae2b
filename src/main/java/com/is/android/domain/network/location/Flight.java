/*
 * A place for a flight, adding its departure date and time as the server sends them.
 */
package com.is.android.domain.network.location;

import com.google.gson.annotations.SerializedName;

/**
 * A flight to reach, with the date and time of its departure.
 */
public class Flight extends Place {

    /**
     * Kept as raw strings; nothing here parses or checks their format.
     */
    @SerializedName("departuredate")
    private String departuredate;
    @SerializedName("departuretime")
    private String departuretime;

    public String getDeparturedate() {
        return departuredate;
    }

    public void setDeparturedate(String departuredate) {
        this.departuredate = departuredate;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
    }
}

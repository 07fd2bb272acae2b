package com.is.android.domain.trip.results;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A departure of a public transport step. realTime names a RealTimeStatus (REALTIME when
 * departureWait is live, THEORETIC when departureDateTime is the timetable's); departureWait is
 * in seconds.
 */
public class Schedule {

    @SerializedName("departureDateTime")
    private Date departureDateTime;
    @SerializedName("departureWait")
    private Integer departureWait;
    @SerializedName("realTime")
    private String realTime;

    public Date getDepartureDateTime() {
        return departureDateTime;
    }

    public Integer getDepartureWait() {
        return departureWait;
    }

    public String getRealTime() {
        return realTime;
    }
}

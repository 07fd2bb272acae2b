package com.is.android.domain.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Layout options of the network: schedule lists the schedule tabs to show, by name and in order.
 */
public class NetworkLayoutOptions {

    @SerializedName("schedule")
    private List<String> schedule;

    public List<String> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<String> schedule) {
        this.schedule = schedule;
    }
}

package com.is.android.domain.network.location.stop;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.calberio.repository.journey.data.model.Schedule;
import com.is.android.domain.network.location.Place;

import java.util.List;

/**
 * A place a journey step starts or ends at. schedules holds its next departures and realtime is 1
 * when they are real time; both are refreshed while the road map is shown, and schedules is not
 * kept when the stop is stored.
 */
public class Stop extends Place {

    @SerializedName("hasElevatorRealTime")
    private boolean hasElevatorRealTime;
    @SerializedName("realtime")
    private long realtime;
    private transient List<Schedule> schedules;

    /**
     * The stop's coordinates; a missing coordinate reads as 0.
     */
    public LatLng getPosition() {
        return new LatLng(getLat() != null ? getLat() : 0.0, getLon() != null ? getLon() : 0.0);
    }

    /**
     * The name to show for the stop, its address when it has no name.
     */
    public String getDisplayName() {
        return getName() != null ? getName() : getAddress();
    }

    /**
     * True when the elevators of the stop report their status in real time.
     */
    public boolean hasElevatorRealTimeOnStop() {
        return hasElevatorRealTime;
    }

    public void setHasElevatorRealTime(boolean hasElevatorRealTime) {
        this.hasElevatorRealTime = hasElevatorRealTime;
    }

    public long getRealtime() {
        return realtime;
    }

    public void setRealtime(long realtime) {
        this.realtime = realtime;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }
}

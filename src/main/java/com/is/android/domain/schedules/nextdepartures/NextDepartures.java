/*
 * Holds the next departures of one line at a stop area towards one destination display, as plain
 * fields with getters and setters. The constructor takes the id, TTS name and subnetwork name from
 * a line; the stop area id, destination display, wheelchair boarding and departure list are set
 * afterwards through the setters.
 */
package com.is.android.domain.schedules.nextdepartures;

import com.is.android.domain.network.location.line.Line;

import java.io.Serializable;
import java.util.List;

/**
 * The next departures of one line at a stop area towards one destination display.
 */
public class NextDepartures implements Serializable {

    private String lineid;
    private String lineTtsName;
    private String stopareaid;
    private String subnetworkname;
    private String destdisplay;
    private String wheelchairBoarding;
    /**
     * Null until setNextdepartures is called; the given list is kept as is.
     */
    private List<NextDeparture> nextdepartures;

    /**
     * A non-null line fills the line fields; with null they are left for the caller to set.
     */
    public NextDepartures(Line line) {
        // With a null line every field starts null, and the caller must set the line id itself.
        if (line != null) {
            lineid = line.getId();
            lineTtsName = line.getTtsName();
            // Only these three line values are copied; the line object itself is not kept.
            subnetworkname = line.getSubnetworkname();
        }
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getLineTtsName() {
        return lineTtsName;
    }

    public void setLineTtsName(String lineTtsName) {
        this.lineTtsName = lineTtsName;
    }

    public String getStopareaid() {
        return stopareaid;
    }

    public void setStopareaid(String stopareaid) {
        this.stopareaid = stopareaid;
    }

    public String getSubnetworkname() {
        return subnetworkname;
    }

    public void setSubnetworkname(String subnetworkname) {
        this.subnetworkname = subnetworkname;
    }

    public String getDestdisplay() {
        return destdisplay;
    }

    public void setDestdisplay(String destdisplay) {
        this.destdisplay = destdisplay;
    }

    public String getWheelchairBoarding() {
        return wheelchairBoarding;
    }

    public void setWheelchairBoarding(String wheelchairBoarding) {
        this.wheelchairBoarding = wheelchairBoarding;
    }

    public List<NextDeparture> getNextdepartures() {
        return nextdepartures;
    }

    public void setNextdepartures(List<NextDeparture> nextdepartures) {
        this.nextdepartures = nextdepartures;
    }
}

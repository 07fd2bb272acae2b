package com.is.android.domain.network.location.bikesharingstation;

import com.google.gson.annotations.SerializedName;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * A bike sharing station. Counts are -1 when unknown; mechanicalBikes and electricalBikes are
 * null when the station does not tell them apart. chance holds the forecast share (0 to 1) of
 * finding a bike or a free stand. bikeSharingStationStart tells, on a journey, whether the bike
 * is taken (true) or left (false) at this station.
 */
public class BikeSharingStation extends Stop implements TimelineStandInterface {

    public static final String TYPE = "BIKESHARINGSTATION";

    @SerializedName("operatorId")
    private String operatorid;
    @SerializedName("status")
    private String status;
    @SerializedName("bikes")
    private int bikes = -1;
    @SerializedName("stands")
    private int stands = -1;
    @SerializedName("mechanicalBikes")
    private Integer mechanicalBikes;
    @SerializedName("electricalBikes")
    private Integer electricalBikes;
    @SerializedName("chance")
    private Chance chance;
    @SerializedName("priceInfo")
    private String priceinfo;
    @SerializedName("alternatives")
    private List<BikeSharingStation> alternatives;
    @SerializedName("bikeSharingStationStart")
    private boolean bikeSharingStationStart;

    public BikeSharingStation() {
        setType(TYPE);
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getStatus() {
        return status;
    }

    public int getBikes() {
        return bikes;
    }

    public int getStands() {
        return stands;
    }

    public Integer getMechanicalBikes() {
        return mechanicalBikes;
    }

    public Integer getElectricalBikes() {
        return electricalBikes;
    }

    public Chance getChance() {
        return chance;
    }

    public List<BikeSharingStation> getAlternatives() {
        return alternatives;
    }

    public void setAlternatives(List<BikeSharingStation> alternatives) {
        this.alternatives = alternatives;
    }

    public boolean isBikeSharingStationStart() {
        return bikeSharingStationStart;
    }

    /**
     * The alternatives take the same role, so picking one replaces this station.
     */
    public void setBikeSharingStationStart(boolean bikeSharingStationStart) {
        this.bikeSharingStationStart = bikeSharingStationStart;
        if (alternatives != null) {
            for (BikeSharingStation alternative : alternatives) {
                alternative.setBikeSharingStationStart(bikeSharingStationStart);
            }
        }
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getPriceInfo() {
        return priceinfo;
    }

    /**
     * The other stations the bike can be taken from or left at instead.
     */
    @Override
    public List<TimelineStandInterface> getStandAlternatives() {
        if (alternatives == null) return null;
        return new ArrayList<>(alternatives);
    }

    /**
     * Forecast shares, from 0 to 1, of finding a bike and a free stand.
     */
    public static class Chance implements Serializable {

        @SerializedName("bikes")
        private Double bikes;
        @SerializedName("stands")
        private Double stands;

        public Double getBikes() {
            return bikes;
        }

        public Double getStands() {
            return stands;
        }
    }
}

/*
 * Models a network line as Gson reads it from the server and lets it travel between Android
 * components as a Parcelable. Parcelling has no field-by-field code: writeToParcel and CREATOR
 * both go through JsonParcels, so the two must stay a matching pair. The helper methods derive
 * their answers from the raw fields: the schedule search mode check, the missing-info check, the
 * sub-network name fallback and the favorite type lookup. DisruptionIds groups the disruption ids
 * nested in the response.
 */
package com.is.android.domain.network.location.line;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.is.android.domain.disruptions.SubNetworkInnerDisruptionId;
import com.is.android.domain.network.JsonParcels;
import com.is.android.domain.network.SubNetwork;
import com.is.android.domain.network.location.Destination;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;

import java.util.List;
import java.io.Serializable;

/**
 * A line of the network. Colours are hex strings without '#'; mode names a Modes constant.
 * schedulesearchmode tells how its schedules are searched (DIRECTIONS, DIRECTIONS_STOPPOINTS,
 * TWO_STATIONS...). unknownLine marks a line the app only met in a schedule response, not in the
 * network's line list.
 */
public class Line implements Parcelable, Serializable {

    /**
     * Matched by equals in isDirectionStopPoint, so only this exact, case-sensitive value counts;
     * DIRECTIONS alone gives false.
     */
    public static final String SCHEDULE_SEARCH_MODE_DIRECTIONS_STOPPOINTS = "DIRECTIONS_STOPPOINTS";

    /**
     * LineManager.getLineById uses this key to find a held line, and RecentLinesManager uses it to
     * keep each line only once in the history.
     */
    @SerializedName("id")
    private String id;
    /**
     * Short name; null or empty makes hasMissingInfo true.
     */
    @SerializedName("sName")
    private String sname;
    @SerializedName("lName")
    private String lname;
    @SerializedName("ttsName")
    private String ttsName;
    /**
     * Checked by hasMissingInfo; null or empty counts as missing.
     */
    @SerializedName("mode")
    private String mode;
    /**
     * Read by both getColoururl and getLineColor; an empty or missing value makes hasMissingInfo
     * true.
     */
    @SerializedName("color")
    private String color;
    /**
     * Read by both getTextcoloururl and getTextLineColor.
     */
    @SerializedName("textColor")
    private String textcolor;
    @SerializedName("imageName")
    private String imageName;
    @SerializedName("imageTimestamp")
    private String imageTimestamp;
    @SerializedName("operatorId")
    private String operatorid;
    @SerializedName("operatorName")
    private String operatorname;
    /**
     * Source of the fallback name in getSubnetworkname when subnetworkname is null.
     */
    @SerializedName("subNetwork")
    private SubNetwork subNetwork;
    @SerializedName("subNetworkName")
    private String subnetworkname;
    /**
     * Compared in isDirectionStopPoint; it may be null, which that check treats as no match.
     */
    @SerializedName("scheduleSearchMode")
    private String schedulesearchmode;
    /**
     * Names of FavoriteType constants; getFavoriteType turns them into one type.
     */
    @SerializedName("favoriteModes")
    private List<String> favoriteModes;
    @SerializedName("hasTwitter")
    private Boolean hasTwitter;
    @SerializedName("mobilityFacility")
    private LineMobilityfacility mobilityfacility;
    @SerializedName("destinations")
    private List<Destination> destinations;
    @SerializedName("maps")
    private List<LineMap> maps;
    @SerializedName("scheduleSearchModes")
    private List<String> scheduleSearchModes;
    @SerializedName("disruptions")
    private DisruptionIds disruptions;

    /**
     * Has no SerializedName key and is public, so code outside the class sets it directly, since
     * there is no setter.
     */
    public boolean unknownLine;

    /**
     * True when the line's schedules are searched by direction and stop point.
     */
    public boolean isDirectionStopPoint() {
        // Calling equals on the constant keeps a null field from throwing.
        return SCHEDULE_SEARCH_MODE_DIRECTIONS_STOPPOINTS.equals(schedulesearchmode);
    }

    /**
     * True when the line lacks what the lists need to draw it: its short name, mode or colour.
     */
    public boolean hasMissingInfo() {
        // Each check treats null and empty alike: sname "" with mode and colour set still gives
        // true.
        return isEmpty(sname) || isEmpty(mode) || isEmpty(color);
    }

    /**
     * Shared by hasMissingInfo so that null and "" count the same.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getTtsName() {
        return ttsName;
    }

    public void setTtsName(String ttsName) {
        this.ttsName = ttsName;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The line colour, hex without '#'.
     */
    public String getColoururl() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The colour of text drawn on the line colour, hex without '#'.
     */
    public String getTextcoloururl() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageTimestamp() {
        return imageTimestamp;
    }

    public void setImageTimestamp(String imageTimestamp) {
        this.imageTimestamp = imageTimestamp;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public SubNetwork getSubNetwork() {
        return subNetwork;
    }

    public void setSubNetwork(SubNetwork subNetwork) {
        this.subNetwork = subNetwork;
    }

    /**
     * The name of the line's sub-network, from the sub-network itself when no name was set.
     */
    public String getSubnetworkname() {
        // Only null falls back; an empty name is returned as it is. Example: name null and a
        // sub-network named X gives X; with no sub-network either, the result is null.
        if (subnetworkname == null && subNetwork != null) return subNetwork.getName();
        return subnetworkname;
    }

    public void setSubnetworkname(String subnetworkname) {
        this.subnetworkname = subnetworkname;
    }

    public String getSchedulesearchmode() {
        return schedulesearchmode;
    }

    public void setSchedulesearchmode(String schedulesearchmode) {
        this.schedulesearchmode = schedulesearchmode;
    }

    public List<String> getFavoriteModes() {
        return favoriteModes;
    }

    public void setFavoriteModes(List<String> favoriteModes) {
        this.favoriteModes = favoriteModes;
    }

    public Boolean getHasTwitter() {
        return hasTwitter;
    }

    public void setHasTwitter(Boolean hasTwitter) {
        this.hasTwitter = hasTwitter;
    }

    public LineMobilityfacility getMobilityfacility() {
        return mobilityfacility;
    }

    public void setMobilityfacility(LineMobilityfacility mobilityfacility) {
        this.mobilityfacility = mobilityfacility;
    }

    public List<Destination> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
    }

    public List<LineMap> getMaps() {
        return maps;
    }

    public void setMaps(List<LineMap> maps) {
        this.maps = maps;
    }

    /**
     * Null unless the line comes from a disruptions board.
     */
    public DisruptionIds getDisruptions() {
        return disruptions;
    }

    public List<String> getScheduleSearchModes() {
        return scheduleSearchModes;
    }

    /**
     * Same as getColoururl.
     */
    public String getLineColor() {
        return color;
    }

    /**
     * Same as getTextcoloururl.
     */
    public String getTextLineColor() {
        return textcolor;
    }

    /**
     * The first FavoriteType, in declaration order, named among the line's favorite modes, or
     * LINE_STOPAREA.
     */
    public FavoriteType getFavoriteType() {
        // Without favorite modes the loop is skipped and LINE_STOPAREA is returned.
        if (favoriteModes != null) {
            // Enum order decides, not list order: modes [B, A] with A declared first in
            // FavoriteType gives A.
            for (FavoriteType type : FavoriteType.values()) {
                // Compares against the exact constant name, so a lower-case mode string never
                // matches.
                if (favoriteModes.contains(type.name())) return type;
            }
        }
        // Also reached when no listed mode names a FavoriteType constant.
        return FavoriteType.LINE_STOPAREA;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole line through JsonParcels in one step instead of field by field.
        JsonParcels.write(dest, this);
    }

    /**
     * Android finds this field by its name when it rebuilds a Line from a parcel.
     */
    public static final Creator<Line> CREATOR = new Creator<Line>() {
        @Override
        public Line createFromParcel(Parcel in) {
            // Must read with the same helper that writeToParcel wrote with, or the parcel contents
            // would not line up.
            return JsonParcels.read(in);
        }

        @Override
        public Line[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new Line[size];
        }
    };

    /**
     * The ids of the line's disruptions in progress and to come, as a disruptions board lists them.
     */
    public static class DisruptionIds implements Serializable {
        @SerializedName("currents")
        private List<SubNetworkInnerDisruptionId> currents;
        @SerializedName("futures")
        private List<SubNetworkInnerDisruptionId> futures;

        public List<SubNetworkInnerDisruptionId> getCurrents() {
            return currents;
        }

        public List<SubNetworkInnerDisruptionId> getFutures() {
            return futures;
        }
    }
}

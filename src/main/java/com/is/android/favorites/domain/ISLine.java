/*
 * Mutable bean describing a line on a favorite: identifiers, display names and colors, its mode
 * and sub-network, accessibility, favorite modes, destinations and maps. Every field is a
 * reference type and starts null, so readers must allow for any of them being absent. The list
 * getters hand back the stored list itself, so changes made through them alter this line.
 */
package com.is.android.favorites.domain;

import java.util.List;

/**
 * Line of a favorite, stored as JSON in the favorites database and sent to the favorites service.
 */
public class ISLine {

    private String id;
    /**
     * Kept as a string; nothing here parses or compares it.
     */
    private String imageTimestamp;
    private String imageName;
    private String lName;
    private String sName;
    /**
     * Colors are plain strings, and no format is checked here.
     */
    private String color;
    private String textColor;
    private ISMode mode;
    /**
     * Null when no accessibility data was given. When present, each facility can still be NO_INFO.
     */
    private ISLineMobilityFacilities mobilityFacilities;
    /**
     * These are strings, not the ISMode type of mode, and nothing here ties the two together.
     */
    private List<String> favoriteModes;
    private String operatorId;
    private String ttsName;
    private ISSubNetwork subNetwork;
    private String scheduleSearchMode;
    /**
     * Boxed, so it has three states: true, false and null. Unboxing a null into a boolean throws
     * NullPointerException.
     */
    private Boolean hasTwitter;
    /**
     * Each destination may carry its own direction and type. The list keeps whatever order it was
     * set or read in.
     */
    private List<ISDestination> destinations;
    /**
     * May be null or empty; each ISLineMap holds only a url.
     */
    private List<ISLineMap> maps;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageTimestamp() {
        return imageTimestamp;
    }

    public void setImageTimestamp(String imageTimestamp) {
        this.imageTimestamp = imageTimestamp;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public ISMode getMode() {
        return mode;
    }

    public void setMode(ISMode mode) {
        this.mode = mode;
    }

    public ISLineMobilityFacilities getMobilityFacilities() {
        return mobilityFacilities;
    }

    public void setMobilityFacilities(ISLineMobilityFacilities mobilityFacilities) {
        this.mobilityFacilities = mobilityFacilities;
    }

    public List<String> getFavoriteModes() {
        return favoriteModes;
    }

    public void setFavoriteModes(List<String> favoriteModes) {
        this.favoriteModes = favoriteModes;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getTtsName() {
        return ttsName;
    }

    public void setTtsName(String ttsName) {
        this.ttsName = ttsName;
    }

    public ISSubNetwork getSubNetwork() {
        return subNetwork;
    }

    public void setSubNetwork(ISSubNetwork subNetwork) {
        this.subNetwork = subNetwork;
    }

    public String getScheduleSearchMode() {
        return scheduleSearchMode;
    }

    public void setScheduleSearchMode(String scheduleSearchMode) {
        this.scheduleSearchMode = scheduleSearchMode;
    }

    public Boolean getHasTwitter() {
        return hasTwitter;
    }

    public void setHasTwitter(Boolean hasTwitter) {
        this.hasTwitter = hasTwitter;
    }

    public List<ISDestination> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<ISDestination> destinations) {
        this.destinations = destinations;
    }

    public List<ISLineMap> getMaps() {
        return maps;
    }

    public void setMaps(List<ISLineMap> maps) {
        this.maps = maps;
    }
}

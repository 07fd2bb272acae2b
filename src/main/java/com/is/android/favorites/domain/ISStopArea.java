/*
 * A stop area as a plain mutable bean with no logic: each getter returns the stored reference and
 * each setter replaces it, so a list passed in stays shared with the caller. ISSchedule nests it,
 * and ISScheduleTypeConverter writes ISSchedule with a default Gson, which takes JSON keys from
 * these field names. Renaming a field therefore changes the stored JSON, and older rows lose that
 * value on read.
 */
package com.is.android.favorites.domain;

import java.util.List;

public class ISStopArea {

    private String id;
    private String name;
    private String extId1;
    private List<String> modes;
    /**
     * Boxed, so an unset coordinate is null rather than 0.0, and unboxing it throws.
     */
    private Double lat;
    private Double lon;
    private String city;
    private String postalCode;
    private List<ISLine> lines;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtId1() {
        return extId1;
    }

    public void setExtId1(String extId1) {
        this.extId1 = extId1;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public List<ISLine> getLines() {
        return lines;
    }

    public void setLines(List<ISLine> lines) {
        this.lines = lines;
    }
}

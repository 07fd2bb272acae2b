/*
 * Mutable bean of a favorite place: an id, a name, a Type, coordinates, and an optional address or
 * stop area. Type constants are also looked up by position through fromOrdinal.
 */
package com.is.android.favorites.domain;

/**
 * Place of a favorite destination, stored as JSON in the favorites database.
 */
public class ISPlace {

    /**
     * The ordinal of each type is the POI mode minus one, so new types go at the end.
     */
    public enum Type {
        ADDRESS,
        STOP_AREA,
        STOP_POINT,
        PARK,
        PARK_AND_RIDE,
        BIKE_SHARING_STATION,
        CAR_SHARING_STATION,
        RIDE_SHARING_PARK,
        EVENT,
        FLIGHT,
        EXTERNAL_LOCATION,
        COMPANY_PLACE,
        /**
         * STOPAREA, STOPPOINT, PARKANDRIDE and COMPANYPLACE are distinct constants from their
         * underscored counterparts, with ordinals 12 to 15, and they compare unequal to them.
         */
        STOPAREA,
        STOPPOINT,
        PARKANDRIDE,
        COMPANYPLACE;

        /**
         * There are 16 constants, so only 0 to 15 are valid; any other index, such as -1 or 16,
         * throws ArrayIndexOutOfBoundsException. For example, fromOrdinal(2) returns STOP_POINT.
         */
        public static Type fromOrdinal(int ordinal) {
            return values()[ordinal];
        }
    }

    private String id;
    private String name;
    private Type type;
    /**
     * Boxed, so a place without coordinates holds null here, not 0.0.
     */
    private Double lat;
    private Double lon;
    private ISAddress address;
    private ISStopArea stopArea;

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

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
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

    public ISAddress getAddress() {
        return address;
    }

    public void setAddress(ISAddress address) {
        this.address = address;
    }

    public ISStopArea getStopArea() {
        return stopArea;
    }

    public void setStopArea(ISStopArea stopArea) {
        this.stopArea = stopArea;
    }
}

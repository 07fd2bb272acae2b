/*
 * Mutable bean of a favorite's address, with every field nullable.
 */
package com.is.android.favorites.domain;

import java.util.List;

/**
 * Address of a favorite place as it is sent to and read from the favorites service.
 */
public class ISAddress {

    private String name;
    private String city;
    private String postCode;
    /**
     * Boxed Doubles, so an address without coordinates holds null rather than 0.0; unboxing either
     * into a double throws NullPointerException.
     */
    private Double lat;
    private Double lon;
    /**
     * getModes returns this list itself, so a caller's changes to it show in the address.
     */
    private List<String> modes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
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

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }
}

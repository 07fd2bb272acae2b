package com.is.android.domain.network.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.is.android.domain.network.JsonParcels;
import com.is.android.favorites.domain.ISAddress;
import com.is.android.favorites.domain.ISPlace;

import java.util.Objects;
import java.io.Serializable;

/**
 * A place of the network as the server sends it: an address, a stop, a park, a station... The
 * new* fields and haschanged come from a data check and hold the place's current values when the
 * server has changed it.
 */
public class Place implements Parcelable, Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lon")
    private Double lon;
    @SerializedName("city")
    private String city;
    @SerializedName("postalCode")
    private String postCode;
    @SerializedName("address")
    private String address;
    @SerializedName("isFlight")
    private boolean isFlight;

    @SerializedName("haschanged")
    private int haschanged;
    @SerializedName("newid")
    private String newid;
    @SerializedName("newname")
    private String newname;
    @SerializedName("newlat")
    private Double newlat;
    @SerializedName("newlon")
    private Double newlon;

    public Place() {
    }

    /**
     * Copies the fields every place has.
     */
    public Place(Place other) {
        id = other.id;
        name = other.name;
        type = other.type;
        lat = other.lat;
        lon = other.lon;
        city = other.city;
        postCode = other.postCode;
        address = other.address;
        isFlight = other.isFlight;
    }

    /**
     * A place with the id, name, type and coordinates of a stored favorite place, and its address
     * when it has one.
     */
    public static Place fromISPLace(ISPlace isPlace) {
        Place place = new Place();
        place.id = isPlace.getId();
        place.name = isPlace.getName();
        place.type = isPlace.getType() != null ? isPlace.getType().name() : null;
        place.lat = isPlace.getLat();
        place.lon = isPlace.getLon();
        ISAddress isAddress = isPlace.getAddress();
        if (isAddress != null) {
            place.address = isAddress.getName();
            place.city = isAddress.getCity();
            place.postCode = isAddress.getPostCode();
        }
        return place;
    }

    /**
     * The favorite place matching the server's new values; a value the server did not send keeps
     * the current one.
     */
    public ISPlace toNewISPlace() {
        ISPlace isPlace = new ISPlace();
        isPlace.setId(newid != null ? newid : id);
        isPlace.setName(newname != null ? newname : name);
        isPlace.setLat(newlat != null ? newlat : lat);
        isPlace.setLon(newlon != null ? newlon : lon);
        isPlace.setType(toISPlaceType(type));
        if (address != null) {
            ISAddress isAddress = new ISAddress();
            isAddress.setName(address);
            isAddress.setCity(city);
            isAddress.setPostCode(postCode);
            isAddress.setLat(isPlace.getLat());
            isAddress.setLon(isPlace.getLon());
            isPlace.setAddress(isAddress);
        }
        return isPlace;
    }

    private static ISPlace.Type toISPlaceType(String type) {
        if (type == null) return null;
        for (ISPlace.Type value : ISPlace.Type.values()) {
            if (value.name().equals(type)) return value;
        }
        return null;
    }

    /**
     * The name followed by the city, e.g. "Gare, Lyon"; the name alone when the city is unknown or
     * is the name itself.
     */
    public String getNameAndCity() {
        if (city == null || city.isEmpty() || city.equals(name)) return name;
        if (name == null || name.isEmpty()) return city;
        return name + ", " + city;
    }

    /**
     * The address of the place as a single line: its address when it has one, else its name and
     * city.
     */
    public String getAddressString() {
        return address != null && !address.isEmpty() ? address : getNameAndCity();
    }

    /**
     * True when a data check found that the server changed this place.
     */
    public boolean hasChanged() {
        return haschanged == 1;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isFlight() {
        return isFlight;
    }

    public void setIsFlight(boolean isFlight) {
        this.isFlight = isFlight;
    }

    public int getHaschanged() {
        return haschanged;
    }

    public void setHaschanged(int haschanged) {
        this.haschanged = haschanged;
    }

    public String getNewid() {
        return newid;
    }

    public void setNewid(String newid) {
        this.newid = newid;
    }

    public String getNewname() {
        return newname;
    }

    public void setNewname(String newname) {
        this.newname = newname;
    }

    public Double getNewlat() {
        return newlat;
    }

    public void setNewlat(Double newlat) {
        this.newlat = newlat;
    }

    public Double getNewlon() {
        return newlon;
    }

    public void setNewlon(Double newlon) {
        this.newlon = newlon;
    }

    /**
     * Places are the same place when they have the same id and type.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Place)) return false;
        Place place = (Place) o;
        return Objects.equals(id, place.id) && Objects.equals(type, place.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcels.write(dest, this);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return JsonParcels.read(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}

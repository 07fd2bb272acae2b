package com.is.android.domain.poi;

import com.calberio.maps.model.LatLng;
import com.calberio.model.core.data.place.Poi;
import com.is.android.domain.network.location.Place;
import com.is.android.favorites.domain.ISPlace;

import java.io.Serializable;

/**
 * A place chosen by the user (favorite, recent search, trip end). mode is the ISPlace.Type ordinal
 * of the place plus one, so ADDRESS is 1.
 */
public class POI implements Serializable {

    private static final String ID_SEPARATOR = "|";

    private int mode;
    private Place data;
    private boolean favorite;
    private int drawableIdRes;

    public POI(Place place) {
        this(modeOf(place), place);
    }

    public POI(int mode, Place place) {
        this.mode = mode;
        this.data = place;
    }

    public int getMode() {
        return mode;
    }

    public Place getData() {
        return data;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getDrawableIdRes() {
        return drawableIdRes;
    }

    public void setDrawableIdRes(int drawableIdRes) {
        this.drawableIdRes = drawableIdRes;
    }

    /**
     * The place type name, from the place or else from the mode.
     */
    public String getTypeName() {
        if (data != null && data.getType() != null) {
            return data.getType();
        }
        return typeOf(mode).name();
    }

    /**
     * The id the server knows the place by: "TYPE|id", e.g. "STOP_AREA|SA:1234".
     */
    public String getIdWithPrefix() {
        return getTypeName() + ID_SEPARATOR + (data != null ? data.getId() : null);
    }

    public Poi toNewPoi() {
        Double lat = data != null ? data.getLat() : null;
        Double lon = data != null ? data.getLon() : null;
        return new Poi(
                data != null && data.getName() != null ? data.getName() : "",
                data != null ? data.getCity() : null,
                data != null ? data.getPostCode() : null,
                getTypeName(),
                new LatLng(lat != null ? lat : 0.0, lon != null ? lon : 0.0),
                getIdWithPrefix(),
                java.util.Collections.emptyList()
        );
    }

    /**
     * Builds a POI from a place of the new search. Its id may carry the "TYPE|" prefix, which gives
     * the place type.
     */
    public static POI fromNewPoi(Poi poi) {
        String type = poi.getType();
        String id = poi.getId();
        int separator = id.indexOf(ID_SEPARATOR);
        if (separator >= 0) {
            type = id.substring(0, separator);
            id = id.substring(separator + 1);
        }
        Place place = new Place();
        place.setId(id);
        place.setName(poi.getName());
        place.setCity(poi.getCity());
        place.setPostCode(poi.getPostalCode());
        place.setLat(poi.getLatLng().latitude);
        place.setLon(poi.getLatLng().longitude);
        place.setType(type);
        return new POI(modeOf(place), place);
    }

    /**
     * Gives the place the type its mode stands for, when it has none.
     */
    public static void setPlaceType(POI poi) {
        if (poi.data != null && poi.data.getType() == null) {
            poi.data.setType(typeOf(poi.mode).name());
        }
    }

    private static int modeOf(Place place) {
        if (place == null || place.getType() == null) {
            return ISPlace.Type.ADDRESS.ordinal() + 1;
        }
        try {
            return ISPlace.Type.valueOf(place.getType()).ordinal() + 1;
        } catch (IllegalArgumentException e) {
            return ISPlace.Type.ADDRESS.ordinal() + 1;
        }
    }

    private static ISPlace.Type typeOf(int mode) {
        ISPlace.Type[] types = ISPlace.Type.values();
        return mode >= 1 && mode <= types.length ? types[mode - 1] : ISPlace.Type.ADDRESS;
    }
}

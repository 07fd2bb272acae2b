/*
 * Room row for the places table. It adds a place type, an icon and a deletable flag to the shared
 * favorite columns and keeps the ISPlace through the converters listed on the class. Every address
 * getter and getPosition read that ISPlace, and they give null when it, or the part they need, is
 * missing.
 */
package com.is.android.favorites.repository.local.db.entity;

import android.location.Location;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.is.android.favorites.domain.ISAddress;
import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.repository.local.db.converter.EnumTypeConverter;
import com.is.android.favorites.repository.local.db.converter.ISPlaceTypeConverter;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;

import java.util.Arrays;
import java.util.List;

/**
 * Row of the places table.
 */
@Entity(tableName = "places")
@TypeConverters({EnumTypeConverter.class, ISPlaceTypeConverter.class})
public final class FavoritePlace extends FavoriteEntity<ISPlace> implements IFavoritePlace<ISPlace> {

    // Kept in the picto column and matched against a label or picto by the DAO's count query.
    public enum Icon {
        HOME,
        WORK,
        STAR;

        /**
         * The icons offered when creating or editing a favorite destination.
         */
        public static List<Icon> getActiveIcons() {
            // Returns all three constants in declaration order: HOME, WORK, STAR. Arrays.asList
            // gives a fixed-size list, so add and remove throw.
            return Arrays.asList(values());
        }
    }

    private ISPlace.Type type;
    private Icon picto;
    // SQLite uses "1" (true) for rows written without this column. The field initializer gives new
    // objects true as well.
    @ColumnInfo(defaultValue = "1")
    private boolean canBeDeleted = true;

    @Override
    public ISPlace.Type getType() {
        return type;
    }

    public void setType(ISPlace.Type type) {
        this.type = type;
    }

    @Override
    public Icon getPicto() {
        return picto;
    }

    public void setPicto(Icon picto) {
        this.picto = picto;
    }

    public boolean isCanBeDeleted() {
        return canBeDeleted;
    }

    public void setCanBeDeleted(boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }

    // A single null-safe step shared by the four address getters below.
    private ISAddress getAddress() {
        return getData() != null ? getData().getAddress() : null;
    }

    @Override
    public String getAddressName() {
        ISAddress address = getAddress();
        return address != null ? address.getName() : null;
    }

    @Override
    public String getCity() {
        ISAddress address = getAddress();
        return address != null ? address.getCity() : null;
    }

    @Override
    public String getPostCode() {
        ISAddress address = getAddress();
        return address != null ? address.getPostCode() : null;
    }

    @Override
    public List<String> getModes() {
        ISAddress address = getAddress();
        // Null when the place or its address is missing; otherwise it returns what the address
        // returns.
        return address != null ? address.getModes() : null;
    }

    /**
     * Null when the stored place has no coordinates.
     */
    @Override
    public Location getPosition() {
        ISPlace place = getData();
        // Both coordinates are checked before they are unboxed into the double setters. A place
        // that has a latitude but no longitude gives null.
        if (place == null || place.getLat() == null || place.getLon() == null) {
            return null;
        }
        // "favorite" is only the provider label. Example: lat 48.85 and lon 2.35 give a Location
        // at those coordinates, with no time or accuracy set.
        Location location = new Location("favorite");
        location.setLatitude(place.getLat());
        location.setLongitude(place.getLon());
        return location;
    }
}

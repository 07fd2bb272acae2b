package com.is.android.favorites.repository.local.domain;

import android.location.Location;

import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

import java.util.List;

/**
 * A favorite destination, whatever its data holds: an ISPlace for the stored favorites, a
 * network Place for the legacy ones.
 */
public interface IFavoritePlace<T> {

    T getData();

    String getFavoriteId();

    String getId();

    String getLabel();

    ISPlace.Type getType();

    FavoritePlace.Icon getPicto();

    String getAddressName();

    String getCity();

    String getPostCode();

    List<String> getModes();

    Location getPosition();

    int getOrder();
}

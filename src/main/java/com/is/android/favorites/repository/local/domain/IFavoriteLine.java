package com.is.android.favorites.repository.local.domain;

/**
 * A favorite line, whatever its data holds: an ISLine for the stored favorites, a network Line
 * for the legacy ones.
 */
public interface IFavoriteLine<T> {

    T getData();

    String getFavoriteId();

    String getId();

    int getOrder();
}

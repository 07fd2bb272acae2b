package com.is.android.favorites.repository.local.db.entity;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

/**
 * Columns shared by the places, lines and schedules tables: favoriteId is the key given by the
 * favorites service (or built locally), localId the id of the favorited place, line or schedule.
 */
public abstract class FavoriteEntity<T> {

    @PrimaryKey
    @NonNull
    private String favoriteId;
    @NonNull
    private String localId;
    private String label;
    private int order;
    private T data;

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    /**
     * The id of the favorited item, kept in the localId column.
     */
    public String getId() {
        return localId;
    }

    public void setId(String id) {
        this.localId = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

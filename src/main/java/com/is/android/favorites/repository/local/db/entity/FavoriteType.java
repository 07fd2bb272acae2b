package com.is.android.favorites.repository.local.db.entity;

/**
 * Kind of a favorite schedule. FavoritesFactory picks the first constant, in this order, that a
 * line offers among its favorite modes.
 */
public enum FavoriteType {
    LINE_STOPAREA,
    LINE_STOPAREA_DISPLAY,
    LINE_STOPAREA_DIRECTION,
    LINE_STOPAREA_TO_STOPAREA,
    LINE_STOPPOINT_DIRECTION,
    STOPAREA,
    LINE
}

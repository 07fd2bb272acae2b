/*
 * Builds a horizontal row of favourite-icon views, one per entry in
 * FavoritePlace.Icon.getActiveIcons(), when the layout is constructed, and is the one place to
 * query and change their checked state. The icon views are kept in a list in row order. select,
 * updateLayout, isIconSelected and getTypeFavoriteSelected all walk that list, and setListener and
 * disableIcons forward to every icon in it.
 */
package com.is.android.views.favorites.favoritedestinations;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.is.android.favorites.repository.local.db.entity.FavoritePlace;
import com.is.android.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDestinationIconsLayout extends LinearLayout {

    /**
     * Holds the icon views in the order they were added to the row, so list order matches
     * on-screen order and decides which checked icon getTypeFavoriteSelected finds first.
     */
    private List<FavoriteDestinationIconLayout> favoriteDestinationIconLayouts;

    public FavoriteDestinationIconsLayout(Context context) {
        super(context);
        init();
    }

    public FavoriteDestinationIconsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FavoriteDestinationIconsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors, so the row is filled whether the view is created in code
     * or inflated from XML.
     */
    private void init() {
        favoriteDestinationIconLayouts = new ArrayList<>();
        this.setOrientation(HORIZONTAL);
        addFavoriteIcons();
    }

    public void disableIcons() {
        if (favoriteDestinationIconLayouts == null) {
            return;
        }
        for (FavoriteDestinationIconLayout icon : favoriteDestinationIconLayouts) {
            icon.removeClick();
        }
    }

    private void addFavoriteIcons() {
        favoriteDestinationIconLayouts = new ArrayList<>();
        for (FavoritePlace.Icon iconType : FavoritePlace.Icon.getActiveIcons()) {
            FavoriteDestinationIconLayout favoriteDestinationIconLayout = new FavoriteDestinationIconLayout(getContext());
            // isInEditMode() is true in the layout editor preview, where setIcon is skipped;
            // sizing, layout and adding to the row still happen there.
            if (!isInEditMode()) {
                favoriteDestinationIconLayout.setIcon(iconType);
            }
            favoriteDestinationIconLayout.setSmallWithoutText();
            favoriteDestinationIconLayout.updateLayout();
            // Each icon gets its own params object from getFavLayoutParams.
            addView(favoriteDestinationIconLayout, getFavLayoutParams());
            favoriteDestinationIconLayouts.add(favoriteDestinationIconLayout);

        }
    }

    private LayoutParams getFavLayoutParams() {
        // Width 0 with weight 1 gives every icon an equal share of the row's width; with 8dp on
        // each side, neighbouring icons end up 16dp apart.
        LayoutParams paramsLeft = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

        paramsLeft.leftMargin = (int) Tools.convertDpToPixel(8, getContext());
        paramsLeft.rightMargin = (int) Tools.convertDpToPixel(8, getContext());

        return paramsLeft;
    }

    /**
     * Calls setChecked(false) on every icon whose type differs from the argument; the matching
     * icon's state is left as it is, so this does not check it.
     */
    public void updateLayout(FavoritePlace.Icon iconBug) {
        for (FavoriteDestinationIconLayout fav : favoriteDestinationIconLayouts) {
            if (fav.getTypeFavorite() != iconBug) {
                fav.setChecked(false);
            }
        }
    }

    public void select(FavoritePlace.Icon iconType) {
        for (FavoriteDestinationIconLayout fav : favoriteDestinationIconLayouts) {
            if (fav.getTypeFavorite() == iconType) {
                fav.setChecked(true);
            }
        }
    }

    public boolean isIconSelected() {
        for (FavoriteDestinationIconLayout favIcon : favoriteDestinationIconLayouts) {
            if (favIcon.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the type of the first checked icon in row order, or STAR when none is checked, so
     * callers can only tell a chosen STAR from no choice by also asking isIconSelected.
     */
    public FavoritePlace.Icon getTypeFavoriteSelected() {
        for (FavoriteDestinationIconLayout favIcon : favoriteDestinationIconLayouts) {
            if (favIcon.isChecked()) {
                return favIcon.getTypeFavorite();
            }
        }
        return FavoritePlace.Icon.STAR;
    }

    /**
     * Reaches only the icons already built, which every constructor does through init, so a
     * listener can be set any time after construction.
     */
    public void setListener(IFavoriteIconSelected listener) {
        for (FavoriteDestinationIconLayout favoriteDestinationIconLayout : favoriteDestinationIconLayouts) {
            favoriteDestinationIconLayout.setListener(listener);
        }
    }

}

package com.`is`.android.views.favorites.favoritedestinations

import android.content.Context
import android.content.Intent
import com.calberio.feature.interop.favorites.EditFavoritesDestinationContract

/**
 * Edits a favorite destination in FavoriteDestinationCreateActivity; true when it was saved or
 * deleted.
 */
class DefaultEditFavoriteDestinationContract : EditFavoritesDestinationContract() {

    override fun createIntent(context: Context, input: String): Intent =
        FavoriteDestinationCreateActivity.getIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == FavoriteDestinationCreateActivity.RESULT_FAVORITE_CHANGED
}

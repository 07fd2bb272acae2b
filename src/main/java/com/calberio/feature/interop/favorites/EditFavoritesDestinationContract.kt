package com.calberio.feature.interop.favorites

import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the edition of a favorite destination, given its favorite id. The result tells whether
 * the favorite was changed.
 */
abstract class EditFavoritesDestinationContract : ActivityResultContract<String, Boolean>()

/*
 * Bottom sheet menu entries, each titled by a string resource.
 */
package com.calberio.core.feature.rocket

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

sealed class RocketBottomSheetMenuItem(@StringRes open val titleId: Int) {
    /**
     * Opens the given fragment class; the bundle may be null.
     */
    data class NavigationFragment(
        @StringRes override val titleId: Int,
        val fragmentClass: Class<out Fragment>,
        val bundle: Bundle? = null
    ) : RocketBottomSheetMenuItem(titleId)
}

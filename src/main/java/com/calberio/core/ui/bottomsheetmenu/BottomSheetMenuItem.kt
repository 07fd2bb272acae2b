/*
 * Describes one menu row: an optional icon, a label, a colour resource, an optional literal label
 * and the action run on tap.
 */
package com.calberio.core.ui.bottomsheetmenu

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.calberio.core.R
import com.calberio.model.core.data.type.StringResource

data class BottomSheetMenuItem(val icon: Int? = null,
                               val label: StringResource,
                               val color: Int = R.color.black,
                               val overrideLabel: String? = null,
                               val interaction: () -> Unit) {

    /**
     * Takes a string resource id and wraps it in StringResource, so callers can pass an id
     * directly.
     */
    constructor(icon: Int? = null,
                @StringRes label: Int,
                @ColorRes color: Int = R.color.black,
                overrideLabel: String? = null,
                interaction: () -> Unit) : this(icon = icon, label = StringResource(label), color = color, overrideLabel = overrideLabel, interaction = interaction)

}

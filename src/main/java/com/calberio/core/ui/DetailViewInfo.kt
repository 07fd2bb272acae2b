package com.calberio.core.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource

/**
 * What the detail card of a place shows: its icon and colour, a tag (a string resource or a
 * text), its title, duration, distance in metres and description, and the blocks of information
 * under them.
 */
data class DetailViewInfo(
    @DrawableRes val icRes: Int,
    @ColorRes val colorRes: Int,
    @StringRes val tagRes: Int?,
    val tag: String?,
    val title: String,
    val duration: String?,
    val distance: Int?,
    val description: String?,
    val infoBlocks: List<InfoBlock>
) {

    sealed class InfoBlock {

        /**
         * A label over its value; the value is tinted with valueColor and can have an icon
         * drawableRes, tinted with tintRes.
         */
        data class Default(
            val label: StringResource,
            val value: StringResource,
            val valueColor: ColorResource? = null,
            @DrawableRes val drawableRes: Int? = null,
            @ColorRes val tintRes: Int? = null
        ) : InfoBlock()

        /**
         * A message on its own line, in color.
         */
        data class FullWidth(
            val message: StringResource,
            val color: ColorResource? = null
        ) : InfoBlock()
    }
}

/*
 * Fills a secure bike park row in code rather than through a data variable: tinted icon, title,
 * pluralised stand count and distance, all taken from one SecureBikePark.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.core.view.isVisible
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemSecureBikeParkBinding

/**
 * SecureBikePark ViewBinder
 */
internal object SecureBikeParkBinder :
    (SecureBikePark, AroundMeBottomSheetItemSecureBikeParkBinding, List<Any>) -> Unit {
    override fun invoke(
        item: SecureBikePark,
        binding: AroundMeBottomSheetItemSecureBikeParkBinding,
        list: List<Any>
    ) {
        // with brings AroundMeDataBindingAdapters into scope so its applyColorAndBranding
        // extension can be called on the icon view.
        with(AroundMeDataBindingAdapters) { binding.icon.applyColorAndBranding(
            item.iconRes,
            item.colorRes,
            item.brand) }

        // When the brand is not null, its name replaces the park's own name as the title.
        binding.title.text = item.brand?.name ?: item.name
        // The stand count is passed twice, once to choose the plural form and once as its format
        // argument.
        binding.secureBikeStands.text = binding.root.context.resources.getQuantityString(
            R.plurals.secure_bikes_secured_count,
            item.secureBikeStands,
            item.secureBikeStands
        )
        // A count of zero or less hides the count line, though its text was still set just above.
        binding.secureBikeStands.isVisible = if (item.secureBikeStands > 0) true else false
        binding.distance.text = "${item.distance} m"
    }
}

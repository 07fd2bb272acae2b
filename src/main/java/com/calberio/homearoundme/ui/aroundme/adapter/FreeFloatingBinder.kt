/*
 * Fills a free-floating vehicle row: the autonomy text and the battery group's visibility are set
 * directly, then the other views go through AroundMeDataBindingAdapters extension functions,
 * brought into scope by with and called on the binding's views through apply.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.core.data.transport.getFreeFloatingTypeNameRes
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemFreeFloatingBinding
import com.`is`.android.sharedextensions.visibleOrGone

internal object FreeFloatingBinder : (FreeFloatingVehicle, AroundMeBottomSheetItemFreeFloatingBinding, List<Any>) -> Unit {

    override fun invoke(item: FreeFloatingVehicle, binding: AroundMeBottomSheetItemFreeFloatingBinding, payloads: List<Any>) {

        binding.autonomy.text = item.getAutonomy()

        binding.batteryGroup.visibleOrGone(item.canShowAutonomy())

        with(AroundMeDataBindingAdapters) { binding.apply {
            icon.setIconFromIconColorAndOperator(item.iconRes, item.colorRes, item.brand)
            // When name is null, the id is passed as the fallback name.
            title.setBrandNameOrOperatorNameOrDataName(item.brand, item.name ?: item.id)
            distance.distance(item.distance)
            // A mode that has a free-floating type string resource is shown through typeName; for
            // a null resource the mode itself is shown through modeName.
            item.mode.getFreeFloatingTypeNameRes().let { modeRes ->
                if (modeRes != null) {
                    description.typeName(modeRes)
                } else {
                    description.modeName(item.mode)
                }
            }
        } }
    }
}

/*
 * Runs with the bottom sheet card; only while firstBottomSheetInit is false does it set map
 * padding, the initial retraction and the corner radius, and on every call it recomputes the sheet
 * offset and re-anchors the floating action button.
 */
package com.calberio.homearoundme.ui.home

import com.google.android.material.card.MaterialCardView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class CreateBottomSheetsLambda(
    private val fragment: HomeFragment
) : (MaterialCardView) -> Unit {
    override fun invoke(card: MaterialCardView) {
        with(fragment) {
            if (!firstBottomSheetInit) {
                firstBottomSheetInit = true
                // wait map is ready to set bottom sheet paddings
                viewLifecycleOwner.lifecycleScope.launch {
                    // Padding waits for the map to be ready, inside the view lifecycle scope, so
                    // it is cancelled with the view.
                    mapViewModel.whenMapIsReady {
                        fragment.binding.homeBottomSheet.setMapPadding(true)
                    }
                }

                // Initial translation on bottomsheet entrance or mode home creation
                fragment.retractInHomeMode(fragment.searchBinding)
                fragment.binding.homeBottomSheet.setRadius(true)
            }

            // The offset is half the coordinator's measured height, e.g. 1600 px gives 800F, and
            // 0F if it has not been measured yet.
            bottomSheetOffset = binding.coordinator.measuredHeight * 0.5F
            binding.floatingActionButton.anchorFabToBottomSheet(binding.homeBottomSheet)
        }
    }
}

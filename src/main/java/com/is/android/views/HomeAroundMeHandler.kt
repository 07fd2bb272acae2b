/*
 * When the HomeAroundMe feature is present, it opens that feature's home fragment by class name
 * and then passes the chosen proximity category to the feature's home listener.
 */
package com.`is`.android.views

import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.model.core.data.layouts.ProximityFilters
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class HomeAroundMeHandler(
    private val system: MainCalbeRio,
) : (ProximityFilters.Category) -> Unit {

    override fun invoke(category: ProximityFilters.Category) {
        val feature = Feature.HomeAroundMe
        // Without the feature, the category is dropped and nothing happens.
        if (system.hasFeature(feature)) {
            system.lifecycleScope.launch {
            // Short pauses let the navigation settle before and after opening the home screen
            delay(100L)
            system.navController.navigateToFeatureFragment("com.calberio.homearoundme.ui.home.HomeFragment")
            delay(100L)
            // The category arrives only after navigation and the second pause, and a null listener
            // skips it.
            feature.homeListener?.onCategorySelected(category)
            }
        }
    }
}

package com.calberio.core.feature

import com.calberio.core.util.Feature
import com.calberio.core.util.navigateToFeatureFragment
import com.ncapdevi.fragnav.NavController

/**
 * The ride sharing feature: offering and finding shared rides.
 */
object Ridesharing : Feature.FeatureInfo {
    override val name = "ridesharing"
    override val preferenceName = "pref_feature_ridesharing"
    override val koinModule: String? = null

    private const val CREATE_AD_FRAGMENT = "com.calberio.ridesharing.ui.ads.CreateAdMenuFragment"

    /** Opens the screen to offer a ride. */
    fun startCreateAd(navController: NavController) {
        navController.navigateToFeatureFragment(CREATE_AD_FRAGMENT)
    }
}

package com.`is`.android.views.serveractionviews.ridesharingaddetail

import androidx.lifecycle.ViewModel
import com.calberio.core.feature.maas.RidesharingAdDetailInterface

/**
 * The ads of a ride sharing detail screen, as the delegate supplies them.
 */
class RidesharingAdDetailViewModel(
    ridesharingAdDetailDelegate: RidesharingAdDetailInterface
) : ViewModel(), RidesharingAdDetailInterface by ridesharingAdDetailDelegate

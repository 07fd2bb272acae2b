package com.`is`.android.views.serveractionviews.ridesharingaddetail

import androidx.lifecycle.MutableLiveData
import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import com.calberio.model.core.data.serveractionsviews.ridesharingaddetail.RidesharingAdItem

/**
 * The application alone has no ride sharing ads to list: list is filled by a ride sharing feature
 * that binds its own RidesharingAdDetailInterface.
 */
class RidesharingAdDetailDefault : RidesharingAdDetailInterface {
    override val list = MutableLiveData<List<RidesharingAdItem>>()
}

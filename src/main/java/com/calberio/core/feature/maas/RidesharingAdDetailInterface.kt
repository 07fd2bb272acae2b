package com.calberio.core.feature.maas

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.serveractionsviews.ridesharingaddetail.RidesharingAdItem

/**
 * Supplies the rows of a ride sharing ad detail screen.
 */
interface RidesharingAdDetailInterface {
    val list: MutableLiveData<List<RidesharingAdItem>>
}

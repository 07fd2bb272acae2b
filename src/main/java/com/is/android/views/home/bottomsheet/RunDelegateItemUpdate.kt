/*
 * Removes every item the delegate's getFilter matches, then appends the data of res, which must be
 * a Result.Success or the cast throws ClassCastException.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem
import com.calberio.core.feature.home.HomeItemDelegate
import com.calberio.sdk.result.Result

private class RunDelegateItemUpdate internal constructor(
    private val delegate: HomeItemDelegate,
    private val res: Result<List<HomeItem>>
) : (MutableList<HomeItem>) -> Unit {

    override fun invoke(list: MutableList<HomeItem>) {
        list.removeAll { delegate.getFilter(it) }
        list.addAll((res as Result.Success<List<HomeItem>>).data)
    }

}

/*
 * Removes, in place, every home item matching GeneralDisruptionsPredicate, discarding removeAll's
 * Boolean result.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

object GeneralDisruptionsFilter : (MutableList<HomeItem>) -> Unit {
    override fun invoke(list: MutableList<HomeItem>) = list.removeAll(
        GeneralDisruptionsPredicate
    ).let { Unit }
}

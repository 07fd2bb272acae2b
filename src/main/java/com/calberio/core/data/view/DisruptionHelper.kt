package com.calberio.core.data.view

import androidx.annotation.DrawableRes
import com.calberio.core.R

/**
 * Icon and sort priority of a disruption, from its category and criticity as the server names
 * them. Works are shown apart from traffic disruptions; the higher the priority, the more severe.
 */
object DisruptionHelper {
    private const val CATEGORY_WORKS = "WORKS"
    private const val CRITICITY_HIGH = "HIGH"
    private const val CRITICITY_MEDIUM = "MEDIUM"

    @DrawableRes
    fun getDrawableRes(category: String?, criticity: String?): Int = when {
        category.equals(CATEGORY_WORKS, ignoreCase = true) -> R.drawable.ic_disruption_works
        criticity.equals(CRITICITY_HIGH, ignoreCase = true) -> R.drawable.ic_disruption_high
        criticity.equals(CRITICITY_MEDIUM, ignoreCase = true) -> R.drawable.ic_disruption_medium
        else -> R.drawable.ic_disruption_low
    }

    fun getPriority(category: String?, criticity: String?): Int {
        val criticityPriority = when {
            criticity.equals(CRITICITY_HIGH, ignoreCase = true) -> 3
            criticity.equals(CRITICITY_MEDIUM, ignoreCase = true) -> 2
            else -> 1
        }
        // Works rank below traffic disruptions of the same criticity.
        return criticityPriority * 2 - if (category.equals(CATEGORY_WORKS, ignoreCase = true)) 1 else 0
    }
}

package com.`is`.android.views.disruptions.states.model

import androidx.annotation.StringRes

/**
 * The message shown instead of the lines of a board that has none.
 */
data class DisruptionsStatesLinesErrorAdapterItem(@StringRes val message: Int) : DisruptionsStatesAdapterInterface

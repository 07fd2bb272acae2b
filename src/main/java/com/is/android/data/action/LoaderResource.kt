package com.`is`.android.data.action

import androidx.annotation.StringRes

/**
 * Whether an action is running, with the text to show meanwhile.
 */
data class LoaderResource(
    val isLoading: Boolean,
    @StringRes val message: Int? = null
)

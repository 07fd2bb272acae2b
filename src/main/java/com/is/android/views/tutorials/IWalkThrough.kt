package com.`is`.android.views.tutorials

/**
 * Answer of [WalkThroughActivity.presentFeature]: the address of the feature's walkthrough, or why
 * there is none.
 */
interface IWalkThrough {
    fun onSuccess(url: String)

    fun onFailed(message: String)
}

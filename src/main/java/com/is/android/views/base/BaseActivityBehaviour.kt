package com.`is`.android.views.base

/**
 * A piece of behaviour added to a [BaseActivity], told of each step of the activity's life.
 */
interface BaseActivityBehaviour {
    fun onActivityEvent(state: BaseActivityState)
}

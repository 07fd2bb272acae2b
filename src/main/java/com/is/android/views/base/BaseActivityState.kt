package com.`is`.android.views.base

/**
 * The steps of a [BaseActivity]'s life that its behaviours are told of.
 */
enum class BaseActivityState {
    CREATE,
    START,
    RESUME,
    DESTROY
}

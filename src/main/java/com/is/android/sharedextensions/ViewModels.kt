/*
 * Reads string and plural resources through the Application held by an AndroidViewModel, so view
 * models can build text without an Activity context.
 */
package com.`is`.android.sharedextensions

import android.app.Application
import androidx.lifecycle.AndroidViewModel

fun AndroidViewModel.getString(resString: Int): String {
    return getApplication<Application>().getString(resString)
}

fun AndroidViewModel.getQuantityString(id: Int, quantity: Int, formatArgs: Any? = null): String {
    with (getApplication<Application>()) {
        return resources.getQuantityString(id, quantity, formatArgs)
    }
}

/*
 * Contract for reacting to a click on an Action shown inside a NavigationFragment.
 */
package com.calberio.feature.interop.instantbase

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavigationFragment

interface ActionInterop {
    /**
     * The loader and successBlock parameters default to null, so callers may pass only the action
     * and the fragment.
     */
    fun onClick(action: Action,
                fragment: NavigationFragment,
                loader: MutableLiveData<Boolean>? = null,
                successBlock: (suspend () -> Unit)? = null)
}

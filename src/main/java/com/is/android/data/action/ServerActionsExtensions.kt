/*
 * Lets an Action handle a click from a fragment. It may show a leave-app toast and wait, then
 * calls the shared repository's startAction followed by tagAction. The repository is looked up
 * once and reused.
 */
package com.`is`.android.data.action

import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavigationFragment

import com.`is`.android.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

/**
 * This is resolved from the Koin root scope on first use under a lock, so Koin must be started
 * before the first click.
 */
private val repository: ServerActionRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(ServerActionRepository::class)
}

/*
 * Extension to call Action repository.
 */
fun Action.onClickEventFromType(
    fragment: NavigationFragment,
    context: MixPanelViewContext?,
    callContext: String? = null,
    loader: MutableLiveData<Boolean>? = null,
    successBlock: (suspend () -> Unit)? = null
) {
    // need to leave app...
    fragment.lifecycleScope.launch {
        // Both the action's willLeaveApp flag and the boolean resource must be true; otherwise
        // processing starts at once.
        if (willLeaveApp && fragment.resources.getBoolean(R.bool.display_alert_when_action_will_leave_app)) {
            // If the fragment has no context, no toast is shown, but the delay still runs.
            fragment.context?.let {
                // and promises to notify user about leaving app
                val message = fragment.getString(R.string.action_alert_will_leave_app_message ,fragment.getString(R.string.app_name))
                Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
            }
            // waiting time toast appears
            delay(3000)
        }

        // This runs inside the fragment's lifecycle coroutine. If the fragment is destroyed during
        // the delay, the scope is cancelled and the action is never started.
        processClick(this@onClickEventFromType, fragment, fragment.lifecycleScope, context, callContext, loader, successBlock)
    }

}

private fun processClick(
    action: Action,
    fragment: NavigationFragment,
    coroutineScope: CoroutineScope,
    context: MixPanelViewContext?,
    callContext: String? = null,
    loader: MutableLiveData<Boolean>? = null,
    successBlock: (suspend () -> Unit)? = null
) {
    // If startAction throws, tagAction is skipped.
    repository.startAction(action, coroutineScope, fragment, callContext, loader, successBlock)
    repository.tagAction(action, context)
}

package com.`is`.android.data.action

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.util.Feature
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.action.WithOperator
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.result.ErrorCodes
import com.calberio.sdk.result.Result
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch

/**
 * Solves the errors of a MaaS action that the user can fix (not logged in, no technical account
 * for the brand yet), then runs the action again. The action waiting for it is kept until it
 * succeeds.
 */
class ActionErrorHandlerRepository(
    private val tokenRepository: TokenRepository,
    private val maasRepository: MaasRepository
) {

    private var pendingAction: ActionFunction? = null

    /**
     * otherError runs for an error this handler cannot solve.
     */
    fun processAuthError(
        error: Result.Error,
        fragment: NavigationFragment,
        actionFunction: ActionFunction,
        otherError: () -> Unit
    ) {
        val brandId = (actionFunction.action as? WithOperator)?.brandId
        when {
            error.code == ErrorCodes.USER_NOT_LOGGED -> {
                pendingAction = actionFunction
                retryWhenConnected(fragment)
                fragment.findNavController().navigate(
                    Feature.Authentication.getMainClass(fragment.context).java.newInstance() as Fragment
                )
            }
            error.code == ErrorCodes.TECHNICAL_ACCOUNT_NOT_LINKED && brandId != null -> {
                pendingAction = actionFunction
                fragment.lifecycleScope.launch {
                    if (maasRepository.createServiceAccount(brandId) is Result.Success) {
                        maasRepository.refreshProviders()
                        retryPendingAction()
                    } else {
                        otherError()
                    }
                }
            }
            else -> otherError()
        }
    }

    /**
     * Called once the action succeeded, so it is not run again.
     */
    fun actionDontNeedToBeHandledAnymore(action: Action) {
        if (pendingAction?.action == action) {
            pendingAction = null
        }
    }

    /**
     * When the fragment comes back after the login screen, the action is run again if the user is
     * now connected.
     */
    private fun retryWhenConnected(fragment: NavigationFragment) {
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            private var leftScreen = false
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) leftScreen = true
                if (event != Lifecycle.Event.ON_RESUME || !leftScreen) return
                source.lifecycle.removeObserver(this)
                fragment.lifecycleScope.launch {
                    if (tokenRepository.hasConnectedUser()) retryPendingAction()
                }
            }
        })
    }

    private fun retryPendingAction() {
        pendingAction?.let {
            pendingAction = null
            it()
        }
    }
}

/*
 * Builds the confirmation dialog for disconnecting a mobility provider; the class is itself a
 * function applied to an alert builder. Confirming starts a coroutine task that deletes the
 * provider by the action's brand id, then refreshes the provider list, and shows any failure as a
 * short toast. Cancelling only dismisses the dialog.
 */
package com.`is`.android.data.action

import android.content.DialogInterface
import android.widget.Toast
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.core.util.coroutines.task
import com.calberio.model.core.data.action.Action
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class UnlinkProviderAlert(
    private val repository: MaasActionRepository,
    private val coroutineScope: CoroutineScope,
    private val action: Action.Maas.UnlinkProvider,
    private val fragment: NavigationFragment
) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.setTitleResource(R.string.maas_services_disconnect_title)
        builder.setMessageResource(R.string.maas_services_disconnect_message)
        builder.positiveButton(R.string.maas_services_item_logout) {
            // Sets the delete as the task's request and adds success and error handlers, all on
            // this class's coroutine scope.
            coroutineScope.task<Unit> {
                request(block = unlinkProviderRequest())
                success(block = unlinkProviderSuccess(this))
                error { error ->
                    fragment.context?.let {
                        Toast.makeText(it, error.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        builder.negativeButton(android.R.string.cancel, unlinkProviderCancel())
    }

    /**
     * Returns the deletion as a lambda rather than running it, so nothing is sent until the task
     * invokes it.
     */
    private fun unlinkProviderRequest(): suspend () -> Result<Unit> = {
        repository.maasRepository.deleteProvider(action.brandId)
    }

    /**
     * Runs on the builder's main context, so the providers are refreshed on its IO one.
     */
    private fun unlinkProviderSuccess(builder: CoroutineResultBuilder<Unit>): suspend (Unit) -> Unit = {
        withContext(builder.IO) { repository.maasRepository.refreshProviders() }
    }

    private fun unlinkProviderCancel(): (DialogInterface) -> Unit = { dialog -> dialog.dismiss() }
}

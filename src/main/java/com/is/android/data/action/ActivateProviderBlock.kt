/*
 * Function object that, when invoked, starts a task on the scope to create a service account for
 * the operator's id. On success it refreshes the provider list, and on error it shows the error's
 * localized message in a short toast.
 */
package com.`is`.android.data.action

import android.widget.Toast
import com.calberio.core.util.coroutines.task
import com.calberio.model.core.data.network.AppNetwork
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class ActivateProviderBlock(
    private val repository: MaasActionRepository,
    private val scope: CoroutineScope,
    private val brand: AppNetwork.Operator,
    private val fragment: NavigationFragment
) :
    () -> Unit {
    override fun invoke() {
        scope.task {
            request { repository.maasRepository.createServiceAccount(brand.id) }
            success { repository.maasRepository.refreshProviders() }
            error {
                // When the fragment's context is null, no toast is shown and the error is dropped.
                fragment.context?.let { context ->
                    Toast.makeText(context, it.localizedMessage, Toast.LENGTH_SHORT).apply { show() }
                }
            }
        }
    }
}

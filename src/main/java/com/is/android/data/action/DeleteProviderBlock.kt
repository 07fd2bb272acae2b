/*
 * Deletes the provider for an unlink action's brand id, as a no-argument suspend function
 * returning the repository's result.
 */
package com.`is`.android.data.action

import com.calberio.model.core.data.action.Action

private class DeleteProviderBlock(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UnlinkProvider
) : suspend () -> Any? {
    override suspend fun invoke() = repository.maasRepository.deleteProvider(action.brandId)
}

/*
 * Refreshes the providers through the repository, ignoring the value passed in from the previous
 * step.
 */
package com.`is`.android.data.action

private class RefreshProvidersBlock(private val repository: MaasActionRepository) : suspend (Any?) -> Any? {
    override suspend fun invoke(result: Any?) {
        repository.maasRepository.refreshProviders()
    }
}

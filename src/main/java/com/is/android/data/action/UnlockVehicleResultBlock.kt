/*
 * A function object that fills a CoroutineResultBuilder for a vehicle unlock by adding request,
 * success and error blocks. Each block is built from this instance, so all three share its
 * repository, action, fragment, scope, callback and loader.
 */
package com.`is`.android.data.action

import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class UnlockVehicleResultBlock(
    val repository: MaasActionRepository,
    val action: Action.Maas.UsageWebservice,
    val fragment: NavigationFragment,
    val coroutineScope: CoroutineScope,
    val successBlock: (suspend () -> Unit)?,
    val loader: MutableLiveData<Boolean>
) : (CoroutineResultBuilder<Unit>) -> Unit {

    override fun invoke(resultBuilder: CoroutineResultBuilder<Unit>) {
        with(resultBuilder) {
            // Each block receives the whole holder rather than separate arguments, so a new
            // dependency only needs a new property here.
            request(block = UnlockVehicleRequestBlock(this@UnlockVehicleResultBlock))
            success(block = UnlockVehicleSuccessBlock(this@UnlockVehicleResultBlock))
            error(block = UnlockVehicleErrorBlock(this@UnlockVehicleResultBlock))
        }
    }
}

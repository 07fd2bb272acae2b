/*
 * Sets up a CoroutineResultBuilder for locking a vehicle with a code. invoke registers a request
 * handler, a success handler and an error handler. Each handler gets this object, so they all read
 * the same repository, code, action, fragment, coroutine scope and loader.
 */
package com.`is`.android.data.action

import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class LockWithCodeVehicleBuilder(
    val repository: MaasActionRepository,
    val code: String,
    val action: Action.Maas.LockWebservice,
    val fragment: NavigationFragment,
    val coroutineScope: CoroutineScope,
    val loader: MutableLiveData<*>,
) : (CoroutineResultBuilder<Unit>) -> Unit {
    override fun invoke(builder: CoroutineResultBuilder<Unit>) {
        builder.apply {
            // Each handler keeps a reference to this builder rather than copies of its fields, so
            // all three see the values passed to the constructor.
            request(block = LockWithCodeVehicleRequest(this@LockWithCodeVehicleBuilder))
            success(block = LockWithCodeVehicleSuccess(this@LockWithCodeVehicleBuilder))
            error(block = LockWithCodeVehicleError(this@LockWithCodeVehicleBuilder))
        }
    }
}

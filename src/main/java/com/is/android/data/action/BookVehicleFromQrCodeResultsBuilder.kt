/*
 * Configures a coroutine result builder for booking a vehicle from a scanned QR code. The request
 * fetches the vehicles linked to the action's code. A success starts a usage action for the first
 * vehicle. An error goes to the repository's auth-error processing with a retry and a fallback
 * alert.
 */
package com.`is`.android.data.action

import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.model.core.data.action.Action
import com.calberio.model.maas.data.QrCodeVehicle
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class BookVehicleFromQrCodeResultsBuilder(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.QrCodeVehiclesWebService,
    private val fragment: NavigationFragment,
    private val successBlock: NavigationFragment.() -> Unit,
    private val coroutineScope: CoroutineScope,
    private val loader: MutableLiveData<LoaderResource?>
) : (CoroutineResultBuilder<List<QrCodeVehicle>>) -> Unit {
    override fun invoke(result: CoroutineResultBuilder<List<QrCodeVehicle>>) {
        result.request {
            repository.maasRepository.getVehiclesFromQrCode(action.qrCode)
        }
        // Only the first vehicle is used. The elvis branch runs only for an empty list, because
        // apply returns its non-null receiver.
        result.success { list ->

            list.firstOrNull()?.apply {
                // The new usage action carries the vehicle's id and brandId. Its success callback
                // runs successBlock with the fragment as receiver.
                Action.Maas.UsageWebservice(
                    Action.Type.PRIMARY,
                    true,
                    labelRes = 0,
                    vehicleId = id,
                    brandId = brandId
                ).onClickEventFromType(
                    fragment = fragment,
                    context = null,
                    successBlock = { successBlock(fragment) }
                )
            } ?: kotlin.run {
                fragment.activity?.alert {
                    setTitleResource(R.string.maas_unlock_failure_title)
                    message = "No vehicle found"
                    negativeButton(R.string.close) { }
                }?.show()
            }
        }
        result.error {
            // The retry calls bookVehicleFromQrCodeResults again with the same action, scope,
            // fragment, loader and successBlock.
            repository.errorHandler.processAuthError(it, fragment, ActionFunction(action) {
                repository.bookVehicleFromQrCodeResults(
                    action,
                    coroutineScope,
                    fragment,
                    loader,
                    successBlock
                )
            }) {
                // The alert is shown only when the fragment is attached to an activity.
                fragment.activity?.alert {
                    setTitleResource(R.string.maas_unlock_failure_title)
                    setMessage(it.localizedMessage)
                    negativeButton(R.string.book_successfull_close) { }
                }?.show()
            }
        }
    }
}

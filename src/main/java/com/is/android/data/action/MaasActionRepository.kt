/*
 * startAction chooses one of three outcomes by the subtype of the action: a detail screen opened
 * by class name, a confirmation alert, or a coroutine task built from a step object. Each step
 * object gets this repository together with the call's scope, fragment and loader, and reads them
 * back through its parent, so an error step can call the same repository method again. Callers
 * pass loaders typed as Boolean, as LoaderResource, or of unknown type. task gets a loader as its
 * loading flag only as a MutableLiveData, and the taxi booking turns its Boolean flag into a
 * LoaderResource.
 */
package com.`is`.android.data.action

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.bundleOf
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the MaaS actions: booking, unlocking, locking and returning vehicles, and the accounts of
 * the user at the MaaS providers. Each request shows its outcome in a dialog; the errors the user
 * can solve go through errorHandler, which runs the action again once they are.
 */
class MaasActionRepository(
    val maasRepository: MaasRepository,
    val errorHandler: ActionErrorHandlerRepository,
    val locationClient: FusedLocationClient,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * callContext is used only by BookThisCar, as an empty string when null. successBlock is used
     * only by the unlock branches and the QR code booking.
     */
    fun startAction(
        action: Action.Maas,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ): Action.Maas {
        // Without a loader from the caller, a new one that nothing observes is used, so no branch
        // below gets a null loader. The taxi and QR code bookings still create a fresh one of
        // their own.
        val actionLoader = loader ?: MutableLiveData()
        // For QrCodeVehiclesWebService the success block runs in the fragment's lifecycleScope,
        // since that lambda has the fragment as its receiver. For UnlockVehicle it runs in
        // coroutineScope instead.
        when (action) {
            is Action.Maas.BookThisCar -> bookThisCarAction(action, coroutineScope, fragment, actionLoader, callContext.orEmpty())
            is Action.Maas.CarSharingForm -> openDetail(fragment, CAR_VEHICLE_DETAIL_FRAGMENT, CarVehicleContext.Form)
            is Action.Maas.UsageWebservice -> {
                // Copied to a local so the compiler treats it as non-null in the first branch. A
                // code leads to an unlock with code; no code leads to an unlock without one.
                val code = action.code
                if (code != null) {
                    unlockWithCodeVehicle(action, coroutineScope, fragment, actionLoader, code)
                } else {
                    unlockUsageVehicle(action, coroutineScope, fragment, actionLoader, successBlock)
                }
            }
            is Action.Maas.UsageWithQrCode -> openQrCodeToUnlock(coroutineScope, fragment)
            is Action.Maas.QrCodeVehiclesWebService -> bookVehicleFromQrCodeResults(
                action, coroutineScope, fragment, MutableLiveData(), { successBlock?.let { block -> lifecycleScope.launch { block() } } }
            )
            is Action.Maas.UnlockVehicle -> unlockVehicle(action, coroutineScope, fragment, actionLoader) {
                // unlockVehicle takes a plain callback, so the suspending successBlock starts in a
                // new coroutine of coroutineScope. Nothing runs when it is null.
                successBlock?.let { block -> coroutineScope.launch { block() } }
            }
            is Action.Maas.LockWebservice -> lockWithCodeVehicle(action, coroutineScope, fragment, actionLoader, action.code.orEmpty())
            is Action.Maas.ReturnWebservice -> returnWithCodeVehicle(action, coroutineScope, fragment, actionLoader)
            is Action.Maas.UsageWithCodeWebservice -> openDetail(fragment, ITEM_DETAIL_FRAGMENT, ItemDetailContext.UnlockCode(action.brandId))
            is Action.Maas.LockWithCodeWebservice -> openDetail(fragment, ITEM_DETAIL_FRAGMENT, ItemDetailContext.LockCode(action.brandId))
            is Action.Maas.ReturnWithCodeWebservice -> openDetail(fragment, ITEM_DETAIL_FRAGMENT, ItemDetailContext.ReturnCode(action.brandId))
            is Action.Maas.MaasUsageTaxiWebservice -> bookThisTaxiAction(action, coroutineScope, fragment, MutableLiveData())
            is Action.Maas.CancelBooking -> cancelBooking(action, coroutineScope, fragment, actionLoader)
            is Action.Maas.LinkProvider -> linkProvider(action, fragment)
            is Action.Maas.UnlinkProvider -> fragment.alert(null, UnlinkProviderAlert(this, coroutineScope, action, fragment))?.show()
            is Action.Maas.ActivateProvider -> appNetworkManager.network.brands[action.brandId]?.let { brand ->
                ActivateProviderBlock(this, coroutineScope, brand, fragment)()
            }
            is Action.Maas.DownloadInvoice -> fragment.context?.let {
                // This needs a context, so nothing is downloaded while the fragment has none.
                maasRepository.startInvoiceDownloader(it, action.brandId, action.bookingId)
            }
        }
        // The same action comes back whichever branch ran, even when that branch did nothing.
        return action
    }

    fun bookThisCarAction(
        action: Action.Maas.BookThisCar,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: MutableLiveData<*>,
        callContext: String
    ) {
        // task gets the loader only as a MutableLiveData, through asBooleanLoader, while
        // BookThisCarBlock gets the loader exactly as it was passed.
        coroutineScope.task(loading = loader.asBooleanLoader(), builder = BookThisCarBlock(this, action, callContext, fragment, coroutineScope, loader))
    }

    fun bookThisTaxiAction(
        action: Action.Maas.MaasUsageTaxiWebservice,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: MutableLiveData<LoaderResource?>
    ) {
        // Each Boolean that bookTaxiAction posts is passed on as a LoaderResource with no message.
        // observeForever must be called on the main thread, so this method must be called there
        // too.
        val taxiLoader = MutableLiveData<Boolean>().apply {
            observeForever { loading -> loader.postValue(LoaderResource(loading)) }
        }
        // On success the action is released from errorHandler and the bookings open. On error,
        // BookThisTaxiActionErrorHandler gets the LoaderResource loader, not taxiLoader.
        maasRepository.bookTaxiAction(
            action,
            coroutineScope,
            fragment,
            taxiLoader,
            {
                // This is done before navigating, so errorHandler no longer holds the action as
                // one to run again.
                errorHandler.actionDontNeedToBeHandledAnymore(action)
                navigateToBooking(fragment, coroutineScope)
            },
            BookThisTaxiActionErrorHandler(this, fragment, action, coroutineScope, loader)
        )
    }

    fun bookVehicleFromQrCodeResults(
        action: Action.Maas.QrCodeVehiclesWebService,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: MutableLiveData<LoaderResource?>,
        successBlock: NavigationFragment.() -> Unit
    ) {
        // No loading flag is given to task here. The builder gets the LoaderResource loader and
        // successBlock, which runs with the fragment as its receiver.
        coroutineScope.task(builder = BookVehicleFromQrCodeResultsBuilder(this, action, fragment, successBlock, coroutineScope, loader))
    }

    fun cancelBooking(
        action: Action.Maas.CancelBooking,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: MutableLiveData<*>
    ) {
        // Nothing is cancelled until the user answers CancelBookingAlert. When alert returns null,
        // no dialog appears and nothing happens.
        fragment.alert(null, CancelBookingAlert(this, coroutineScope, loader, action, fragment))?.show()
    }

    /**
     * loader is untyped. task gets it only when it is a MutableLiveData, while the failure step
     * gets it as passed, together with successBlock.
     */
    fun unlockVehicle(
        action: Action.Maas.UnlockVehicle,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: Any?,
        successBlock: () -> Unit
    ) {
        // Each step builds a new step object and calls it at once. The error step receives the
        // failure as its argument.
        coroutineScope.task<Unit>(loading = loader.asBooleanLoader()) {
            request { UnlockVehicleLocation(this@MaasActionRepository, action)() }
            success { UnlockVehicleSuccess(this@MaasActionRepository, action, fragment, coroutineScope, successBlock)() }
            error { UnlockVehicleFailure(this@MaasActionRepository, action, coroutineScope, fragment, loader, successBlock)(it) }
        }
    }

    /**
     * Unlock of a vehicle in use, without code.
     */
    fun unlockUsageVehicle(
        action: Action.Maas.UsageWebservice,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: MutableLiveData<Boolean>,
        successBlock: (suspend () -> Unit)?
    ) {
        // UnlockVehicleResultBlock holds these arguments, and the request, success and error
        // blocks read them through their parent. After an authentication error is solved, the
        // error block calls this method again with the same arguments.
        coroutineScope.task(loading = loader, builder = UnlockVehicleResultBlock(this, action, fragment, coroutineScope, successBlock, loader))
    }

    fun unlockWithCodeVehicle(
        action: Action.Maas.UsageWebservice,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: MutableLiveData<Boolean>,
        code: String
    ) {
        // This has the same shape as unlockUsageVehicle, but the code also goes to the builder.
        coroutineScope.task(loading = loader, builder = UnlockWithCodeResultBlock(this, code, action, fragment, coroutineScope, loader))
    }

    fun lockWithCodeVehicle(
        action: Action.Maas.LockWebservice,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: MutableLiveData<*>,
        code: String
    ) {
        // code is empty when the action has none, because startAction passes
        // action.code.orEmpty().
        coroutineScope.task(loading = loader.asBooleanLoader(), builder = LockWithCodeVehicleBuilder(this, code, action, fragment, coroutineScope, loader))
    }

    fun returnWithCodeVehicle(
        action: Action.Maas.ReturnWebservice,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: MutableLiveData<*>
    ) {
        // No code is taken here; ReturnWithCodeVehicleBlock gets the action and the raw loader.
        coroutineScope.task(loading = loader.asBooleanLoader(), builder = ReturnWithCodeVehicleBlock(this, action, fragment, coroutineScope, loader))
    }

    /**
     * Opens the bookings with no callback afterwards.
     */
    fun navigateToBooking(fragment: NavigationFragment, coroutineScope: CoroutineScope) {
        coroutineScope.launch(block = openBookings(fragment, null))
    }

    /**
     * Wraps the plain callback in a suspending lambda so it goes through the same openBookings.
     */
    fun navigateToBooking(fragment: NavigationFragment, coroutineScope: CoroutineScope, successBlock: () -> Unit) {
        coroutineScope.launch(block = openBookings(fragment) { successBlock() })
    }

    /**
     * successBlock may be null, in which case only the bookings open.
     */
    fun navigateToBooking(fragment: NavigationFragment, coroutineScope: CoroutineScope, successBlock: (suspend () -> Unit)?) {
        coroutineScope.launch(block = openBookings(fragment, successBlock))
    }

    /**
     * Scanning a vehicle's QR code needs the location permission, since the position is sent
     * with the unlock.
     */
    fun checkLocationPermissions(fragment: NavigationFragment): Boolean =
        FusedLocationClient.checkLocationPermission(fragment.context)

    private fun openQrCodeToUnlock(coroutineScope: CoroutineScope, fragment: NavigationFragment) {
        // OpenQrCodeToUnlockBlock gets only this repository and the fragment, so no loader is
        // shown for this step.
        coroutineScope.task(builder = OpenQrCodeToUnlockBlock(this, fragment))
    }

    /**
     * Opens the login page of the provider; its answer comes back to the app through redirectUrl.
     */
    private fun linkProvider(action: Action.Maas.LinkProvider, fragment: NavigationFragment) {
        // A local copy, so the null check can smart cast it.
        val authUrl = action.authUrl
        // Because || stops at the first true test, the login state is created only when there is a
        // URL. An Error from creating that state stops the login just as a missing URL does.
        if (authUrl.isNullOrEmpty() || maasRepository.createLoginToProviderState(action.brandId) is Result.Error) {
            fragment.context?.let { Toast.makeText(it, R.string.error_generic, Toast.LENGTH_SHORT).show() }
            return
        }
        // Opening the URL throws ActivityNotFoundException when no installed app can view it, and
        // the user then sees the same generic error.
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)))
        } catch (e: ActivityNotFoundException) {
            fragment.context?.let { Toast.makeText(it, R.string.error_generic, Toast.LENGTH_SHORT).show() }
        }
    }

    private fun openDetail(fragment: NavigationFragment, className: String, context: Parcelable) {
        // The target screen is found by class name and reads its context under ARG_CONTEXT.
        fragment.findNavController().navigateToFeatureFragment(className, bundleOf(ARG_CONTEXT to context))
    }

    /**
     * The loaders of the action screens only tell whether the action runs.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Any?.asBooleanLoader(): MutableLiveData<Boolean>? = this as? MutableLiveData<Boolean>

    /**
     * Returns the block that the navigateToBooking overloads launch in their scope: the result of
     * invoking the navigateToBooking value with the fragment and successBlock.
     */
    private fun openBookings(fragment: NavigationFragment, successBlock: (suspend () -> Unit)?) =
        navigateToBooking.let { navigate -> navigate(fragment, successBlock) }

    companion object {
        /**
         * Argument of the detail screens: their ItemDetailContext or CarVehicleContext.
         */
        const val ARG_CONTEXT = "context"

        /**
         * These are plain strings given to navigateToFeatureFragment as className. The compiler
         * does not check them, so moving or renaming those fragments means changing them here as
         * well.
         */
        private const val ITEM_DETAIL_FRAGMENT =
            "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment"
        private const val CAR_VEHICLE_DETAIL_FRAGMENT =
            "com.is.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailFragment"
    }
}

/*
 * Sends each action to the repository for its kind and records analytics events for it.
 * startAction dispatches on the action's sealed family (Maas, Core, RideSharing) and returns the
 * same action. tagAction builds extra tags from the action's type, its brandId when it is a
 * WithOperator, and the optional view context. It then picks a mixpanel event for the concrete
 * subtype and tracks it through the tag manager. A separate xiti event is sent only in one narrow
 * case. The two methods share no state; the extension file calls startAction and then tagAction.
 */
package com.`is`.android.data.action

import androidx.lifecycle.MutableLiveData

import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.action.WithOperator
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.BooleanTag
import com.ncapdevi.fragnav.NavigationFragment

import kotlinx.coroutines.CoroutineScope

/**
 * Holds no mutable state, so each call depends only on its arguments and the four injected
 * collaborators.
 */
class ServerActionRepository(
    private val tagManager: SDKTagManager,
    private val maasRepository: MaasActionRepository,
    private val coreRepository: CoreActionRepository,
    private val rideSharingRepository: RideSharingActionRepository,
) {


    fun startAction(
        action: Action,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        callContext: String? = null,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null
    ): Action {
        // Each branch forwards a different subset of the arguments: Core gets no coroutine scope,
        // loader or success block, and RideSharing also drops callContext, so those values are
        // ignored for those kinds.
        when (action) {
            is Action.Maas -> {
                maasRepository.startAction(action, coroutineScope, fragment, callContext, loader, successBlock)
            }
            is Action.Core -> {
                coreRepository.startAction(action, fragment, callContext)
            }
            is Action.RideSharing -> {
                rideSharingRepository.startAction(action, coroutineScope, fragment)
            }
        }
        // The input is returned as is, not any value produced by the delegate.
        return action
    }

    fun tagAction(action: Action, context: MixPanelViewContext?) {
        // Tags are added in order (type, then brand, then context, then per-action extras) and are
        // only sent if an event is chosen below.
        val extraTags: MutableList<BaseTag> = mutableListOf()

        val typeEvent = when (action.type) {
            Action.Type.PRIMARY -> Events.TYPE_PRIMARY
            Action.Type.SECONDARY -> Events.TYPE_SECONDARY
            Action.Type.TERTIARY -> Events.TYPE_TERTIARY
        }
        extraTags.add(BaseTag(Events.TYPE.value, typeEvent.value))

        (action as? WithOperator)?.brandId?.let { extraTags.add(BaseTag(Events.MSP.value, it)) }

        // A null context adds no context tag, but the event is still sent.
        context?.let {
            val contextEvent = when (it) {
                MixPanelViewContext.AROUND -> Events.CONTEXT_AROUND
                MixPanelViewContext.BOOK_DETAIL -> Events.CONTEXT_BOOK_DETAIL
                MixPanelViewContext.ROAD_MAP -> Events.CONTEXT_ROAD_MAP
                MixPanelViewContext.AROUND_DETAIL -> Events.CONTEXT_AROUND_DETAIL
                MixPanelViewContext.FORM_DETAIL -> Events.CONTEXT_FORM_DETAIL
            }
            extraTags.add(BaseTag(Events.CONTEXT.value, contextEvent.value))
        }

        // Every listed subtype maps to one event or to null. For example, BookThisCar yields
        // BOOK_ACTION carrying only the shared tags. Subtypes mapped to null send no mixpanel
        // event, and the tags built so far are discarded.
        val event = when (action) {
            is Action.Core.WebViewDisplay -> {
                extraTags.add(BooleanTag(Events.EXTERNAL.value, false))
                extraTags.add(BaseTag(Events.URL.value, action.uri))
                Events.OPEN_ACTION
            }
            is Action.Core.WebExternalDisplay -> {
                extraTags.add(BooleanTag(Events.EXTERNAL.value, true))
                extraTags.add(BaseTag(Events.URL.value, action.uri))
                Events.OPEN_ACTION
            }
            is Action.Core.CarStationDetailedView -> Events.LIST_ACTION
            is Action.Core.BikeStationDetailedView -> Events.LIST_ACTION
            is Action.Core.KickScooterStationDetailedView -> Events.LIST_ACTION

            is Action.Maas.CarSharingForm -> Events.FORM_ACTION
            is Action.Maas.BookThisCar -> Events.BOOK_ACTION
            is Action.Core.GoToLocation -> Events.GO_ACTION
            is Action.Maas.CancelBooking -> Events.CANCEL_ACTION
            is Action.Maas.UsageWithQrCode -> Events.UNLOCK_ACTION
            is Action.Maas.UsageWithCodeWebservice -> Events.UNLOCK_ACTION
            is Action.Maas.UsageWebservice -> Events.UNLOCK_ACTION
            is Action.Maas.UnlockVehicle -> Events.UNLOCK_ACTION
            is Action.Maas.MaasUsageTaxiWebservice -> Events.BOOK_ACTION
            is Action.Core.ContactMsp -> Events.CONTACT_ACTION
            is Action.Core.OpenTimeSheets -> Events.SCHEDULES_ACTION

            is Action.Maas.LinkProvider -> {
                // Only the exact string "basic" selects TYPE_BASIC; any other scheme, including a
                // different letter case, gives TYPE_WEBVIEW.
                val event = if (action.authScheme == "basic") {
                    Events.TYPE_BASIC
                } else {
                    Events.TYPE_WEBVIEW
                }
                extraTags.add(BaseTag(Events.MSP_TYPE.value, event.value))
                Events.MENU_SERVICES_LOGIN
            }
            is Action.Maas.UnlinkProvider -> Events.MENU_SERVICES_LOGOUT

            is Action.RideSharing.CreateTrip,
            is Action.RideSharing.ShowTrip,
            is Action.RideSharing.BookTrip,
            is Action.Core.ChargingStationDetailedView,
            is Action.Maas.LockWebservice,
            is Action.Maas.ReturnWebservice,
            is Action.Maas.LockWithCodeWebservice,
            is Action.Maas.ReturnWithCodeWebservice,
            is Action.Maas.QrCodeVehiclesWebService,
            is Action.Maas.ActivateProvider,
            is Action.Maas.DownloadInvoice,
            is Action.Core.Deeplink,
            is Action.Core.GoFromLocation -> null
        }

        if (event != null) {
            tagManager.track {
                mixpanel(event.value) {
                    setExtras(extraTags)
                }
            }
        }

        // This runs independently of the mixpanel event above. It requires an external web display
        // whose taggingInfo flags a ridesharing vehicle, a non-null brandId, and the ROAD_MAP
        // context. A null taggingInfo fails the == true check.
        if (action is Action.Core.WebExternalDisplay &&
            action.taggingInfo?.isRidesharingVehicle == true &&
            action.brandId != null && context == MixPanelViewContext.ROAD_MAP) {
            tagManager.track {
                val operatorName = action.brandId
                // The event name is the prefix followed directly by the brand id, with no
                // separator.
                xiti(XitiEvents.BOOK_PREFIX.value + operatorName) {
                    type = XitiEvents.TYPE_EVENT.value
                    chapter1 = XitiChapters.ROUTE.value
                    chapter2 = XitiChapters.DETAIL.value
                    chapter3 = XitiChapters.CARSHARING.value
                }
            }
        }
    }

}

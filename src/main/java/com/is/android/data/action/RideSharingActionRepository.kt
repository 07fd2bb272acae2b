/*
 * Sends a ride-sharing action to one of three screens: ad creation, a read-only journey detail, or
 * a booking stepper. startAction picks the branch by the action's subtype. The show and book
 * branches first call getAds, and only when that request succeeds do they run the same use case
 * again with the same ids and use its result. Both branches need the caller's coroutine scope and
 * fragment to still be alive when that second request ends. Booking also needs a logged-in user;
 * otherwise an alert offers the login screen.
 */
package com.`is`.android.data.action

import android.content.Intent
import com.google.gson.Gson
import com.calberio.core.feature.Ridesharing
import com.calberio.core.util.Feature
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.getActivityWithName
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.model.core.data.action.Action
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.JourneysReponse
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.trip.TripParameter
import com.`is`.android.domain.usecases.GetRideSharingUserJourneyUseCase
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.ridesharing.MultimodalAdViewModel
import com.`is`.android.views.trip.search.TripParameterFactory
import com.ncapdevi.fragnav.NavigationFragment
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The use case takes an ad id, a departure place id and an arrival place id, in that order, and
 * returns a JourneysReponse.
 */
class RideSharingActionRepository(private val rideSharingUser : GetRideSharingUserJourneyUseCase) {


    fun startAction(
        action: Action.RideSharing,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment
    ): Action.RideSharing {
        // Show and book only start asynchronous work here, so returning does not mean their screen
        // has opened.
        when (action) {
            is Action.RideSharing.CreateTrip -> {
                openCreateAdView(action, fragment)
            }
            is Action.RideSharing.ShowTrip -> {
                openRideSharingDetailView(action, coroutineScope, fragment)
            }
            is Action.RideSharing.BookTrip-> {
                goBooking(action, coroutineScope, fragment)
            }
        }
        // The action is returned unchanged, whichever branch ran.
        return action
    }

    private fun openCreateAdView(action: Action.RideSharing.CreateTrip, fragment: NavigationFragment) {
        // The action's poi is converted to the app's POI type, so it can be used as a GONOW
        // destination.
        val poi: POI = POI.fromNewPoi(action.poi)
        TripParameterFactory().buildTripParameterWithDestination(
            poi,
            TripParameter.TripType.GONOW
        )
        // The create-ad flow is opened through the fragment's nav controller, so the fragment must
        // still be attached.
        Ridesharing.startCreateAd(fragment.findNavController())
    }

    private fun openRideSharingDetailView(
        action: Action.RideSharing.ShowTrip,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment
    ) {
       getAds(action.placeFromId, action.placeToId, action.ridesharingAdId, coroutineScope) {
           with(coroutineScope) {
               task {
                   request {
                       // This second request runs only after getAds has succeeded, and its
                       // response is the one whose journeys are shown.
                       rideSharingUser.invoke(action.ridesharingAdId, action.placeFromId, action.placeToId)
                   }
                   success { reponse: JourneysReponse ->
                       val viewModel = (fragment.activity as MainCalbeRio).getViewModel<MultimodalAdViewModel>()
                       viewModel.journeys = reponse.journeys
                       // The view model is shared with the detail screen. The selected journey is
                       // the first one, or null when the list is empty.
                       viewModel.journey = reponse.journeys.firstOrNull()
                       // The destination is looked up by class name and opened in the read-only
                       // results context.
                       fragment.findNavController().navigateToFeatureFragment(
                           "com.calberio.ridesharing.legacy.multimodal.MultimodalJourneyDetailFragment",
                           bundleOf("intent_ad_context" to RideSharingAd.Context.RESULTS_READ_ONLY_DETAILS)
                       )
                   }
               }

           }
       }
    }

    private fun goBooking(action: Action.RideSharing.BookTrip, coroutineScope: CoroutineScope, fragment: NavigationFragment) {
        // Booking first checks the logged-in state; no request is sent for a guest.
        if (Contents.get().userManager.userLogged()) {
            getAds(action.placeFromId, action.placeToId, action.ridesharingAdId, coroutineScope) {
                with(coroutineScope) {
                    task {
                        request {
                            rideSharingUser.invoke(action.ridesharingAdId, action.placeFromId, action.placeToId)
                        }
                        success { reponse: JourneysReponse ->
                            val intent =
                                Intent(
                                    fragment.context,
                                    getActivityWithName("com.calberio.ridesharing.legacy.multimodal.MultimodalReplyToJourneyStepperActivity")
                                )
                            val gson = Gson()
                            // Only the first journey is sent, as JSON under "intent_journey". With
                            // an empty list, Gson serialises null as the text "null".
                            intent.putExtra(
                                "intent_journey",
                                gson.toJson(
                                    reponse.journeys.firstOrNull()
                                )
                            )
                            fragment.startActivity(intent)
                        }
                    }

                }
            }
        } else {
            // If the fragment has no context, no alert is shown and nothing happens.
            fragment.context?.let { context ->
                context.alert {
                    setMessageResource(R.string.must_be_logged)
                    negativeButton(android.R.string.cancel) { }
                    // Login creates a fresh instance of the authentication feature's main class by
                    // reflection, which needs a public no-argument constructor.
                    positiveButton(R.string.menu_login) {
                        fragment.findNavController().navigate(
                            Feature.Authentication.getMainClass(context).java
                                .newInstance() as Fragment
                        )
                    }
                }.show()
            }
        }
    }

    // Loads the journeys of the ad, then calls [function] once the request succeeded.
    private fun getAds(
        placeFromId: String,
        placeToId: String,
        ridesharingAdId: String,
        coroutineScope: CoroutineScope,
        function: () -> Unit
    ) {
        with(coroutineScope) {
            task {
                request {
                    rideSharingUser.invoke(
                        ridesharingAdId,
                        placeFromId,
                        placeToId
                    )
                }
                // The response is thrown away here; success only triggers the callback.
                success { _: JourneysReponse ->
                    function.invoke()
                }
            }
        }
    }
}

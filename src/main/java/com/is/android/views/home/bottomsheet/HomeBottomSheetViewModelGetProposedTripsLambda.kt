/*
 * Fills a CoroutineResultBuilder for one user: the request wraps ridesharingAdsUseCase output in
 * RidesharingAds as Result.Success, and the success handler passes its ridesharingads list to the
 * model's setTripsItems.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.sdk.result.Result
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.`is`.android.data.ridesharing.RidesharingAds
import com.`is`.android.domain.user.User

/** Récupère les annonces covoiturage de l'utilisateur puis les affiche */
internal class HomeBottomSheetViewModelGetProposedTripsLambda(
    val user: User,
    val model: HomeBottomSheetViewModel
) :
    (CoroutineResultBuilder<RidesharingAds>) -> Unit {

    override fun invoke(builder: CoroutineResultBuilder<RidesharingAds>) {
        // Success is always built here; the request block itself produces no failure Result.
        builder.request { Result.Success(RidesharingAds(model.ridesharingAdsUseCase(user))) }
        builder.success { model.setTripsItems(it.ridesharingads) }
    }
}

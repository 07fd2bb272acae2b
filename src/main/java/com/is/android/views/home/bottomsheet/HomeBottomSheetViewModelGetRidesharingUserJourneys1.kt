/*
 * Configures a CoroutineResultBuilder for active weeks: the request wraps whatever
 * activeWeekUseCase returns in Result.Success, and the success block hands that list to
 * setActiveTripsItems on the same model.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.sdk.result.Result
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek

/**
 * Récupère la semaine active puis affiche les Trajets Covoiturage correspondants.
 */
internal class HomeBottomSheetViewModelGetRidesharingUserJourneys1(
    val model: HomeBottomSheetViewModel
) : (CoroutineResultBuilder<List<ActiveWeek>>) -> Unit {

    override fun invoke(builder: CoroutineResultBuilder<List<ActiveWeek>>) {
        builder.request { Result.Success(model.activeWeekUseCase()) }
        builder.success { model.setActiveTripsItems(it) }
    }
}

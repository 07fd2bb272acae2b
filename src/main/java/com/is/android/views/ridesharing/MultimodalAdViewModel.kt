/*
 * Parses a serialized journeys response with Gson and keeps both the full list and the selected
 * journey, so init must run before either field is read.
 */
package com.`is`.android.views.ridesharing

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.JourneysReponse
import com.`is`.android.domain.trip.results.Journey

/***
 * ViewModel for multimodal ride sharing journeys
 */
class MultimodalAdViewModel(val sdkTagManager: SDKTagManager) : ViewModel() {

    var journeys: List<Journey>? = null
    var journey: Journey? = null

    fun init(journeysString: String, journeyIndex: Int) {
        val reponse = Gson().fromJson(journeysString, JourneysReponse::class.java)
        this.journeys = reponse?.journeys
        // An index outside the list throws IndexOutOfBoundsException, while a null response or
        // list leaves both fields null.
        this.journey = reponse?.journeys?.get(journeyIndex)
    }

}

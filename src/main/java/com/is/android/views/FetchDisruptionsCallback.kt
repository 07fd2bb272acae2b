/*
 * Retrofit callback that stores a successful disruptions response in the shared Contents holder
 * and only logs HTTP errors and failures, leaving the previously stored value in place.
 */
package com.`is`.android.views

import com.calberio.log.Timber
import com.`is`.android.Contents
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the disruptions of the lines, fetched once the network is loaded, in the legacy holder.
 */
class FetchDisruptionsCallback : Callback<LineTimeSortedLinesDisruptionsResponse> {

    override fun onResponse(
        call: Call<LineTimeSortedLinesDisruptionsResponse>,
        response: Response<LineTimeSortedLinesDisruptionsResponse>
    ) {
        // A 2xx response can still have a null body, which then replaces the stored disruptions.
        if (response.isSuccessful) {
            Contents.get().linesDisruptions = response.body()
        } else {
            Timber.w("Lines disruptions not loaded: ${response.code()} ${response.message()}")
        }
    }

    override fun onFailure(call: Call<LineTimeSortedLinesDisruptionsResponse>, t: Throwable) {
        Timber.w(t)
    }
}

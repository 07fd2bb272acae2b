/*
 * Holds the network's lines and the current mode and text, and pushes the matching lines to an
 * attached ILinesView. Lines arrive either from the line manager through init or from the locality
 * endpoint, and both paths end in showFilteredLines or showError. filterLinesByMode and filter
 * only store their value and show again once lines exist; filterLinesByMode also starts a load
 * when none exists. Every call to the view is skipped while it is detached, so results that arrive
 * late are dropped.
 */
package com.`is`.android.views.schedules.lines.v2

import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Modes
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.Contents
import com.`is`.android.ISApp
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.domain.LinesResponse
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.line.LineManager
import com.`is`.android.tools.StringTools
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.Locale

/**
 * Loads the lines of the network for the screen contextType (or those of a locality) and shows
 * them filtered by the selected mode and the typed text. With showRecentOnEmptySearch, clearing
 * the text shows the recent lines instead of every line.
 */
class LinesPresenter(
    private val contextType: String?,
    private val showRecentOnEmptySearch: Boolean
) : KoinComponent {

    private var view: ILinesView? = null
    private var lines: List<Line>? = null
    private var mode: Modes? = null
    private var filterText: String = ""

    /**
     * Built on the first locality request, with the V3 base URL and the shared HTTP client.
     */
    private val localityService: LocalityLinesService by lazy {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get<OkHttpClient>())
            .build()
            .create(LocalityLinesService::class.java)
    }

    fun attachView(view: ILinesView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    /**
     * Loads the lines of the network again.
     */
    fun init() {
        view?.showLoading()
        Contents.get().lineManager.callLines(ISApp.appContext, contextType.orEmpty(), object : LineManager.Listener {
            override fun onLinesLoaded(lines: List<Line>) {
                this@LinesPresenter.lines = lines
                showFilteredLines()
            }

            override fun onLinesFailed(error: Throwable) {
                showError(error)
            }
        })
    }

    /**
     * Shows again what was loaded, e.g. when coming back to the screen.
     */
    fun onStart() {
        // Does nothing before the first load has succeeded.
        if (lines != null) showFilteredLines()
    }

    fun getLinesFromLocalityAPI(localityId: String) {
        view?.showLoading()
        localityService.getLocalityLines(Parameters.getNetwork(ISApp.appContext), localityId)
            .enqueue(object : Callback<LinesResponse> {
                override fun onResponse(call: Call<LinesResponse>, response: Response<LinesResponse>) {
                    val body = response.body()
                    // A non-success response or an empty body is routed to onFailure, where it
                    // gets the generic error because it is not an IOException.
                    if (response.isSuccessful && body != null) {
                        lines = body.lines
                        showFilteredLines()
                    } else {
                        onFailure(call, IllegalStateException("Locality lines not loaded: HTTP ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<LinesResponse>, t: Throwable) {
                    showError(t)
                }
            })
    }

    fun filterLinesByMode(mode: Modes?) {
        this.mode = mode
        // Selecting a mode before any lines are loaded starts the load, and the mode is applied
        // once the load succeeds.
        if (lines == null) init() else showFilteredLines()
    }

    fun filter(text: String) {
        filterText = text
        if (lines != null) showFilteredLines()
    }

    private fun showFilteredLines() {
        val view = view ?: return
        // With recent lines enabled, an empty text always shows the empty search, whatever mode is
        // selected.
        if (filterText.isEmpty() && showRecentOnEmptySearch) {
            view.showEmptySearch()
            return
        }
        val text = StringTools.normalize(filterText).lowercase(Locale.getDefault())
        val filtered = lines.orEmpty()
            .filter { line -> mode == null || Modes.fromEnumNullable(line.mode) == mode }
            .filter { line ->
                text.isEmpty() ||
                        StringTools.normalize(line.sname.orEmpty()).lowercase(Locale.getDefault()).contains(text) ||
                        StringTools.normalize(line.lname.orEmpty()).lowercase(Locale.getDefault()).contains(text)
            }
        // No match for a typed text shows the empty-results state; an empty list with no text is
        // still passed on to showLines.
        if (filtered.isEmpty() && text.isNotEmpty()) {
            view.showEmptySearchResults()
        } else {
            view.showLines(filtered)
        }
    }

    private fun showError(error: Throwable) {
        Timber.w(error)
        // IOException, which covers connection failures, gets the no-connection image and message;
        // anything else gets the generic ones.
        if (error is IOException) {
            view?.showError(R.drawable.ic_no_connection, R.string.error_network_not_connected)
        } else {
            view?.showError(R.drawable.ic_no_result, R.string.error_generic)
        }
    }
}

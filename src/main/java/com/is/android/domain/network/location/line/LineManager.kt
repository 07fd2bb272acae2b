package com.`is`.android.domain.network.location.line

import android.content.Context
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.Parameters
import com.`is`.android.domain.LinesResponse
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections

/**
 * Loads and holds the lines of the network. Lines met only in a schedule response are added to
 * lines as unknown lines until the network's list knows them.
 */
class LineManager : KoinComponent {

    /**
     * Told when the network's lines are loaded, or could not be.
     */
    interface Listener {
        fun onLinesLoaded(lines: List<Line>)

        fun onLinesFailed(error: Throwable)
    }

    val lines: MutableList<Line> = Collections.synchronizedList(mutableListOf())

    // Built for each call, on the server the app is set to at that time.
    private val service: LinesService
        get() = Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get<OkHttpClient>())
            .build()
            .create(LinesService::class.java)

    fun getLineById(id: String?): Line? = synchronized(lines) { lines.firstOrNull { it.id == id } }

    /**
     * Removes this unknown line, so a fuller copy can take its place.
     */
    fun removeUnknownLine(line: Line) {
        synchronized(lines) { lines.removeAll { it === line } }
    }

    /**
     * Fetches the lines of the configured network for the screen tabContext and replaces the held
     * ones; the listener is called on the main thread.
     */
    fun callLines(context: Context, tabContext: String, listener: Listener) {
        service.getLines(Parameters.getNetwork(context), tabContext).enqueue(object : Callback<LinesResponse> {
            override fun onResponse(call: Call<LinesResponse>, response: Response<LinesResponse>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    synchronized(lines) {
                        lines.clear()
                        lines.addAll(body.lines)
                    }
                    listener.onLinesLoaded(body.lines)
                } else {
                    onFailure(call, IllegalStateException("Lines not loaded: HTTP ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<LinesResponse>, t: Throwable) {
                Timber.w(t)
                listener.onLinesFailed(t)
            }
        })
    }
}

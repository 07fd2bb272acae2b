/*
 * Wraps the platform TextToSpeech engine, which starts asynchronously. Text asked for before the
 * engine is ready is kept in pendingText, and the init callback speaks it or reports the failure.
 * Utterance callbacks arrive off the main thread and are posted to it through mainHandler, so the
 * listener set by setListener is always called on the main thread. The listener must be set before
 * reading for the end to be reported.
 */
package com.`is`.android.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.core.os.ConfigurationCompat
import com.calberio.log.Timber
import com.`is`.android.R
import com.`is`.android.domain.schedules.nextdepartures.v3.SchedulesStopArea
import com.`is`.android.tools.date.DateTools
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Reads the next departures of a stop aloud, for the visually impaired.
 */
class TTSHelper(context: Context) {

    interface TSSReadingListener {
        /**
         * Called on the main thread once a reading is over, or could not be done.
         */
        fun onFinishedReading()
    }

    /**
     * The application context is kept so that the engine does not hold on to an activity.
     */
    private val context = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: TSSReadingListener? = null
    /**
     * Stays false until the engine reports SUCCESS, and stays false if initialisation fails.
     */
    private var ready = false
    /**
     * Only the latest text is kept, so a second read before init replaces the first.
     */
    private var pendingText: String? = null

    private val textToSpeech: TextToSpeech = TextToSpeech(this.context) { status ->
        ready = status == TextToSpeech.SUCCESS
        if (ready) {
            configure()
            pendingText?.let { speak(it) }
        } else {
            Timber.w("Text to speech unavailable: $status")
            // On failure, a waiting caller is still told the reading is finished, so it is not
            // left waiting.
            pendingText?.let { finished() }
        }
        pendingText = null
    }

    fun setListener(listener: TSSReadingListener?) {
        this.listener = listener
    }

    /**
     * Reads, for each line and direction of schedulesStopArea, in how many minutes its next
     * departures leave stopPointName.
     */
    fun readNextDeparture(schedulesStopArea: SchedulesStopArea, stopPointName: String) {
        read(buildText(schedulesStopArea, stopPointName))
    }

    /**
     * Reads text aloud, once the engine is ready if it is not yet.
     */
    fun read(text: String) {
        if (ready) speak(text) else pendingText = text
    }

    /**
     * Stops the reading in progress.
     */
    fun shutUp() {
        pendingText = null
        // Clearing pendingText first stops the init callback from speaking text that was
        // cancelled.
        if (ready) textToSpeech.stop()
    }

    private fun configure() {
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
        textToSpeech.language = locale
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) = Unit

            // Success and error both end in finished, so every utterance produces exactly one
            // callback.
            override fun onDone(utteranceId: String?) = finished()

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) = finished()
        })
    }

    private fun speak(text: String) {
        // QUEUE_FLUSH drops whatever is being spoken, so a new reading interrupts the previous
        // one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID)
    }

    private fun finished() {
        mainHandler.post { listener?.onFinishedReading() }
    }

    private fun buildText(schedulesStopArea: SchedulesStopArea, stopPointName: String): String {
        val now = Date()
        val sentences = mutableListOf(context.getString(R.string.tts_next_departures_at, stopPointName))
        schedulesStopArea.getLines().orEmpty().forEach { lineDirections ->
            lineDirections.getDirections().orEmpty().forEach { directions ->
                val minutes = directions.getTimes().orEmpty()
                    .mapNotNull { DateTools.parseISO8601Date(it.departuredatetime) }
                    .map { TimeUnit.MILLISECONDS.toMinutes(it.time - now.time).coerceAtLeast(0).toInt() }
                if (minutes.isNotEmpty()) {
                    sentences.add(
                        context.getString(
                            R.string.tts_line_towards,
                            lineDirections.getLine()?.sname.orEmpty(),
                            directions.getDirection()?.getDirection().orEmpty(),
                            minutes.joinToString(", ") { context.resources.getQuantityString(R.plurals.tts_in_minutes, it, it) }
                        )
                    )
                }
            }
        }
        // A size of 1 means only the opening sentence was added, because no direction had any
        // departure.
        if (sentences.size == 1) sentences.add(context.getString(R.string.tts_no_departure))
        return sentences.joinToString(" ")
    }

    companion object {
        private const val UTTERANCE_ID = "next_departures"
    }
}

/*
 * Displays a feature's walkthrough page in a full-screen WebView, and can first check whether the
 * server has one. presentFeature sends a HEAD request for the feature's tutorials address through
 * the shared OkHttpClient. It answers the IWalkThrough callback on the main thread, with that same
 * address on a successful status or a message otherwise.
 */
package com.`is`.android.views.tutorials

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.`is`.android.koin.getServerAddress
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.koin.java.KoinJavaComponent.getKoin
import java.io.IOException

/**
 * Shows the walkthrough page of a feature, whose address comes in the "TUTOURL" extra.
 */
class WalkThroughActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // With a WebViewClient set, links clicked in the page load inside this WebView rather than
        // in another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // Without the extra there is nothing to show, so the activity finishes.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) } ?: finish()
    }

    companion object {
        private const val EXTRA_URL = "TUTOURL"

        /**
         * Looks for the walkthrough page of the feature on the server, and answers on the main
         * thread with its address when it is there.
         */
        fun presentFeature(context: Context, feature: String, callback: IWalkThrough) {
            val url = context.getServerAddress("tutorials/$feature")
            val mainHandler = Handler(Looper.getMainLooper())
            // HEAD only asks whether the page exists, without downloading its body.
            val request = Request.Builder().url(url).head().build()
            getKoin().get<OkHttpClient>().newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    // use closes the response. The status code stays readable afterwards for the
                    // failure message.
                    val found = response.use { it.isSuccessful }
                    mainHandler.post {
                        if (found) callback.onSuccess(url)
                        else callback.onFailed("No walkthrough for $feature (${response.code})")
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post { callback.onFailed("No walkthrough for $feature: ${e.message}") }
                }
            })
        }
    }
}

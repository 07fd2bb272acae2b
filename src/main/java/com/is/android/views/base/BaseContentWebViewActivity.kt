/*
 * Shows one piece of content in a web view built in code. A non-empty title extra replaces the
 * screen's title. The HTML extra is loaded as an address when its scheme is http, https or file;
 * otherwise it is rendered as HTML text. With the open-external extra, every link the page follows
 * is handed to another app instead.
 */
package com.`is`.android.views.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calberio.log.Timber

/**
 * Shows a page in a web view: "INTENT_HTML" holds its address, or the HTML itself, and
 * "INTENT_TITLE" the screen's title. With "OPEN_EXTERNAL", the links of the page open in the
 * browser.
 */
class BaseContentWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val openExternal = intent.getBooleanExtra(EXTRA_OPEN_EXTERNAL, false)
        intent.getStringExtra(EXTRA_TITLE)?.takeIf { it.isNotEmpty() }?.let { title = it }

        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the web view load the link itself.
                if (!openExternal) return false
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e)
                }
                // Returns true even when no app could open the link, so the web view never
                // navigates away.
                return true
            }
        }
        setContentView(webView)

        val content = intent.getStringExtra(EXTRA_HTML).orEmpty()
        // Example: an https address parses with scheme https and is loaded as a page, while markup
        // such as <p>Hi</p> has no scheme and is rendered as HTML.
        val scheme = Uri.parse(content).scheme
        if (scheme == "http" || scheme == "https" || scheme == "file") {
            webView.loadUrl(content)
        } else {
            // With a null base URL, WebView treats the page as about:blank.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }
    }

    companion object {
        private const val EXTRA_TITLE = "INTENT_TITLE"
        private const val EXTRA_HTML = "INTENT_HTML"
        private const val EXTRA_OPEN_EXTERNAL = "OPEN_EXTERNAL"
    }
}

package com.`is`.android.sharedextensions

import android.webkit.WebView

/**
 * Loads the web page passed as a [String].
 */
fun WebView.loadUrlString(url: String) {
    // Loads PDF links through the Google Drive viewer. The match is case-sensitive, and a query
    // string after ".pdf" prevents it.
    if (url.endsWith(".pdf")) {
        val urlPdf: String = "https://drive.google.com/viewerng/viewer?embedded=true&url=$url"
        this.loadUrl(urlPdf)
    } else {
        this.loadUrl(url)
    }
}

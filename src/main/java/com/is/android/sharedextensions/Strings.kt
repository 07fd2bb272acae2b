package com.`is`.android.sharedextensions

import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.core.text.HtmlCompat

/**
 * Color of a hex string, with or without its leading '#', e.g. "FF0000" or "#80FF0000".
 * defaultColor when the string is null or not a color.
 */
infix fun String?.parseColor(defaultColor: Int): Int {
    if (this.isNullOrBlank()) return defaultColor
    return try {
        Color.parseColor(if (startsWith("#")) this else "#$this")
    } catch (e: IllegalArgumentException) {
        defaultColor
    }
}

/**
 * Html text with its links, plus the plain urls, e-mails... of linkifyMask made clickable. Images
 * of the html are loaded by imageGetter. A null string gives an empty text.
 */
fun String?.linkifyHtml(linkifyMask: Int = Linkify.ALL, imageGetter: Html.ImageGetter? = null): Spannable {
    val spannable = SpannableString(HtmlCompat.fromHtml(this.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null))
    // Linkify drops the links already there, so the html ones are put back after it
    val htmlLinks = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        .map { Triple(it.url, spannable.getSpanStart(it), spannable.getSpanEnd(it)) }
    Linkify.addLinks(spannable, linkifyMask)
    htmlLinks.forEach { (url, start, end) ->
        spannable.setSpan(URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

/**
 * Value of the query parameter name of this url.
 */
fun String.queryParams(name: String): String? = Uri.parse(this).getQueryParameter(name)

fun String?.setNullIfBlank(): String? = if (isNullOrBlank()) null else this

/**
 * False for null, unlike [kotlin.text.isNotEmpty].
 */
fun CharSequence?.isNotEmpty(): Boolean = !isNullOrEmpty()

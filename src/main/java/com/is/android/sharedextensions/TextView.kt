/*
 * Sets a TextView's text from an HTML string, using the flags-based Html.fromHtml on API 24 and
 * above and the single-argument form below it; a null message leaves the current text untouched.
 */
package com.`is`.android.sharedextensions

import android.os.Build
import android.text.Html
import android.widget.TextView

fun TextView.displayHtmlText(message: String?) {
    if (message != null) {
        text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                message,
                Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
            )
        } else {
            Html.fromHtml(message)
        }
    }
}

package com.calberio.core.util

import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.util.Locale

object DataBindingAdapters {

    /**
     * Shows text with its first letter upper-cased. text is either a string or a string resource
     * id; the id 0 shows nothing.
     */
    @BindingAdapter("textCapitalized")
    @JvmStatic
    fun bindTextCapitalized(view: TextView, text: Any?) {
        val value = when (text) {
            is Int -> if (text != 0) view.context.getString(text) else ""
            null -> ""
            else -> text.toString()
        }
        view.text = value.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
}

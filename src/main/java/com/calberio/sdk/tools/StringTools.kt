package com.calberio.sdk.tools

import java.util.Locale

object StringTools {

    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    /**
     * Upper-cases the first character, e.g. "bus" gives "Bus".
     */
    @JvmStatic
    fun capitalize(value: String): String =
        value.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}

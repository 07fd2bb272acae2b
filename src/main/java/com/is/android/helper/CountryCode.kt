package com.`is`.android.helper

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * Countries whose phone numbers can be entered, with their international calling code.
 */
enum class CountryCode(private val isoCountry: String, val code: String) {
    FRANCE("FR", "+33"),
    BELGIUM("BE", "+32"),
    LUXEMBOURG("LU", "+352"),
    SWITZERLAND("CH", "+41"),
    MONACO("MC", "+377"),
    GERMANY("DE", "+49"),
    SPAIN("ES", "+34"),
    ITALY("IT", "+39"),
    UNITED_KINGDOM("GB", "+44");

    /**
     * The country's name in the language of context, with its code: "France (+33)".
     */
    fun getLabel(context: Context?): String? = context?.let { "${countryName(it)} ($code)" }

    /**
     * The country's letters and code: "FR +33".
     */
    fun getSmallLabel(context: Context): String = "$isoCountry $code"

    private fun countryName(context: Context): String {
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
        return Locale("", isoCountry).getDisplayCountry(locale)
    }
}

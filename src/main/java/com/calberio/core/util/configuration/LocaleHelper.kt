/*
 * Reads the language choice stored as an index string in the default shared preferences and maps
 * it to a Locale through the settings_languages_codes array, where index 0 can stand for the
 * system language. getSavedLocale feeds setDefaultLocale, getNewConfig and getCurrentLocale.
 * updateNewConfiguration applies the locale to the Configuration and also to the JVM default, so
 * later Locale.getDefault() calls see the saved choice. The helper also builds links suffixed with
 * a language code and formats dates with a fallback locale.
 */
package com.calberio.core.util.configuration

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.core.util.Pair
import androidx.preference.PreferenceManager
import com.calberio.core.R
import com.calberio.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object LocaleHelper {

    const val PREF_LANGUAGES = "pref_app_locale_language"

    fun getSavedLocale(context: Context): Pair<Locale?, String> {
        // A missing key yields "0". The value is parsed with toInt, so a non-numeric string throws
        // NumberFormatException.
        val prefLang = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LANGUAGES, "0")!!
        val setLocale = localeFromLanguageSelector(context, prefLang.toInt())
        return Pair(setLocale, prefLang)
    }

    /**
     * Get current locale
     */
    fun getCurrentLocale(context: Context): Locale {
        // Falls back to Locale.getDefault() when the index is "0" or the mapping gave null. That
        // default may already have been changed by updateNewConfiguration.
        return getSavedLocale(context)
            .takeUnless { it.second == "0" }?.takeIf { it.first != null }
            ?.let { it.first!! } ?: java.util.Locale.getDefault()
    }

    /**
     * Returns a [Locale] object based on the [Resources] of the given [Context],
     * configured to the specified language at the given [index] on the list.
     *
     * @param context The current [Context].
     * @param index Pointer to the wanted language.
     * @return The associated [Locale] which represents the wanted language.
     */
    @JvmStatic
    fun localeFromLanguageSelector(context: Context, index: Int): Locale? {
        val res = context.resources
        val localeList = res.getStringArray(R.array.settings_languages_codes)

        return when {
            // Index 0 maps to the system locale only when the array contains "default". Otherwise
            // it falls through and builds Locale(localeList[0], "GB").
            index == 0 && localeList.contains("default") -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Resources.getSystem().configuration.locales.get(0)
                else Resources.getSystem().configuration.locale
            }
            index != -1 -> {
                try {
                    // The country is fixed to "GB". An index outside the array throws, which is
                    // caught here and turned into null.
                    Locale(localeList[index], "GB")
                } catch (e: Exception) {
                    Timber.w(e, "The given locale index [$index] from localeList[${localeList.size}] returned null")
                    null
                }
            }
            else -> {
                // A null result makes updateNewConfiguration leave the configuration unchanged.
                null
            }
        }
    }

    @JvmStatic
    fun setDefaultLocale(context: Context): Context = setLocale(context, getSavedLocale(context))

    @JvmStatic
    fun setLocale(context: Context, localeWithIndex: Pair<Locale?, String>): Context {
        // The configuration comes from context.resources and is modified in place. On N and later
        // a new Context is returned; on older versions the same Context is returned with its
        // resources updated.
        val conf = updateNewConfiguration(context, localeWithIndex)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createConfigurationContext(conf)
        } else {
            context.resources.updateConfiguration(
                conf,
                context.resources.displayMetrics
            )
            context
        }
    }

    @JvmStatic
    fun getNewConfig(context: Context): Configuration {
        return updateNewConfiguration(context, getSavedLocale(context))
    }

    @JvmStatic
    fun updateNewConfiguration(context: Context, localeWithIndex: Pair<Locale?, String>): Configuration {
        val resources = context.resources
        val configuration = resources.configuration

        // A null locale logs a warning and returns the current configuration untouched, without
        // calling Locale.setDefault.
        val locale = localeWithIndex.first ?: Exception("The given locale index [${localeWithIndex.second}] returned null").let {
            Timber.w(it)
            return configuration
        }

        try {
            // Changes the process-wide default, which getCurrentLocale and getLocaleLanguage read
            // later.
            Locale.setDefault(locale)
        } catch (sE: SecurityException) {
            Timber.w(sE, "Could not change locale because security manager didn't allow the operation")
        }
        configuration.setLocale(locale)

        return configuration
    }

    /**
     * French gets the bare network id. Any other language gets "id_lang": for example, id 12 with
     * "en" gives "12_en", which is substituted into the link string.
     */
    @JvmStatic
    fun formatLinkWithNetworkIdAndLang(link: Int, networkId: Int, resources: Resources, prefs: SharedPreferences) =
        when (val localeLanguage = getLocaleLanguage(resources, prefs)) {
            "fr" -> resources.getString(link, networkId.toString())
            else -> resources.getString(link, "${networkId}_$localeLanguage")
        }

    private fun getLocaleLanguage(resources: Resources, prefs: SharedPreferences): String {
        val localeList = resources.getStringArray(R.array.disclaimers_languages_codes)
        val prefLang = prefs.getString(PREF_LANGUAGES, "0")!!
        // Index 0 uses Locale.getDefault(). Other indices take only the language part of the
        // settings code. Any language absent from disclaimers_languages_codes falls back to "fr".
        val lang = when (val settingsLanguageIndex = prefLang.toInt()) {
            0 -> Locale.getDefault().language.lowercase(Locale.getDefault())
            else -> Locale(resources.getStringArray(R.array.settings_languages_codes)[settingsLanguageIndex]).language.lowercase(Locale.getDefault())
        }
        return localeList.find { it == lang } ?: "fr"
    }

    /**
     * On failure it retries with a new SimpleDateFormat that has the same pattern in
     * defaultLocale. It returns null if both attempts throw.
     */
    fun Date.attemptFormat(formatter: SimpleDateFormat, defaultLocale: Locale): String? {
        return try {
            formatter.format(this)
        } catch (e: Exception) {
            Timber.w(e, "Could not format with the given locale. Falling back on default.")
            try {
                val newFormatter = SimpleDateFormat(formatter.toPattern(), defaultLocale)
                newFormatter.format(this)
            } catch (e: Exception) {
                Timber.w(e, "Could not even format with the given default locale.")
                null
            }
        }
    }

}

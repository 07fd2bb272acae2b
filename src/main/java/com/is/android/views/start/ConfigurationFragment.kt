/*
 * Hosts a configuration screen that, once its view exists, runs one coroutine: it asks the shared
 * MainActivityViewModel to load a fresh network, then settles the theme for the current realm and
 * finally pops itself off the navigation stack. The theme step only runs when no theme is stored
 * yet. It builds a style name from the stored realm name plus a fixed suffix and looks it up as a
 * style resource. A match is saved to preferences and the activity is recreated; no match clears
 * the key and logs a warning.
 */
package com.`is`.android.views.start

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.calberio.log.Timber
import com.calberio.sdk.tools.fragment.AutoClearedValue
import com.`is`.android.databinding.ConfigurationFragmentBinding
import com.`is`.android.sharedextensions.getIdentifier
import com.`is`.android.views.MainActivityViewModel
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ConfigurationFragment : NavigationFragment() {

    private var binding by AutoClearedValue<ConfigurationFragmentBinding>()
    private val viewModel: MainActivityViewModel by sharedViewModel()
    private val preferences: SharedPreferences by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConfigurationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Runs inside the same coroutine, ahead of the preference reads, so the theme check
            // follows it.
            viewModel.loadFreshNetwork()
            //Check if a theme is specified for the current realm
            val realmName = preferences.getString(("pref_realm_name"), null)
            val themeSpecifiedInSharedPref = preferences.getString("pref_realm_theme", null)

            // Once a theme has been stored, later runs skip straight to popBack.
            if (themeSpecifiedInSharedPref == null) {
                val styleForRealm = realmName + "AppThemeCalbeRio"

                // A null result from getIdentifier is treated as "no such style" in this app.
                if (view.context.getIdentifier(styleForRealm, "style") == null) {
                    //Theme does not exist
                    var prefsEditor: SharedPreferences.Editor? = preferences.edit()
                    prefsEditor?.remove("pref_realm_theme")
                    prefsEditor?.apply()
                    Timber.w(NullPointerException("Theme : $styleForRealm does not exits in app."))
                } else {
                    //Apply theme
                    var prefsEditor: SharedPreferences.Editor? = preferences.edit()
                    prefsEditor?.putString("pref_realm_theme", styleForRealm)
                    prefsEditor?.apply()
                    // The host activity is recreated only after the theme name is saved, and
                    // popBack below still runs.
                    activity?.recreate()
                }
            }

            findNavController().popBack()
        }
    }
}

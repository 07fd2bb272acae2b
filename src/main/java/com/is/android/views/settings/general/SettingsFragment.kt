/*
 * Shows the general settings list and answers the view model's one-shot events. In response it
 * opens dialogs, web pages and other screens, shows toasts, copies text and, after a server or
 * language change, recreates the activity. The view model owns the list and its state. The
 * fragment only reads preferences to prefill dialogs, writes the chosen language, and asks the
 * view model to switch environment or activate developer mode. Observers are registered before
 * onViewLoaded is called.
 */
package com.`is`.android.views.settings.general

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.util.getFragmentWithName
import com.calberio.sdk.result.observeEvent
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.BuildConfig
import com.`is`.android.R
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.infrastructure.config.UpdateAppDialogFragment
import com.`is`.android.tools.Tools
import com.`is`.android.views.settings.licences.LicensesFragment
import com.`is`.android.views.settings.settingsAdapter
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The general settings: language, accessibility, legal pages and about, plus the developer rows
 * unlocked by tapping the version.
 */
class SettingsFragment : NavigationFragment() {

    private val viewModel: SettingsViewModel by viewModel()

    private var adapter: AsyncListDifferDelegationAdapter<SettingsItem>? = null

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.settings_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.settings_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view gets a new adapter. It is cleared in onDestroyView, so list updates go through
        // adapter?.
        adapter = settingsAdapter(view.context)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        registerUI()
        viewModel.onViewLoaded()
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    private fun registerUI() = with(viewModel) {
        list.observe(viewLifecycleOwner) { adapter?.items = it }
        languageClicked.observeEvent(viewLifecycleOwner) { showLanguages(it) }
        licensesClicked.observeEvent(viewLifecycleOwner) { findNavController().navigate(LicensesFragment()) }
        openWebView.observeEvent(viewLifecycleOwner) { (title, url) ->
            Tools.openInternalViewInBrowser(context, url, title)
        }
        openCustomFragmentWithName.observeEvent(viewLifecycleOwner) { name ->
            findNavController().navigate(getFragmentWithName(name).kotlin)
        }
        serverUrlClicked.observeEvent(viewLifecycleOwner) { showServerUrl() }
        serverSpinnerClicked.observeEvent(viewLifecycleOwner) { showEnvironments(it) }
        featuresClicked.observeEvent(viewLifecycleOwner) { findNavController().navigate(FeaturesFragment()) }
        showDeveloperModeDialog.observeEvent(viewLifecycleOwner) { showDeveloperModeDialog() }
        developerModeClicked.observeEvent(viewLifecycleOwner) { remaining ->
            Tools.toast(context, resources.getQuantityString(R.plurals.settings_developer_mode_clicks, remaining, remaining))
        }
        displayBuildInfo.observeEvent(viewLifecycleOwner) { showBuildInfo() }
        copyToClipboard.observeEvent(viewLifecycleOwner) { copy(it) }
        getNetworkDone.observeEvent(viewLifecycleOwner) {
            Tools.toast(context, getString(R.string.settings_environment_switched))
            // The screen's view models hold the old server's services: they are dropped, so that
            // the recreated screen builds them on the new server's.
            activity?.viewModelStore?.clear()
            activity?.recreate()
        }
        requestTurnOnTagAdaptersDebug.observeEvent(viewLifecycleOwner) { (enabled, tagManager) ->
            tagManager.initDebug(requireContext(), enabled)
        }
        requestShowAppOnboarding.observeEvent(viewLifecycleOwner) {
            // The dialog is shown in the child fragment manager with no tag.
            UpdateAppDialogFragment.newInstance(R.string.force_update_message).show(childFragmentManager, null)
        }
    }

    /**
     * The chosen language is stored as its index and the screen is rebuilt in it.
     */
    private fun showLanguages(item: SettingsItem.Value<Int>) {
        val codes = resources.getStringArray(R.array.settings_languages_codes)
        // The labels come from the view model, one per language code and in the same order, so a
        // dialog index is a code index.
        val names = codes.indices.map { viewModel.getLocaleLanguage(it) }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setTitle(item.title)
            .setSingleChoiceItems(names, item.value) { dialog, which ->
                dialog.dismiss()
                // Picking the current language only closes the dialog. Picking another, e.g. index
                // 2, saves the string "2" before the activity is rebuilt.
                if (which != item.value) {
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit {
                        putString(SettingsViewModel.PREF_LOCALE, which.toString())
                    }
                    activity?.recreate()
                }
            }
            .show()
    }

    private fun showServerUrl() {
        val input = EditText(requireContext()).apply {
            // The field is prefilled with the custom server saved in preferences, if there is one.
            setText(PreferenceManager.getDefaultSharedPreferences(context).getString(SettingsViewModel.PREF_CUSTOM_IP, null))
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.pref_server)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                input.text.toString().trim().takeIf { it.isNotEmpty() }?.let { viewModel.switchEnvironment(it) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showEnvironments(item: SettingsItem.Value<Int>) {
        // The map keys are the labels and its values the addresses; item.value is the index of the
        // current one.
        val environments = viewModel.serverAddressesHashMap
        AlertDialog.Builder(requireContext())
            .setTitle(item.title)
            .setSingleChoiceItems(environments.keys.toTypedArray(), item.value) { dialog, which ->
                dialog.dismiss()
                // The keys and values of one map iterate in the same order, so index which among
                // the labels points to that same entry's address.
                if (which != item.value) viewModel.switchEnvironment(environments.values.elementAt(which))
            }
            .show()
    }

    private fun showDeveloperModeDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.settings_developer_mode_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.activateDeveloperMode() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showBuildInfo() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_build_info)
            .setMessage(buildInfo())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * PackageInfo.versionCode is deprecated in favour of the long version code, hence the
     * suppression.
     */
    @Suppress("DEPRECATION")
    private fun buildInfo(): String {
        val context = requireContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // Three lines: the application id, the version name with the version code in parentheses,
        // and the build type.
        return "${BuildConfig.APPLICATION_ID}\n${info.versionName} (${info.versionCode})\n${BuildConfig.BUILD_TYPE}"
    }

    private fun copy(text: String?) {
        // Null or empty text leaves the clipboard unchanged and shows no toast.
        if (text.isNullOrEmpty()) return
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is labelled with the app name.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text))
        Tools.toast(context, getString(R.string.settings_copied))
    }
}

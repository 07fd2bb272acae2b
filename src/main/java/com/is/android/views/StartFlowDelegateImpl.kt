/*
 * Decides which start-up screen to show. Each tryShowing method checks feature flags, stored
 * preferences or login state, then returns a new fragment instance, or null when its step does not
 * apply. The MaasPro code and onboarding screens are looked up by class name at runtime, so a
 * failed lookup is logged and the step is skipped. The authentication check is a suspend function
 * that asks a Koin-provided token repository about the connected user.
 */
package com.`is`.android.views

import android.content.Context
import android.content.SharedPreferences
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.util.Feature
import com.calberio.core.util.getFragmentWithName
import com.calberio.core.util.hasFeature
import com.calberio.log.Timber
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.Contents
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.views.network.SubNetworksSelectionFragment
import com.`is`.android.views.start.ConfigurationFragment
import com.`is`.android.views.start.StartFlowHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.java.KoinJavaComponent.getKoin

class StartFlowDelegateImpl(private val androidContext:Context,
                            private val preferences: SharedPreferences) : StartFlowDelegate {


    override fun tryShowingConfiguration(): NavigationFragment? {
        if(androidContext.hasFeature(MaasPro)){
            return ConfigurationFragment::class.java.newInstance()
        }
        return null
    }

    override fun tryShowingMaasProCode(): NavigationFragment? {
        // This step applies only while no realm name is stored. Once "pref_realm_name" holds a
        // value, it returns null.
        if (androidContext.hasFeature(MaasPro) && preferences.getString("pref_realm_name", null) == null) {
            try {
                return getFragmentWithName("com.calberio.maaspro.ui.CompanyCodeFragment").newInstance() as NavigationFragment
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
        return null
    }

    override fun tryShowingOnBoarding(): NavigationFragment? {
        if (StartFlowHelper.isFirstLaunch() && androidContext.hasFeature(Feature.OnBoarding)) {
            try {
                return getFragmentWithName("com.calberio.onboarding.ui.OnBoardingFragment").newInstance() as NavigationFragment
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
        return null
    }

    override fun tryShowingSubNetworkSelection(): NavigationFragment? {
        if (Parameters.hasSubNetworks(androidContext)
                && Contents.get().subNetworkList.isNullOrEmpty()) {
            return SubNetworksSelectionFragment()
        }
        return null
    }

    override suspend fun tryShowingAuthenticationScreen(): NavigationFragment? {
        val resources = androidContext.resources
        val tokenRepository = getKoin().get<TokenRepository>()
        val isLoggedIn = tokenRepository.hasConnectedUser()

        val hasAuthFeature = !isLoggedIn && resources.getBoolean(R.bool.has_login_feature)
        val shouldShowAuth = resources.getBoolean(R.bool.has_login_mandatory)
                || resources.getBoolean(R.bool.should_show_login_feature)

        Timber.d("logged : $isLoggedIn")
        Timber.d("hasAuth : $hasAuthFeature")
        Timber.d("shouldShowAuth : $shouldShowAuth")

        if (hasAuthFeature && shouldShowAuth) {
            return Feature.Authentication.getMainClass(androidContext).java.newInstance() as NavigationFragment
        }

        return null
    }

    override fun initializeDefaultPreferences() {
        // show all accessibilities by default when the user has never chosen
        if (!preferences.contains("pref_display_all_accessibilities")) {
            val edit = preferences.edit()
            edit.putBoolean("pref_display_all_accessibilities", true)
            edit.commit()
        }
    }
}

/*
 * Shows the login-needed alert, whose callback navigates to the authentication feature's main
 * fragment.
 */
package com.`is`.android.views

import com.calberio.core.util.Feature
import com.calberio.core.util.dialog.showLoginNeededAlert
import com.ncapdevi.fragnav.NavigationFragment

internal class LoginRequiredHandler(
    private val system: MainCalbeRio,
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        val loginFragmentClass = Feature.Authentication.getMainClass(system)
        // The fragment is built by reflection before the alert shows, and the cast throws if that
        // class is not a NavigationFragment.
        val loginFragment = loginFragmentClass.java.newInstance() as NavigationFragment
        system.showLoginNeededAlert({
            system.navController.navigate(loginFragment)
        })
    }
}

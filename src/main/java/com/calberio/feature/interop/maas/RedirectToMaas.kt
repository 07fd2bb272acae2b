package com.calberio.feature.interop.maas

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ncapdevi.fragnav.NavController

/**
 * Opens the MaaS screen an intent asks for, bound in Koin only by apps that ship MaaS.
 */
interface RedirectToMaas {
    operator fun invoke(intent: Intent, activity: FragmentActivity, navController: NavController)
}

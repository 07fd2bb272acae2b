package com.calberio.feature.interop.auth

import com.ncapdevi.fragnav.NavigationFragment

/**
 * The screen of the logged-in user's profile; the app binds its own in Koin.
 */
abstract class UserProfileFragment : NavigationFragment()

// Stand-in for Firebase Remote Config's settings (not served here), as FCMConfig.kt builds them.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(
    val isDeveloperModeEnabled: Boolean,
    val minimumFetchIntervalInSeconds: Long
) {
    class Builder {
        private var developerModeEnabled = false
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun setDeveloperModeEnabled(enabled: Boolean) = apply { developerModeEnabled = enabled }

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchIntervalInSeconds = seconds }

        fun build() = FirebaseRemoteConfigSettings(developerModeEnabled, minimumFetchIntervalInSeconds)
    }
}

package com.`is`.android.views.user

/**
 * The accounts a user logs in with: CLASSIC for an e-mail and password, the others for the
 * identity providers of some networks. The name is what the server calls the provider.
 */
enum class Provider {
    CLASSIC,
    DIVIA,
    GINKO;

    companion object {
        /**
         * The provider named value, whatever its case; null for a provider the app does not know,
         * e.g. a social network.
         */
        @JvmStatic
        fun fromString(value: String?): Provider? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}

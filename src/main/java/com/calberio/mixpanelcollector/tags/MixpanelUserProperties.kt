/*
 * Each constant pairs a name used in code with the literal property name kept in value.
 */
package com.calberio.mixpanelcollector.tags

/**
 * Names of the Mixpanel people properties the app sets.
 */
enum class MixpanelUserProperties(val value: String) {
    APPLANGUAGE("app_language"),
    MOBILELANGUAGE("mobile_language"),
    /**
     * The backslash escapes Kotlin string templates, so the value starts with a literal dollar
     * sign.
     */
    EMAIL("\$email"),
    FIRSTNAME("\$first_name"),
    LASTNAME("\$last_name"),
    PHONE("\$phone"),
    HAS_HOME("has_home"),
    HAS_WORK("has_work"),
    HAS_NB_FAV("nb_favorites"),
    HAS_TRAJET("has_favorite_journey"),
    SUBSCRIPTIONS("subscriptions"),
}

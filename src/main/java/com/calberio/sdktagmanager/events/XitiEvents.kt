/*
 * Each constant holds a fixed lowercase string in value, and callers read that string instead of
 * the constant's name. The entries mix full names with prefixes and hit types, so the type alone
 * does not tell which kind an entry is.
 */
package com.calberio.sdktagmanager.events

/**
 * Xiti screen and event names, their name prefixes, and the two hit types.
 */
enum class XitiEvents(val value: String) {
    AROUND_ME_HOME("around_me_home"),
    BANNER_PAGE_DETAIL("banner_page_detail"),
    BANNER_PAGE_INFO("banner_page_info"),
    /**
     * The prefix entries end in an underscore and are not complete names on their own.
     */
    BOOK_PREFIX("book_"),
    DETAIL_PREFIX("detail_"),
    FAVORITES_ADD("favorites_add"),
    HOME("home"),
    LOCAL_PLANS("local_plans"),
    MAP_DETAIL("map_detail"),
    MAP_OTHER("map_other"),
    MAP_WELCOME("map_welcome"),
    NOTIFICATION_ADD("notification_add"),
    REGION_PLANS("region_plans"),
    ROUTE_PREFIX("route_"),
    SCHEDULES_STATION_PREFIX("schedules_station_"),
    SCHEDULES_WELCOME("schedules_welcome"),
    SERVICES("services"),
    SETTINGS("settings"),
    TRAFIC_INFO_WELCOME_NOW("trafic_info_welcome_now"),
    TRAFIC_INFO_WELCOME_WILL("trafic_info_welcome_will"),
    TYPE_EVENT("event"),
    TYPE_PAGE("page"),
    WELCOME_PREFIX("welcome_"),
}

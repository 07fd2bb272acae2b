package com.calberio.model.core.data.layouts

/** The panels the home bottom sheet can show, in the order the network layout lists them. */
enum class HomePanels {
    ONGOING_TRIPS,
    FAVOURITE_PLACES,
    SAVED_ROADMAPS,
    GENERAL_DISRUPTIONS,
    FAVOURITE_LINE_DISRUPTIONS,
    FAVOURITE_SCHEDULE_DISRUPTIONS,
    FAVOURITE_SCHEDULES,
    FAVOURITE_NEAR_SCHEDULES,
    NEAR_STOPAREAS,
    TOD_TRIPS,
    PROPOSED_RIDESHARING_TRIPS,
    ACTIVE_RIDESHARING_TRIPS,
    NETWORK_MAPS,
    INCOMING_TRIPS,
    ETICKET_IN_USE,
    BANNERS,
}

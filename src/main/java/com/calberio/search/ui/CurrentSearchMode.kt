package com.calberio.search.ui

/**
 * Which place the search field is choosing right now.
 */
enum class CurrentSearchMode {
    ORIGIN,
    DESTINATION,
    VIA,
    SEARCH,
    SEARCH_AROUNDME,
    ADD_FAVORITE,
}

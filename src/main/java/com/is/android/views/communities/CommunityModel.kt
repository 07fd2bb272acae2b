package com.`is`.android.views.communities

/**
 * A community as the screens show it.
 */
class CommunityModel(val community: Community) {

    /**
     * What joining takes; OPEN when the server gives no known rule.
     */
    val rule: Community.Rule
        get() = Community.Rule.values().firstOrNull { it.name.equals(community.membershipRule, ignoreCase = true) }
            ?: Community.Rule.OPEN

    fun userHasThisCommunity(): Boolean = community.member
}

/*
 * Community record with a string membershipRule, alongside a Rule enum of three kinds.
 */
package com.calberio.model.ridesharing.data.community

data class Community(val id:String, val name: String, val imageUrl:String, val membershipRule: String) {
    enum class Rule {
        EMAIL_AND_CODE,
        CODE,
        OPEN
    }
}

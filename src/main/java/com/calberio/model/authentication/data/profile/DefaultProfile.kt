/*
 * Profile card with optional phone, email and address.
 */
package com.calberio.model.authentication.data.profile

import com.calberio.model.authentication.data.user.UserAdress

data class DefaultProfile(override val order: Int = 0,
                          val phone: String?,
                          val email: String?,
                          val address: UserAdress?)
    : ProfileCard() {
    /**
     * Identity and content checks both use data-class ==, so any changed field, order included,
     * counts as a different item.
     */
    override fun isTheSameAs(newItem: ProfileCard): Boolean {
        return newItem is DefaultProfile && this == newItem
    }

    override fun hasTheSameContentAs(newItem: ProfileCard): Boolean {
        return newItem is DefaultProfile && this == newItem
    }
}

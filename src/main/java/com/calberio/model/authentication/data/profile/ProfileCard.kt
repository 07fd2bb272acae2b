/*
 * Base for profile cards: each supplies an order and DiffComparator checks.
 */
package com.calberio.model.authentication.data.profile

import com.calberio.model.core.util.adapters.DiffComparator

abstract class ProfileCard: DiffComparator<ProfileCard> {
    abstract val order: Int

    override fun getChangePayloadFor(item: ProfileCard) = super.getChangePayloadFor(item)
}

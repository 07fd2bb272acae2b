/*
 * Matches only the Info variant of FooterItem with a type check; other FooterItem variants and all
 * other items return false.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.footer.FooterItem

internal object FooterInfoPredicate : (ListItem) -> Boolean {
    override fun invoke(it: ListItem): Boolean = it is FooterItem.Info
}

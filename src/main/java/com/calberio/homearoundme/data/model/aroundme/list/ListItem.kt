package com.calberio.homearoundme.data.model.aroundme.list

import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.model.core.util.adapters.DiffComparator

/**
 * A row of the around-me list: the category header, a place or zone near the user, or the
 * footer.
 */
abstract class ListItem : AroundMeItem(), DiffComparator<ListItem>

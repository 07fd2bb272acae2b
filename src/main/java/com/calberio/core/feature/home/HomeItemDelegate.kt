package com.calberio.core.feature.home

import androidx.databinding.ViewDataBinding
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.sdk.result.Result
import com.ncapdevi.fragnav.NavigationFragment

/**
 * A home panel brought by a feature: it loads its own items and draws them with its own adapter
 * delegates.
 */
interface HomeItemDelegate {
    val homePanelName: HomePanels

    suspend fun getAdapterItems(): Result<List<HomeItem>>

    /** True for the items this delegate owns, which a new load replaces. */
    fun getFilter(item: HomeItem): Boolean

    fun getCustomDelegates(fragment: NavigationFragment): List<AdapterDelegateDataBuilder<out HomeItem, HomeItem, out ViewDataBinding>>

    /**
     * Sets the card options of its own item at index, from the items before and after it; items of
     * other delegates are left as they are.
     */
    fun setCustomCardOptions(items: MutableList<HomeItem>, index: Int, olderCardType: HomeItem?, newerCardType: HomeItem?)
}

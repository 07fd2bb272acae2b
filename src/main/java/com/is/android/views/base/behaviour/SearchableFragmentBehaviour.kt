package com.`is`.android.views.base.behaviour

import android.view.Menu
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.`is`.android.R

/**
 * The search of the menu's action_search item for a fragment: the fragment gets the query text
 * and the close of the search view when it listens to them.
 */
class SearchableFragmentBehaviour(fragment: Fragment, menu: Menu, @StringRes hint: Int) {

    private val searchItem = menu.findItem(R.id.action_search)

    init {
        (searchItem.actionView as SearchView).apply {
            queryHint = fragment.getString(hint)
            (fragment as? SearchView.OnQueryTextListener)?.let { setOnQueryTextListener(it) }
            (fragment as? SearchView.OnCloseListener)?.let { setOnCloseListener(it) }
        }
    }

    fun show() {
        searchItem.expandActionView()
    }

    fun close() {
        searchItem.collapseActionView()
    }
}

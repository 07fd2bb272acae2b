/*
 * Base for screens made of a single list. onCreateView builds a full-size ListView with a
 * centered, hidden TextView layered over it, and buildAdapter later ties the two together.
 * ListView shows the adapter's empty message by itself while there is no row, and row clicks go to
 * onListItemClicked with the row's view and position.
 */
package com.`is`.android.views.base.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.`is`.android.views.base.adapter.UpdatableAdapter

/**
 * A screen made of one list. Subclasses hand their adapter to [buildAdapter] and get the clicks on
 * its rows; the adapter's empty message shows while the list has no row.
 */
abstract class GenericListFragment<T> : Fragment() {

    private var listView: ListView? = null
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val root = FrameLayout(context)
        listView = ListView(context).also {
            root.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        emptyView = TextView(context).also {
            it.gravity = Gravity.CENTER
            // Starts hidden; the ListView shows it while the adapter has no row.
            it.visibility = View.GONE
            root.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return root
    }

    override fun onDestroyView() {
        listView = null
        emptyView = null
        super.onDestroyView()
    }

    /**
     * Needs the view: before onCreateView or after onDestroyView both references are null, so
     * nothing is set.
     */
    fun buildAdapter(adapter: UpdatableAdapter<T>) {
        emptyView?.text = adapter.getEmptyListMessage()
        listView?.let { list ->
            list.emptyView = emptyView
            list.adapter = adapter
            // The row id is ignored; position indexes the adapter's items.
            list.setOnItemClickListener { _, view, position, _ -> onListItemClicked(view, position) }
        }
    }

    abstract fun onListItemClicked(view: View, position: Int)
}

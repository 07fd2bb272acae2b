package com.`is`.android.views.base.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.widget.BaseAdapter

/**
 * List adapter whose rows are replaced all at once by [update].
 */
abstract class UpdatableAdapter<T>(val activity: Activity) : BaseAdapter() {

    private val items = mutableListOf<T>()

    val layoutInflater: LayoutInflater
        get() = activity.layoutInflater

    /**
     * Text shown in place of the list when it has no row.
     */
    abstract fun getEmptyListMessage(): String

    fun update(newItems: List<T>?) {
        items.clear()
        newItems?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()
}

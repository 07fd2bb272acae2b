/*
 * Gathers row kinds and one DiffUtil callback, then assembles them into an
 * AsyncListDifferDelegationAdapter. withView and withDataView append to the same list, which build
 * turns, in order, into delegates sharing one inflater; diffCallback must be set before build is
 * called.
 */
package com.calberio.core.util.adapters

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * Builds a list adapter from row descriptions; lists are diffed in the background with
 * diffCallback.
 */
class AdapterBuilder<T> {

    private var diffCallback: DiffUtil.ItemCallback<T>? = null
    private val delegates = mutableListOf<AdapterDelegateBuilder<out T, T, out ViewBinding>>()

    fun diffCallback(callback: DiffUtil.ItemCallback<T>) {
        diffCallback = callback
    }

    fun withView(delegate: AdapterDelegateBuilder<out T, T, out ViewBinding>) {
        delegates.add(delegate)
    }

    fun withDataView(delegate: AdapterDelegateDataBuilder<out T, T, out ViewDataBinding>) {
        delegates.add(delegate)
    }

    fun build(inflater: LayoutInflater): AsyncListDifferDelegationAdapter<T> {
        val manager = AdapterDelegatesManager<List<T>>()
        delegates.forEach { manager.addDelegate(it.build(inflater)) }
        // Delegates are built first, so a row without bindBinding fails before a missing
        // diffCallback does; both raise IllegalStateException.
        return AsyncListDifferDelegationAdapter(checkNotNull(diffCallback) { "diffCallback must be set" }, manager)
    }
}

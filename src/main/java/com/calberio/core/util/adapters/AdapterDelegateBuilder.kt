package com.calberio.core.util.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Describes one kind of row of a list of T: which items it shows (whenViewMatches, all by
 * default), how its binding is made (bindBinding), how an item I is shown (bindLayout, also given
 * the change payloads) and the listeners set once per row (bindEvents, given the row's current
 * item).
 */
open class AdapterDelegateBuilder<I : T, T, B : ViewBinding> {

    private var matches: (T) -> Boolean = { true }
    private var bindingBlock: ((LayoutInflater, ViewGroup) -> B)? = null
    private var layoutBlock: (I, B, List<Any>) -> Unit = { _, _, _ -> }
    private var eventsBlock: (() -> I, B) -> Unit = { _, _ -> }

    fun whenViewMatches(block: (T) -> Boolean) {
        matches = block
    }

    fun bindBinding(block: (LayoutInflater, ViewGroup) -> B) {
        bindingBlock = block
    }

    fun bindLayout(block: (item: I, binding: B, payloads: List<Any>) -> Unit) {
        layoutBlock = block
    }

    fun bindEvents(block: (item: () -> I, binding: B) -> Unit) {
        eventsBlock = block
    }

    /**
     * Runs after bindLayout on every bind.
     */
    protected open fun onBound(binding: B) = Unit

    internal fun build(inflater: LayoutInflater): AdapterDelegate<List<T>> {
        val createBinding = checkNotNull(bindingBlock) { "bindBinding must be called" }
        return object : AdapterDelegate<List<T>>() {
            override fun isForViewType(items: List<T>, position: Int): Boolean = matches(items[position])

            override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val holder = BindingViewHolder<I, B>(createBinding(inflater, parent))
                eventsBlock({ holder.item }, holder.binding)
                return holder
            }

            @Suppress("UNCHECKED_CAST")
            override fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
                val bindingHolder = holder as BindingViewHolder<I, B>
                val item = items[position] as I
                bindingHolder.item = item
                layoutBlock(item, bindingHolder.binding, payloads)
                onBound(bindingHolder.binding)
            }
        }
    }

    private class BindingViewHolder<I, B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root) {
        private var _item: Any? = null

        @Suppress("UNCHECKED_CAST")
        var item: I
            get() = _item as I
            set(value) {
                _item = value
            }
    }
}

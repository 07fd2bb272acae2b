package com.calberio.homearoundme.ui.home

import androidx.recyclerview.widget.RecyclerView

/**
 * What the home screen offers to the fragments it holds.
 */
interface HomeInterface {
    fun setHomeRecyclerView(recyclerView: RecyclerView)
}

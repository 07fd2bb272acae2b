/*
 * Returns a LayoutInflater from the parent's context, so default rows inflate with that context's
 * theme.
 */
package com.`is`.android.views.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

internal object DefaultInflater : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }

}

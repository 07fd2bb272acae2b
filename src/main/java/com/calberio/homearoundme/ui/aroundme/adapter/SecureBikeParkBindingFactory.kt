/*
 * Inflates the secure bike park item layout and returns a new generated binding each time it is
 * invoked.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemSecureBikeParkBinding

/**
 * SecureBikePark ViewBindingFactory
 */
internal object SecureBikeParkBindingFactory :
    (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemSecureBikeParkBinding {
    /**
     * attachToParent is false, so the view is left for the caller to attach.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemSecureBikeParkBinding.inflate(inflater, parent, false)
}

/*
 * Shows a bottom-sheet menu of caller-supplied items and closes it again. BottomSheetMenu opens
 * the dialog fragment and passes the items to it through a view model scoped to the activity. The
 * fragment watches that view model and fills its list through the adapter. Each view holder runs
 * the tapped item's action and then asks the view model to hide the sheet.
 */
package com.calberio.core.ui.bottomsheetmenu

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.calberio.sdk.tools.KeyboardTools

object BottomSheetMenu {
    private const val BOTTOM_SHEET_MENU_FRAGMENT_TAG = "BottomSheetMenuDialogFragment"

    @JvmStatic
    fun show(activity: FragmentActivity, list: List<BottomSheetMenuItem>) {
        // showNow commits at once, so the fragment is attached under this tag before the items are
        // set and before isVisible can look it up.
        BottomSheetMenuDialogFragment().showNow(
            activity.supportFragmentManager, BOTTOM_SHEET_MENU_FRAGMENT_TAG
        )
        val viewModel = ViewModelProvider(activity)[BottomSheetMenuViewModel::class.java]
        viewModel.setItems(list)
        KeyboardTools.hideKeyboard(activity)
    }

    @JvmStatic
    fun hide(activity: FragmentActivity) {
        // The sheet is not dismissed here; the view model's hide event is what makes the fragment
        // call dismiss.
        val viewModel = ViewModelProvider(activity)[BottomSheetMenuViewModel::class.java]
        viewModel.hide()
    }

    /**
     * Returns false when no fragment has this tag, or when the tagged fragment is not a
     * BottomSheetMenuDialogFragment.
     */
    @JvmStatic
    fun isVisible(activity: AppCompatActivity): Boolean = (activity.supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_MENU_FRAGMENT_TAG) as? BottomSheetMenuDialogFragment)?.isVisible ?: false
}

/*
 * Shows and hides the soft keyboard for an activity or fragment. Each instance registers itself as
 * a lifecycle observer of its owner in the constructor. showKeyboard remembers the view it
 * focused, and onPause hides the keyboard for that view when the owner pauses. The companion
 * hideKeyboard works without an instance, using whatever view currently has focus in an activity.
 */
package com.calberio.sdk.tools

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class KeyboardTools : LifecycleObserver {

  private var viewFocused: View? = null

  private val activity: ComponentActivity

  constructor(activity: ComponentActivity) {
    this.activity = activity
    activity.lifecycle.addObserver(this)
  }

  constructor(fragment: Fragment) {
    // The fragment must already be attached to a ComponentActivity, or this cast throws.
    this.activity = fragment.activity as ComponentActivity
    // Observes the fragment's own lifecycle, so onPause follows the fragment rather than the
    // activity.
    fragment.lifecycle.addObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    viewFocused?.let {
      hideKeyboard(it)
    }
  }

  fun showKeyboard(view: View) {
    viewFocused = view
    view.requestFocus()
    val inputMethodManager = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.showSoftInput(view, 0)
  }

  fun hideKeyboard(view: View) {
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Uses the view's window token, so the view must be attached to a window for this to hide
    // anything.
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
  }

  companion object {

    fun hideKeyboard(act: Activity?) {
      // Does nothing when the activity is null or has no focused view.
      if (act?.currentFocus != null) {
        val iMM = act.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        iMM?.let {
          it.hideSoftInputFromWindow(act.currentFocus?.windowToken, 0)
        }
      }
    }
  }
}

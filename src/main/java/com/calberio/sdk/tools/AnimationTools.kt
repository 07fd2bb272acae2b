/*
 * Builds an animator that changes a view's layout height from its measured height to a target.
 */
package com.calberio.sdk.tools

import android.animation.ValueAnimator
import android.view.View

internal object AnimationTools {

  fun animateViewHeight(view: View?, endHeight: Int, duration: Long? = null): ValueAnimator? {
    // A null view gives a null animator; the animator is returned without being started, so the
    // caller must call start().
    return view?.let {
      ValueAnimator.ofInt(it.measuredHeight, endHeight).apply {
        addUpdateListener { valueAnimator ->
          val layoutParams = it.layoutParams
          val returnValue = valueAnimator.animatedValue
          layoutParams.height = returnValue as Int
          it.layoutParams = layoutParams
        }
        this.duration = duration ?: 150L
      }
    }
  }
}

/*
 * Mirrors the pager horizontally when the default locale is right-to-left, so pages go in RTL
 * order. Each added child is also rotated by 180 degrees, which cancels the pager's rotation and
 * shows the content the right way round.
 */
package com.calberio.core.utilities.fragment

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import java.util.Locale

open class RtlViewPager : ViewPager {

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onRtlPropertiesChanged(layoutDirection: Int) {
    super.onRtlPropertiesChanged(layoutDirection)
    // The direction comes from Locale.getDefault(), not from the layoutDirection argument.
    if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
      this.rotationY = 180f
    }
  }

  /**
   * The child is rotated before super adds it, so it is already mirrored when it joins the pager.
   */
  override fun onViewAdded(child: View?) {
    if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
      child?.rotationY = 180f
    }
    super.onViewAdded(child)
  }
}

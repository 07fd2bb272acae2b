/*
 * Mutable property reference to toolbarIconView, bound to one NextDeparturesFragment. get reads
 * the fragment's value.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ToolbarIconViewReference(receiver: NextDeparturesFragment) : MutablePropertyReference0Impl(receiver, NextDeparturesFragment::class.java, "toolbarIconView", "getToolbarIconView()Landroid/view/View;", 0) {
  override fun get(): Any? = (receiver as NextDeparturesFragment).toolbarIconView

  /**
   * The cast makes a null or non-View value throw instead of being stored.
   */
  override fun set(value: Any?) { 
    (receiver as NextDeparturesFragment).toolbarIconView = value as View
  }
}

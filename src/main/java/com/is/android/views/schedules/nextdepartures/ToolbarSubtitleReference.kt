/*
 * Mutable property reference to toolbarSubtitle, bound to one NextDeparturesFragment. get reads
 * the fragment's value.
 */
package com.`is`.android.views.schedules.nextdepartures

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ToolbarSubtitleReference(receiver: NextDeparturesFragment) : MutablePropertyReference0Impl(receiver, NextDeparturesFragment::class.java, "toolbarSubtitle", "getToolbarSubtitle()Ljava/lang/String;", 0) {
  override fun get(): Any? = (receiver as NextDeparturesFragment).toolbarSubtitle

  /**
   * The cast to String makes a null value throw rather than clearing the subtitle.
   */
  override fun set(value: Any?) { 
    (receiver as NextDeparturesFragment).toolbarSubtitle = value as String
  }
}

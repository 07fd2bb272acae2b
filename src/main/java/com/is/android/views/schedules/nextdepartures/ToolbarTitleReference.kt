/*
 * Mutable property reference to toolbarTitle, bound to one NextDeparturesFragment. get reads the
 * fragment's value.
 */
package com.`is`.android.views.schedules.nextdepartures

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ToolbarTitleReference(receiver: NextDeparturesFragment) : MutablePropertyReference0Impl(receiver, NextDeparturesFragment::class.java, "toolbarTitle", "getToolbarTitle()Ljava/lang/String;", 0) {
  override fun get(): Any? = (receiver as NextDeparturesFragment).toolbarTitle

  /**
   * The cast to String makes a null value throw rather than clearing the title.
   */
  override fun set(value: Any?) { 
    (receiver as NextDeparturesFragment).toolbarTitle = value as String
  }
}

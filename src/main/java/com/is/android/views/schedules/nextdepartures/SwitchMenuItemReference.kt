/*
 * Mutable property reference to switchMenuItem, bound to one NextDeparturesFragment. get reads the
 * fragment's value.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.view.MenuItem
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SwitchMenuItemReference(receiver: NextDeparturesFragment) : MutablePropertyReference0Impl(receiver, NextDeparturesFragment::class.java, "switchMenuItem", "getSwitchMenuItem()Landroid/view/MenuItem;", 0) {
  override fun get(): Any? = (receiver as NextDeparturesFragment).switchMenuItem

  /**
   * The cast makes a null or non-MenuItem value throw instead of being stored.
   */
  override fun set(value: Any?) { 
    (receiver as NextDeparturesFragment).switchMenuItem = value as MenuItem
  }
}

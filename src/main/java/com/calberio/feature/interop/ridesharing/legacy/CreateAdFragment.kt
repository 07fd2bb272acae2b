/*
 * Abstract fragment whose companion builds the concrete subclass from a fixed class name, attaches
 * the callback and arguments, and returns it typed as this base.
 */
package com.calberio.feature.interop.ridesharing.legacy

import android.os.Bundle
import com.ncapdevi.fragnav.NavigationFragment

abstract class CreateAdFragment : NavigationFragment(false) {

    abstract fun setListener(listener: CreateAdCallback)

    companion object {

        const val CREATE_AD_FRAGMENT = "com.calberio.ridesharing.legacy.ads.create.CreateAdFragment"

        // The concrete fragment lives in another module and is loaded by reflection.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun newInstance(args: Bundle?, listener: CreateAdCallback): CreateAdFragment {
            // Class.forName throws ClassNotFoundException if no class with this name is on the
            // runtime classpath, and the cast is unchecked.
            val c = Class.forName(CREATE_AD_FRAGMENT) as Class<CreateAdFragment>
            // newInstance requires an accessible no-argument constructor on that class.
            val fragment = c.newInstance()
            fragment.setListener(listener)
            fragment.arguments = args;
            return fragment
        }
    }
}

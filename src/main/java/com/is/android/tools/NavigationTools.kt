/*
 * Swaps the fragment shown in the activity's frame_container and fades between the two.
 * displayNewView can put the change on the back stack, so that back brings the former fragment
 * again. displayBackView never puts it on the back stack.
 */
package com.`is`.android.tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.`is`.android.R

/**
 * Shows fragments in the activity's frame_container.
 */
object NavigationTools {

    @JvmStatic
    fun displayNewView(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean) {
        activity.supportFragmentManager.beginTransaction().apply {
            // The last two animations play when this change is popped from the back stack, so
            // going back fades too.
            setCustomAnimations(R.animator.anim_fade_in, R.animator.anim_fade_out, R.animator.anim_fade_in, R.animator.anim_fade_out)
            replace(R.id.frame_container, fragment)
            // A null name, so the entry can be popped by position but not by name.
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }

    /**
     * Shows fragment again, coming back to it, without adding to the back stack.
     */
    @JvmStatic
    fun displayBackView(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.animator.anim_fade_in, R.animator.anim_fade_out)
            .replace(R.id.frame_container, fragment)
            .commit()
    }
}

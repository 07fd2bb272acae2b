/*
 * Builds a Koin ViewModelOwner that uses the activity both as the ViewModel store owner and as the
 * saved-state registry owner.
 */
package com.`is`.android.views

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.ViewModelOwner

class UserViewModelOwner (
    private val activity: ComponentActivity
) : Function0<ViewModelOwner>{
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity )
    }
}

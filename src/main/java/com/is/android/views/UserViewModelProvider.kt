/*
 * Fetches the activity's UserViewModel through Koin only when invoked, passing along the
 * qualifier, owner supplier and parameter supplier it was built with.
 */
package com.`is`.android.views

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.`is`.android.views.user.UserViewModel
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserViewModelProvider (
    private val activity: ComponentActivity,private val qualifier: Qualifier?, private val state: (() -> Bundle)?,private val owner: () -> ViewModelOwner, private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel>{
    /**
     * The ViewModel is kept in the store of whatever owner the owner lambda returns, so calls
     * against the same store return the same instance.
     */
    override fun invoke(): ViewModel {
        return activity.getViewModel<UserViewModel>(qualifier, owner, parameters)
    }
}

package com.`is`.android.views.user.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.calberio.sdk.feature.auth.UserRepository
import com.`is`.android.databinding.UserPreferencesViewBinding
import com.`is`.android.domain.user.User
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The ride sharing preferences of the profile: smokers accepted, notifications by SMS and by
 * e-mail. They are read from the ride sharing profile of the logged-in user.
 */
class UserPreferencesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    private val binding = UserPreferencesViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val userRepository: UserRepository by inject()

    init {
        orientation = VERTICAL
    }

    /**
     * The button that opens the edition of the preferences.
     */
    val preferencesEdit: View?
        get() = binding.preferencesEdit

    val isSmokeChecked: Boolean?
        get() = binding.smoke.isChecked

    val isSMSChecked: Boolean?
        get() = binding.sms.isChecked

    val isEmailChecked: Boolean?
        get() = binding.email.isChecked

    fun setEditable(editable: Boolean) {
        binding.smoke.isEnabled = editable
        binding.sms.isEnabled = editable
        binding.email.isEnabled = editable
    }

    fun setEditPreferenceVisibility(visible: Boolean) {
        binding.preferencesEdit.isVisible = visible
    }

    /**
     * The preferences of user as its ride sharing profile holds them; all off without one.
     */
    fun setPreferences(user: User) {
        val rideSharingUser = userRepository.legacyUser?.takeIf { user.email == null || it.email == user.email }
        binding.smoke.isChecked = rideSharingUser?.acceptSmokers ?: false
        binding.sms.isChecked = rideSharingUser?.notifications?.sms ?: false
        binding.email.isChecked = rideSharingUser?.notifications?.email ?: false
    }
}

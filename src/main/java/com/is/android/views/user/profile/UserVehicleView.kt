/*
 * Inflates its layout into itself and fills the image and the description from the first vehicle
 * of the repository's legacy user. That user is used only when its e-mail matches the given
 * user's, or when the given user has no e-mail. Otherwise the view shows the no-vehicle text.
 */
package com.`is`.android.views.user.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calberio.sdk.feature.auth.UserRepository
import com.`is`.android.R
import com.`is`.android.domain.user.User
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The vehicle of a ride sharing driver, from the ride sharing profile of the logged-in user.
 */
class UserVehicleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    private val userRepository: UserRepository by inject()

    private val image: ImageView
    private val description: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.user_vehicle_view, this, true)
        image = findViewById(R.id.vehicle_image)
        description = findViewById(R.id.vehicle_description)
    }

    /**
     * Shows the first vehicle of user, or that there is none.
     */
    fun setVehicle(user: User) {
        // For example, a user with "a@x" and a legacy user with "b@x" leads to the no-vehicle
        // text.
        val vehicle = userRepository.legacyUser
            ?.takeIf { user.email == null || it.email == user.email }
            ?.vehicles?.firstOrNull()
        if (vehicle == null) {
            description.setText(R.string.user_profile_no_vehicle)
            // Clears any picture of a vehicle shown earlier.
            image.setImageDrawable(null)
            return
        }
        // Null parts are dropped, so brand "Renault", make null and color "red" with 3 seats give
        // "Renault red" and, on the next line, the plural form for 3. nbSeats both picks the
        // plural form and fills its placeholder.
        description.text = listOfNotNull(vehicle.brand, vehicle.make, vehicle.color).joinToString(" ") +
            "\n" + resources.getQuantityString(R.plurals.user_profile_vehicle_seats, vehicle.nbSeats, vehicle.nbSeats)
        Glide.with(image).load(vehicle.imageUrl).into(image)
    }
}

/*
 * Lets a signed-in user edit their profile and sends the changes to the user service. The profile
 * covers name, gender, phone, birth date, address, email, transit pass number, ride-sharing
 * preferences, password and photo. onCreate restores or creates the image picker helper and
 * decides whether a password section is offered. initComponent then wires the inputs, and
 * buildView fills them from the stored User. Saving goes through confirmUpdate, which runs
 * validParameters before updateUser; updateUser posts the profile and, only when a new photo was
 * picked, chains updateUserPhoto before finishing with RESULT_OK. Results from other activities
 * come back through onActivityResult, which routes them to phone number entry, a profile reload or
 * the image picker.
 */
package com.`is`.android.views.user.profile

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.calberio.core.util.imagepicker.ImageOperationCallback
import com.calberio.core.util.imagepicker.ImagePickerHelper
import com.calberio.log.Timber
import com.calberio.sdk.tools.KeyboardTools
import com.calberio.sdk.tools.setBottomScrollingInsets
import com.`is`.android.Contents
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.data.remote.exception.ErrorResponse
import com.`is`.android.data.remote.request.UserUpdateRequest
import com.`is`.android.databinding.UserUpdateActivityBinding
import com.`is`.android.databinding.UserUpdateFieldsViewBinding
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.domain.user.TransitPasses
import com.`is`.android.domain.user.User
import com.`is`.android.tools.FormTools
import com.`is`.android.tools.StringTools
import com.`is`.android.tools.Tools
import com.`is`.android.tools.date.DateTools
import com.`is`.android.views.MainMenuEvent
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.user.Provider
import com.`is`.android.views.user.profile.phonevalidation.PhoneValidationManagerActivity
import de.greenrobot.event.EventBus
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Deprecated("")
class UserUpdateActivity : BaseActivity(), ImagePickerHelper.ImagePickerHelperInterface {
    /**
     * Assigned as the first statement of onCreate; every other method reads it, so nothing may
     * touch the views before that.
     */
    private lateinit var binding: UserUpdateActivityBinding
    /**
     * Filled by initComponent in a fixed order; focusOnInvalidInputs dereferences it with !!, so
     * that method must not run before initComponent.
     */
    private var textInputs: List<EditText>? = null
    /**
     * Set once in onCreate, before initComponent and buildView. It gates the password section's
     * visibility, validation of the password fields, sending a password, and whether a 400 error
     * body is parsed at all.
     */
    private var canChangePassword: Boolean = false
    /**
     * Recomputed by every validParameters call from whether the old password field has text.
     * updateUser only reads it, so validation must precede sending for the value to be current.
     */
    private var shouldUpdatePassword: Boolean = false
    /**
     * Birth date shared by three methods: manageDateTime parses it from the field, showDatePicker
     * uses it as the initial picker date, and setDateTime stores a picked value. While it is null
     * the picker opens at today.
     */
    private var dateTime: Date? = null
    /**
     * Written only by imageOperationCallback.onSuccess, together with imageChanged;
     * updateUserPhoto compresses this bitmap for upload.
     */
    private var bitmapImageChanged: Bitmap? = null
    private var pickerHelper: ImagePickerHelper<Bitmap>? = null
    /**
     * Decides whether a successful profile update chains the photo upload or finishes straight
     * away; only a picked photo sets it.
     */
    private var imageChanged: Boolean = false
    /**
     * Receives the outcome of both pickerHelper.show and pickerHelper.getBitmapFromResult. Success
     * shows the bitmap circle-cropped and marks it for upload; failure only toasts, leaving any
     * previous choice in place.
     */
    private val imageOperationCallback = object : ImageOperationCallback<Bitmap> {
        override fun onSuccess(completedObject: Bitmap) {
            Glide.with(binding.root.context).asBitmap().load(completedObject).circleCrop()
                .into(binding.updateItemContact.icUserPhoto)
            imageChanged = true
            bitmapImageChanged = completedObject
        }

        override fun onFailure(error: Throwable?) {
            Toast.makeText(
                this@UserUpdateActivity,
                getString(R.string.pick_user_photo_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding =
            DataBindingUtil.setContentView(this, R.layout.user_update_activity) as UserUpdateActivityBinding
        // super.onCreate runs only after the content view and binding exist.
        super.onCreate(savedInstanceState)
        KeyboardTools(this)
        // On recreation the helper is read back from the bundle under the same key that
        // onSaveInstanceState writes, so its state carries over; on a first start a new helper is
        // built for this activity.
        pickerHelper = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<ImagePickerHelper<Bitmap>?>("com.calberio.core.util.ImagePickerHelper")
        } else {
            ImagePickerHelper(this)
        }
        val user = Contents.get().getUserManager().getUser()
        Tools.configureToolbar(this, R.id.toolbar, R.string.update_user_title)
        // A password change is offered only when the network has a login feature and the user
        // either has no social login or uses the CLASSIC provider. A null user also passes the
        // second test, since user?.getSocialLogin() is then null.
        if (NetworkIds.hasLoginFeature() && (user?.getSocialLogin() == null || Provider.fromString(
                user.getSocialLogin()!!.getProvider()
            ) == Provider.CLASSIC)
        ) {
            canChangePassword = true
        }
        // Order matters: buildView ends with handleContactAndPreferences, whose visibility choices
        // override those made here in initComponent.
        initComponent()
        buildView(user)
        binding.scrollView.setBottomScrollingInsets()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("com.calberio.core.util.ImagePickerHelper", pickerHelper)
        super.onSaveInstanceState(outState)
    }

    private fun initComponent() {
        // Placeholder avatar; buildView replaces it with the user's image URL when there is one,
        // and a picked photo replaces either.
        Glide.with(binding.root.context).load( R.drawable.ic_user_image)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.updateItemContact.icUserPhoto)
        initPhoneNumberClickAction()
        binding.infoPrefUser.setEditPreferenceVisibility(false)

        if (canChangePassword) {
            binding.userUpdatePassword.item.visibility = View.VISIBLE
        }

        val updateItemContact: UserUpdateFieldsViewBinding = binding.updateItemContact

        // Order of this list decides which field ends up focused in focusOnInvalidInputs, because
        // focus goes to each field with an error in turn.
        textInputs = listOf<EditText>(
            updateItemContact.firstName,
            updateItemContact.lastName, updateItemContact.phoneNumberText,
            updateItemContact.birthDate,
            updateItemContact.addressText, updateItemContact.cityText,
            updateItemContact.postalCodeText, updateItemContact.emailText,
            binding.userUpdatePassword.oldPasswordText,
            binding.userUpdatePassword.newPasswordText, binding.userUpdatePassword.confirmNewPasswordText,
            updateItemContact.transit
        )
        updateFieldsIfUserManagementEnabled(binding.root.context)
    }

    /**
     * Editable field names come from configuration as strings. Each is mapped to UserFields by
     * exact constant name; a name with no matching constant is logged and dropped, so one bad
     * entry does not stop the others from applying.
     */
    private fun updateFieldsIfUserManagementEnabled(context: Context) {
        val updateItemContact: UserUpdateFieldsViewBinding = binding.updateItemContact
        updateItemContact.setFields(
            Parameters.getUserEditableFields(context)
                .mapNotNull {
                    try {
                        UserFields.valueOf(it)
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
        )
    }

    /**
     * The phone field is not edited in place: tapping it or giving it focus opens
     * PhoneValidationManagerActivity with the current number, and focus is cleared at once. The
     * text therefore only changes when that activity returns a number to onActivityResult.
     */
    private fun initPhoneNumberClickAction() {
        val updateItemContact: UserUpdateFieldsViewBinding = binding.updateItemContact
        val phoneNumberInput: EditText = updateItemContact.phoneNumberText
        phoneNumberInput.isClickable = true
        updateItemContact.phoneNumberText.setOnClickListener {
            showPhoneValidationDialog(phoneNumberInput.text.toString())
            updateItemContact.phoneNumberText.clearFocus()
        }
        updateItemContact.phoneNumberText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                showPhoneValidationDialog(phoneNumberInput.text.toString())
                updateItemContact.phoneNumberText.clearFocus()
            }
        }
    }

    /**
     * With a null user the method toasts and returns early. The fields stay empty, the photo gets
     * no click listener, the birth date gets no picker, and handleContactAndPreferences never
     * runs.
     */
    private fun buildView(user: User?) {
        if (user == null) {
            Tools.toast(
                this,
                getString(R.string.user_profile_update_error)
            )
            return
        }


        val updateItemContact: UserUpdateFieldsViewBinding = binding.updateItemContact
        // Any gender other than MALE, including null, selects the female button.
        updateItemContact.radioSex.check(if (user.getGender() == User.Gender.MALE) R.id.radioMale else R.id.radioFemale)
        updateItemContact.firstName.setText(user.getFirstname())
        updateItemContact.lastName.setText(user.getLastname())
        updateItemContact.phoneNumberText.setText(user.getPhone())
        updateItemContact.birthDate.setText(user.getBirthdate())
        updateItemContact.addressText.setText(user.getAddress())
        updateItemContact.cityText.setText(user.getCity())
        updateItemContact.postalCodeText.setText(user.getPostalcode())
        updateItemContact.emailText.setText(user.getEmail())

        // Only the first pass's number is shown, even when the user holds several.
        if (!user.getTransitPasses().isNullOrEmpty()) {
            updateItemContact.transit.setText(user.getTransitPasses()?.get(0)?.number)
        }

        val infoPrefUser: UserPreferencesView = binding.infoPrefUser
        // Preferences are editable only on ride-sharing networks; elsewhere the view is hidden
        // here, though handleContactAndPreferences may still change its visibility afterwards.
        if (NetworkIds.isRideSharing()) {
            infoPrefUser.setEditable(true)
            infoPrefUser.setPreferences(user)
        } else {
            infoPrefUser.visibility = View.GONE
        }

        val updateUserInfo: UserUpdateFieldsViewBinding = binding.updateItemContact
        if (!user.getImageUrl().isNullOrEmpty()) {
            Glide.with(binding.root.context).load(
                user.getImageUrl()
            )
                .apply(RequestOptions.circleCropTransform())
                .into(updateUserInfo.icUserPhoto)
        }
        // Tapping the photo starts a pick; the result arrives in imageOperationCallback, either
        // directly or via onActivityResult.
        updateUserInfo.icUserPhoto.setOnClickListener { pickerHelper?.show(this@UserUpdateActivity, imageOperationCallback) }
        manageDateTime()
        // Runs last so that its visibility choices win. For example, on a ride-sharing network
        // with HAS_CONTACT_INFORMATION true, the preferences view shown above ends up hidden
        // again.
        handleContactAndPreferences()
    }

    private fun handleContactAndPreferences() {
        // The extra defaults to true. In that case contact fields are shown, plus the password
        // section when allowed, and preferences are hidden; false shows only the preferences.
        val hasContactInformation: Boolean = intent.getBooleanExtra(HAS_CONTACT_INFORMATION, true)
        binding.updateItemContact.item.setVisibility(if (hasContactInformation) View.VISIBLE else View.GONE)
        binding.infoPrefUser.setVisibility(if (hasContactInformation) View.GONE else View.VISIBLE)
        binding.userUpdatePassword.item.setVisibility(
            if (canChangePassword && hasContactInformation) View.VISIBLE else View.GONE
        )
    }

    /**
     * Seeds dateTime by parsing the existing text as dd-MM-yyyy; empty text skips parsing and
     * leaves dateTime null. If the text does not parse, the method returns before attaching
     * listeners, so the field then opens no picker.
     */
    private fun manageDateTime() {
        val updateUserInfo: UserUpdateFieldsViewBinding = binding.updateItemContact
        val birthDateInput: EditText = updateUserInfo.birthDate
        if (birthDateInput.text.isNotEmpty()) {
            try {
                val mSimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                dateTime = mSimpleDateFormat.parse(updateUserInfo.birthDate.text.toString())
            } catch (e: ParseException) {
                return
            }
        }
        birthDateInput.isClickable = true
        birthDateInput.setOnClickListener { showDatePicker() }
        birthDateInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDatePicker()
            }
        }
    }

    /**
     * Opens at dateTime or, when that is null, today. maxDate is the current time, so a future
     * birth date cannot be picked.
     */
    private fun showDatePicker() {
        val cal = GregorianCalendar()
        if (dateTime != null) {
            cal.setTime(dateTime)
        }

        // Months are zero-based in both the picker and Calendar, so the value is copied straight
        // across; picking 5 March gives monthOfYear 2.
        val date = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            setDateTime(cal.getTime())
        }

        val datePickerDialog = DatePickerDialog(
            this, date,
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        )
        val datePicker = datePickerDialog.datePicker
        datePicker.maxDate = System.currentTimeMillis()

        datePickerDialog.show()
    }

    /**
     * Uses the same dd-MM-yyyy pattern that manageDateTime and validBirthDate parse, so 5 March
     * 1990 is written as 05-03-1990.
     */
    private fun setDateTime(newDateTime: Date) {
        val updateItemContact: UserUpdateFieldsViewBinding = binding.updateItemContact

        dateTime = newDateTime
        updateItemContact.birthDate.setText(
            SimpleDateFormat(
                "dd-MM-yyyy",
                Locale.getDefault()
            ).format(newDateTime)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.valid, menu)
        return true
    }

    /**
     * The toolbar's up arrow takes the leave-or-save flow, while the valid action takes the
     * save-only flow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                confirmUpdate(true)
                true
            }

            R.id.valid -> {
                confirmUpdate(false)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The back key is consumed here and super is not called for it, so leaving always passes
     * through the confirm dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmUpdate(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * There are two flows. With exitOnNegativeButton true (back or up), the dialog always appears;
     * Update validates only after the tap, and Cancel finishes without saving. With false (valid
     * action), validation runs first and the dialog appears only if everything passes; there,
     * Cancel just dismisses it. Either flow sends invalid input to focusOnInvalidInputs.
     */
    private fun confirmUpdate(exitOnNegativeButton: Boolean) {
        Tools.hideKeyboard(this)
        val builder = AlertDialog.Builder(this)

        builder.setMessage(resources.getString(R.string.confirm_update))
        if (exitOnNegativeButton) {
            builder.setPositiveButton(resources.getString(R.string.update)) { _, _ ->
                if (validParameters()) {
                    updateUser()
                } else {
                    focusOnInvalidInputs()
                }
            }
            builder.setNegativeButton(resources.getString(android.R.string.cancel)) { _, _ -> finish() }
            builder.show()

        } else {
            if (validParameters()) {
                builder.setPositiveButton(resources.getString(R.string.update)) { _, _ -> updateUser() }
                builder.setNegativeButton(
                    resources.getString(android.R.string.cancel)
                ) { dialogInterface, _ -> dialogInterface.dismiss() }
                builder.show()
            } else {
                focusOnInvalidInputs()
            }
        }
    }

    private fun updateUser() {
        // An indeterminate dialog stays open until a response path dismisses it. When a photo
        // upload follows, the dialog is handed to updateUserPhoto, which dismisses it itself.
        val dialog = ProgressDialog.show(
            this@UserUpdateActivity,
            "",
            resources.getString(R.string.attempt_update),
            true
        )
        val userUpdateRequest = UserUpdateRequest()

        val updateUserInfo: UserUpdateFieldsViewBinding = binding.updateItemContact
        userUpdateRequest.setLastname(updateUserInfo.lastName.text.toString())
        userUpdateRequest.setFirstname(updateUserInfo.firstName.text.toString())
        // An empty phone number is sent as null rather than an empty string.
        if ("" == updateUserInfo.phoneNumberText.text.toString()) {
            userUpdateRequest.setPhone(null)
        } else {
            userUpdateRequest.setPhone(updateUserInfo.phoneNumberText.text.toString())
        }
        userUpdateRequest.setGender(getGender())
        userUpdateRequest.setBirthdate(updateUserInfo.birthDate.text.toString())
        // Address, city and postal code are only set when they have text; empty fields are left
        // unset on the request.
        if (StringTools.isNotEmpty(updateUserInfo.addressText.text)) {
            userUpdateRequest.setAddress(updateUserInfo.addressText.text.toString())
        }
        if (StringTools.isNotEmpty(updateUserInfo.cityText.text)) {
            userUpdateRequest.setCity(updateUserInfo.cityText.text.toString())
        }
        if (StringTools.isNotEmpty(updateUserInfo.postalCodeText.text)) {
            userUpdateRequest.setPostalCode(updateUserInfo.postalCodeText.text.toString())
        }
        userUpdateRequest.setEmail(updateUserInfo.emailText.text.toString())

        // A transit pass is sent only when configuration names a pass type. The type is lowercased
        // with the default locale, and the number is the raw field text, even if empty.
        Parameters.getTransitPass(this)?.let {
            userUpdateRequest.setTransitPasses(
                listOf(
                    TransitPasses(it.lowercase(Locale.getDefault()), updateUserInfo.transit.text.toString())
                )
            )
        }


        val infoPrefUser: UserPreferencesView = binding.infoPrefUser
        // The preference getters are compared to true, so a null value counts as false.
        userUpdateRequest.setAcceptSmoker(infoPrefUser.isSmokeChecked == true)
        userUpdateRequest.setSmsNotification(infoPrefUser.isSMSChecked == true)
        userUpdateRequest.setEmailNotification(infoPrefUser.isEmailChecked == true)

        // shouldUpdatePassword comes from the latest validParameters run, and both confirm flows
        // validate before reaching here.
        if (canChangePassword && shouldUpdatePassword) {
            userUpdateRequest.setPassword(
                User.Password(
                    binding.userUpdatePassword.oldPasswordText.text.toString(),
                    binding.userUpdatePassword.newPasswordText.text.toString()
                )
            )
        }
        // The local UserManager copy is updated only after the server accepts the profile. When a
        // new photo is pending, that update moves into the updateUserPhoto callbacks instead.
        Contents.get().getUserService().update(userUpdateRequest).enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (response.isSuccessful) {
                    if (imageChanged) {
                        callWSSaveImage(userUpdateRequest, dialog)
                    } else {
                        dialog.dismiss()
                        Contents.get().getUserManager().updateUser(userUpdateRequest)
                        updateSucceded()
                    }
                } else {
                    dialog.dismiss()
                    when (response.code()) {
                        // A 400 is inspected only when the password section is available and the
                        // error body is non-null; otherwise it falls out of the when to the
                        // generic toast below. PHONE_NOT_VALIDATED reopens phone validation and
                        // returns. PASSWORD_INVALID marks the old password field, and other codes
                        // show the generic error; both of those then refocus invalid inputs.
                        HttpURLConnection.HTTP_BAD_REQUEST -> if (canChangePassword) {
                            val errorBodyString = response.errorBody()?.string()
                            if (errorBodyString != null) {
                                val errorResponse =
                                    Gson().fromJson<ErrorResponse>(
                                        errorBodyString,
                                        ErrorResponse::class.java
                                    )
                                if ("PHONE_NOT_VALIDATED" == errorResponse?.code) {
                                    val phone: String? = userUpdateRequest.getPhone()
                                    showPhoneValidationDialog(phone)
                                    return
                                } else if ("PASSWORD_INVALID" == errorResponse?.code) {
                                    binding.userUpdatePassword.oldPasswordText.error =
                                        getString(R.string.user_profile_password_current_error)
                                    Tools.toast(
                                        applicationContext,
                                        getString(R.string.user_profile_password_current_error)
                                    )
                                } else {
                                    Tools.toast(
                                        applicationContext,
                                        getString(R.string.user_profile_update_generic_error)
                                    )
                                }
                                focusOnInvalidInputs()
                                return
                            }
                        }

                        // These statuses toast and return, skipping the fallback toast after the
                        // when.
                        HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            Tools.toast(
                                applicationContext,
                                getString(R.string.user_profile_update_generic_error)
                            )
                            return
                        }
                    }
                    // Reached for every other status and for a 400 not handled above.
                    Tools.toast(
                        applicationContext,
                        getString(R.string.user_profile_update_generic_error)
                    )
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                dialog.dismiss()
                Timber.w(t)
                Tools.toast(
                    applicationContext,
                    getString(R.string.user_profile_update_generic_error)
                )
            }
        })
    }

    /**
     * Passes the number under "custom-phone-number"; the result is matched in onActivityResult by
     * UPDATE_PHONE_NUMBER_REQUEST_CODE.
     */
    fun showPhoneValidationDialog(phone: String?) {
        val intent = Intent(this, PhoneValidationManagerActivity::class.java)
        intent.putExtra("custom-phone-number", phone)
        startActivityForResult(intent, UPDATE_PHONE_NUMBER_REQUEST_CODE)
    }

    /**
     * Uses the non-short-circuit and, so every check runs and sets or clears its own field error
     * even after an earlier one fails. The phone is checked only when the has_email_validation
     * resource is false. Password fields are checked only when the old password has text;
     * otherwise their stale errors are cleared.
     */
    private fun validParameters(): Boolean {
        var valid = validNotEmpty(
            binding.updateItemContact.firstName,
            resources.getString(R.string.firstname)
        )
        valid = valid and validNotEmpty(
            binding.updateItemContact.lastName,
            resources.getString(R.string.lastname)
        )
        if (!resources.getBoolean(R.bool.has_email_validation)) {
            valid = valid and validPhone(binding.updateItemContact.phoneNumberText)
        }
        valid = valid and validBirthDate(binding.updateItemContact.birthDate)

        if (canChangePassword) {
            shouldUpdatePassword = !TextUtils.isEmpty(binding.userUpdatePassword.oldPasswordText.text)
            if (shouldUpdatePassword) {
                valid = valid and validNotEmpty(
                    binding.userUpdatePassword.newPasswordText,
                    resources.getString(R.string.new_password)
                )
                valid = valid and validPassword(binding.userUpdatePassword.newPasswordText)
                valid = valid and validNotEmpty(
                    binding.userUpdatePassword.confirmNewPasswordText,
                    resources.getString(R.string.confirm_new_password)
                )
                valid = valid and validEqual(
                    binding.userUpdatePassword.newPasswordText,
                    binding.userUpdatePassword.confirmNewPasswordText,
                    resources.getString(R.string.new_password),
                    resources.getString(R.string.confirm_new_password)
                )
            } else {
                binding.userUpdatePassword.newPasswordText.error = null
                binding.userUpdatePassword.confirmNewPasswordText.error = null
            }
        }
        valid = valid and validEmail(binding.updateItemContact.emailText)
        return valid
    }

    /**
     * Requests focus on each field that has an error, in textInputs order, so the last such field
     * keeps focus. Focusing the phone or birth date field fires their focus listeners, which open
     * phone validation or the date picker.
     */
    fun focusOnInvalidInputs() {
        for (f in textInputs!!.iterator()) {
            if (f.error != null) {
                f.requestFocus()
            }
        }
    }

    /**
     * Checks imageChanged again; updateUser only calls this when it is true, and when it is false
     * it goes straight to updateSucceded.
     */
    fun callWSSaveImage(
        userUpdateRequest: UserUpdateRequest,
        dialog: ProgressDialog?
    ) {
        if (imageChanged) {
            updateUserPhoto(userUpdateRequest, dialog)
        } else {
            updateSucceded()
        }
    }

    /**
     * Sets RESULT_OK, then posts finish to the current thread's looper, so it runs after the
     * calling callback has returned.
     */
    fun updateSucceded() {
        setResult(RESULT_OK)
        Handler().post { finish() }
    }

    /**
     * Does nothing when no bitmap is held. Otherwise the bitmap is compressed to JPEG at quality
     * 70 and sent as image=<base64>&ext=.jpg for the stored user's email.
     */
    private fun updateUserPhoto(
        userUpdateRequest: UserUpdateRequest,
        dialog: ProgressDialog?
    ) {
        if (bitmapImageChanged != null) {
            // The photo is sent as URL-safe Base64 JPEG data in a form-encoded body
            val baos = ByteArrayOutputStream()
            bitmapImageChanged?.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val encodeToString = Base64.encodeToString(baos.toByteArray(), Base64.URL_SAFE)

            val webServiceParams = String.format("image=%s&ext=%s", encodeToString, JPG)
            val userService = Contents.get().getUserService()
            val user = Contents.get().getUserManager().getUser()
            userService.saveUserImage(
                user?.getEmail(),
                Tools.geTypedOutput(webServiceParams)
            )
                .enqueue(object : Callback<User> {
                    override fun onResponse(call: Call<User>, response: Response<User>) {
                        if (response.isSuccessful && response.body() != null) {
                            // Glide's disk cache is cleared when the request already carries an
                            // image URL, before the URL from the response replaces it.
                            if (StringTools.isNotEmpty(userUpdateRequest.getImageUrl())) {
                                Glide.get(this@UserUpdateActivity).clearDiskCache()
                            }
                            dialog!!.dismiss()
                            userUpdateRequest.setImageUrl(
                                response.body()?.getImageUrl()
                            )
                            Contents.get().getUserManager().updateUser(userUpdateRequest)
                            // A count above zero from update() is taken as the change being
                            // stored. Otherwise a toast is shown but the screen still finishes,
                            // since the profile itself was accepted.
                            if (Contents.get().getUserManager().update() > 0) {
                                updateSucceded()
                                EventBus.getDefault().post(MainMenuEvent())
                            } else {
                                Tools.toast(
                                    applicationContext,
                                    getString(R.string.user_profile_update_image_error)
                                )
                                updateSucceded()
                            }
                        } else {
                            // An unsuccessful status or an empty body takes the same path as a
                            // network failure.
                            onFailure(call, Throwable(response.message()))
                        }
                    }

                    // A failed photo upload does not undo the accepted profile: the local user is
                    // still updated from the request, and the screen finishes with RESULT_OK after
                    // a toast.
                    override fun onFailure(call: Call<User>, t: Throwable) {
                        Timber.w(t)
                        dialog!!.dismiss()
                        Contents.get().getUserManager().updateUser(userUpdateRequest)
                        Tools.toast(
                            applicationContext,
                            getString(R.string.user_profile_update_image_error)
                        )
                        updateSucceded()
                    }
                })
        }
    }

    /**
     * Puts the formatted "required" message naming fieldName on the field when it is empty, and
     * clears the error otherwise. Returns true only for non-empty text.
     */
    private fun validNotEmpty(mFirstName: EditText, fieldName: String): Boolean {
        val isEmpty: Boolean = TextUtils.isEmpty(mFirstName.text)
        if (isEmpty) {
            mFirstName.error =  String.format(getString(R.string.error_field_required_format), fieldName)
        } else {
            mFirstName.error = null
        }
        return !isEmpty
    }

    /**
     * isValid holds the negation of FormTools.isPhoneValid, so the error is set when the number is
     * rejected, and the final negation returns true for an accepted number.
     */
    private fun validPhone(phone: EditText): Boolean {
        val isValid: Boolean = !FormTools.isPhoneValid(phone.text.toString())
        if (isValid) {
            phone.error = getString(R.string.error_invalid_number_phone)
        } else {
            phone.error = null
        }
        return !isValid
    }

    /**
     * Compares the exact texts. A mismatch puts an error naming both fields on the second one and
     * moves focus there.
     */
    private fun validEqual(
        firstField: EditText,
        secondField: EditText,
        firstFieldName: String,
        secondFieldName: String
    ): Boolean {
        val isNotValid: Boolean =
            firstField.text.toString() != secondField.text.toString()
        if (isNotValid) {
            secondField.error = String.format(getString(R.string.error_fields_must_match_format), secondFieldName, firstFieldName)
            secondField.requestFocus()
        } else {
            secondField.error = null
        }
        return !isNotValid
    }

    /**
     * Follows the same inverted pattern as validPhone, with FormTools.isPasswordValid deciding.
     */
    private fun validPassword(password: EditText): Boolean {
        val isValid: Boolean = !FormTools.isPasswordValid(password.text.toString())
        if (isValid) {
            password.error = getString(R.string.error_invalid_password)
        } else {
            password.error = null
        }
        return !isValid
    }

    /**
     * Parsing is strict because of setLenient(false), so 31-02-1990 is rejected. Age uses
     * DateTools.getDiffYears against a configured minimum: with a minimum of 18 and a difference
     * of 17, the field gets the error and the method returns false. Empty text throws
     * ParseException and receives the format error, yet the method returns true, because
     * areaInvalid is only set for non-empty text.
     */
    private fun validBirthDate(mBirthDate: EditText): Boolean {
        val dateToValidate = mBirthDate.text.toString()
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        sdf.setLenient(false)

        var areaInvalid = false
        try {
            val dateToCheck = sdf.parse(dateToValidate)
            mBirthDate.error = null

            val diffYears: Int = DateTools.getDiffYears(dateToCheck, Date())
            val dateAllowed: Int = resources.getInteger(R.integer.age_registration_allowed)
            if (diffYears < dateAllowed) {
                mBirthDate.error = resources.getString(
                    R.string.user_must_be_over,
                    dateAllowed
                )
                areaInvalid = true
            } else {
                mBirthDate.error = null
            }
        } catch (p: ParseException) {
            Timber.w(p, "ParseException $p")
            mBirthDate.error = getString(R.string.error_format_date)
            areaInvalid = dateToValidate.isNotEmpty()
        }

        return !areaInvalid
    }


    /**
     * Characters up to and including the space are trimmed from both ends before FormTools checks
     * the address; updateUser still sends the untrimmed text.
     */
    private fun validEmail(emailEditText: EditText): Boolean {
        val emailInput = emailEditText.text.toString()
        val email = emailInput.trim { it <= ' ' }
        val isValid: Boolean = FormTools.isEmailValid(email)
        emailEditText.error =
            if (isValid) null else getString(R.string.error_invalid_email)
        return isValid
    }

    /**
     * Called by ImagePickerHelper to launch a camera or gallery source; the result comes back
     * through onActivityResult.
     */
    override fun openSourceForResult(intent: Intent, sourceType: Int) {
        startActivityForResult(intent, sourceType)
    }

    /**
     * Called by ImagePickerHelper; the answer comes back through onRequestPermissionsResult.
     */
    override fun requestPermission(permission: String, requestCode: Int) {
        requestPermissions(arrayOf(permission), requestCode)
    }

    /**
     * ADD_VEHICLE_REQUEST_CODE reloads the profile. The phone code updates the field only on
     * RESULT_OK with a PHONE_NUMBER extra. Any other code goes to the picker, which reports
     * through imageOperationCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ADD_VEHICLE_REQUEST_CODE) {
            callWSMe()
        } else if (requestCode == UPDATE_PHONE_NUMBER_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra(PHONE_NUMBER)) {
                binding.updateItemContact.phoneNumberText.setText(data.getStringExtra(PHONE_NUMBER))
            }
        } else {
            pickerHelper?.getBitmapFromResult(this, requestCode, resultCode, data, imageOperationCallback)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Lets the picker continue a pick that was waiting on a permission.
        pickerHelper?.handleRequestPermissionResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Stores the user, refills the form from it, and posts MainMenuEvent. buildView also attaches
     * the photo and birth-date listeners again.
     */
    fun setUser(user: User) {
        Contents.get().getUserManager().setUser(user)
        buildView(user)
        EventBus.getDefault().post(MainMenuEvent())
    }

    /**
     * Reloads the profile by the stored user's email. A failed call, a non-success status or an
     * empty body all end in an error toast.
     */
    private fun callWSMe() {
        val user = Contents.get().getUserManager().getUser()
        Contents.get().getUserService().user(
            user?.getEmail()
        )
            .enqueue(object : Callback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    if (response.isSuccessful && response.body() != null) {
                        setUser(response.body()!!)
                    } else {
                        onFailure(call, Throwable(response.message()))
                    }
                }

                override fun onFailure(call: Call<User>, t: Throwable) {
                    Timber.w(t)
                    Tools.toast(
                        this@UserUpdateActivity,
                        getString(R.string.user_profile_update_error)
                    )
                }
            })
    }

    /**
     * Reads the checked button of radioSex; any button other than radioMale maps to FEMALE.
     */
    private fun getGender(): User.Gender? {
        val updateItemContact: UserUpdateFieldsViewBinding = binding.updateItemContact
        val gender: RadioButton =
            findViewById<RadioButton>(updateItemContact.radioSex.checkedRadioButtonId)
        return if (R.id.radioMale == gender.id) User.Gender.MALE else User.Gender.FEMALE
    }

    companion object {
        /**
         * Sent with the phone validation launch and matched in onActivityResult.
         */
        const val UPDATE_PHONE_NUMBER_REQUEST_CODE: Int = 1000
        private const val ADD_VEHICLE_REQUEST_CODE: Int = 1500

        /**
         * Extra key read from the phone validation result.
         */
        const val PHONE_NUMBER: String = "phone_number"

        /**
         * Shares the value 1500 with ADD_VEHICLE_REQUEST_CODE, so a result with this code also
         * goes to the profile reload branch in onActivityResult.
         */
        const val USER_UPDATE_REQUEST_CODE: Int = 1500

        /**
         * Sent as the ext value in the photo upload body.
         */
        private const val JPG = ".jpg"

        /**
         * Extra read in handleContactAndPreferences; when absent it counts as true.
         */
        const val HAS_CONTACT_INFORMATION: String = "HAS_CONTACT_INFORMATION"
    }
}

/*
 * The first test prepares a signed-in user without the UI. It fetches the network, registers an
 * account, writes a gender into the server's stored profile and loads the profile through the user
 * service into the user manager. It then builds UserUpdateActivity, which fills its form from that
 * user. save() clicks the validate menu item, confirms the dialog and idles until no dialog shows;
 * the server's account is then read to see what arrived. The second test builds the phone
 * validation activity from an intent that carries an international number.
 */
package com.`is`.android.views.user.profile

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.helper.CountryCode
import com.`is`.android.views.menu.MenuViewModel
import com.`is`.android.views.menu.data.model.MenuItem
import com.`is`.android.views.user.profile.phonevalidation.PhoneValidationManagerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.awaitValue
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * The profile edit screen of a signed-in user sends the edited fields and a password change
 * to the server, and the menu shows the new name; a wrong current password is refused and the screen
 * stays open with the field's error, nothing changed; a man's form checks Male.
 */
@RunWith(RobolectricTestRunner::class)
class UserUpdateActivityTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun editedNameAndPasswordReachTheServer() {
        runBlocking {
            get<NetworkRepository>().network.fresh(Unit)
            assertTrue(get<UserRepository>().registerUser("fay@example.org", "0612345678", "Fay", "Lin", "oldpass1", "02-01-1990", null, null, null) is Result.Success)
        }
        // The gender is written to the server's profile after registration, so the checked radio
        // button below can only come from what the server returns.
        server.state.account("fay@example.org")!!.profile.addProperty("gender", "MALE")
        // The profile as the legacy user service gives it, kept by the user manager.
        val end = System.currentTimeMillis() + 10_000
        var me = Contents.get().getUserService().me().execute()
        // Retries me() every 50 ms for up to ten seconds while the response is unsuccessful; the
        // last response's body, possibly null, is stored.
        while (!me.isSuccessful && System.currentTimeMillis() < end) me = Contents.get().getUserService().me().execute().also { Thread.sleep(50) }
        Contents.get().getUserManager().setUser(me.body())
        // The menu view model is taken before the edits, so its rows exist when the name changes.
        val menu = get<MenuViewModel>()

        val activity = Robolectric.buildActivity(UserUpdateActivity::class.java).setup().get()
        assertEquals("Fay", activity.field(R.id.firstName).text.toString())
        // Male is checked because of the gender written on the server above.
        assertTrue(activity.findViewById<RadioButton>(R.id.radioMale).isChecked)

        activity.field(R.id.firstName).setText("Anna")
        activity.field(R.id.oldPasswordText).setText("not-mine")
        activity.field(R.id.newPasswordText).setText("newpass99")
        activity.field(R.id.confirmNewPasswordText).setText("newpass99")
        // The first save uses a wrong current password.
        activity.save()
        // The screen stays open and the current-password field shows the error string. The server
        // still has the old password and first name, so neither change reached it.
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.user_profile_password_current_error), activity.field(R.id.oldPasswordText).error)
        assertEquals("oldpass1", server.state.account("fay@example.org")!!.password)
        assertEquals("Fay", server.state.account("fay@example.org")!!.profile.get("firstName").asString)

        activity.field(R.id.oldPasswordText).setText("oldpass1")
        // The second save, with the right current password, finishes the activity with RESULT_OK.
        activity.save()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val account = server.state.account("fay@example.org")!!
        assertEquals("Anna", account.profile.get("firstName").asString)
        assertEquals("newpass99", account.password)
        // The gender, never edited on the form, is still MALE on the server.
        assertEquals("MALE", account.profile.get("gender").asString)
        // The local user manager holds the new first name as well.
        assertEquals("Anna", Contents.get().getUserManager().getUser()?.getFirstname())
        // The menu's user row follows at once.
        awaitValue { menu.menuItems.value?.filterIsInstance<MenuItem.Card>()?.first { it.id == MenuItem.CARD_USER_ID }?.userIconAndName?.second?.takeIf { it == "Anna Lin" } }
    }

    @Test
    fun phoneValidationStartsOnTheCountryOfTheNumber() {
        // The number is given in international form. The activity picks the spinner's country from
        // the prefix and shows the rest with a leading zero, as 0470123456.
        val belgian = Intent(ApplicationProvider.getApplicationContext(), PhoneValidationManagerActivity::class.java)
            .putExtra(PhoneValidationManagerActivity.EXTRA_PHONE_NUMBER, "+32470123456")
        val activity = Robolectric.buildActivity(PhoneValidationManagerActivity::class.java, belgian).setup().get()
        // Five idles let the activity apply its selection before the spinner is read.
        repeat(5) { idleMainLooper() }
        assertEquals(CountryCode.BELGIUM.ordinal, activity.findViewById<Spinner>(R.id.country_code).selectedItemPosition)
        assertEquals("0470123456", activity.field(R.id.phone).text.toString())
    }

    /**
     * The generic findViewById casts to EditText, so an id of another view type throws here.
     */
    private fun Activity.field(id: Int): EditText = findViewById(id)

    /** The validate menu item, then "update" in the confirmation dialog; waits for the answer. */
    private fun UserUpdateActivity.save() {
        shadowOf(this).clickMenuItem(R.id.valid)
        idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val end = System.currentTimeMillis() + 10_000
        // Idles until the latest dialog no longer shows or ten seconds pass; the five extra idles
        // let the server's answer be applied.
        while (ShadowDialog.getLatestDialog()?.isShowing == true && System.currentTimeMillis() < end) idleMainLooper()
        repeat(5) { idleMainLooper() }
    }
}

/*
 * Shows the signed-in user's profile read-only and offers logout and account deletion from the
 * options menu. onCreateView inflates the layout, hides the content behind a progress bar, applies
 * network feature flags and configured field visibility, then wires click listeners. setUser
 * stores the user, binds the fields and reveals the content. onResume observes view-model LiveData
 * for the joined community and document status. Logout and deletion each go through a confirmation
 * dialog and a Retrofit call before logout() clears local state and navigates away.
 */
package com.`is`.android.views.user.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.iid.FirebaseInstanceId
import com.calberio.core.util.Feature
import com.calberio.log.Timber
import com.`is`.android.Contents
import com.`is`.android.ISApp
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.data.user.model.StatusKyc
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.domain.user.User
import com.`is`.android.sharedextensions.alert
import com.`is`.android.tools.Tools
import com.`is`.android.views.communities.CommunitiesFragment
import com.`is`.android.views.communities.Community
import com.`is`.android.views.communities.CommunityModel
import com.`is`.android.views.user.UserViewModel
import com.ncapdevi.fragnav.NavigationFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most view fields are nullable and filled in setupViews; ivDocumentEdit is lateinit and read
 * without a safe call, so setupViews must run before registerListeners.
 */
@Deprecated("")
class UserProfileFragment : NavigationFragment() {

	private var mEmail: TextView? = null
	private var mPhone: TextView? = null
	private var mAddress: EditText? = null
	private var mCity: EditText? = null
	private var mPostalCode: EditText? = null
	private var ivProfileEdit: ImageView? = null
	private var ivCommunityEdit: ImageView? = null
	private var ivCommunityProfileIcon: ImageView? = null
	private var tvCommunityName: TextView? = null
	private var tvDocumentName: TextView? = null
	private var icAddress: ImageView? = null
	private var preferencesView: UserPreferencesView? = null
	private var userVehicleView: UserVehicleView? = null
	private var transit: EditText? = null
	private var transitLayout: LinearLayout? = null
	private lateinit var ivDocumentEdit: ImageView
	private var progressBar: View? = null

	private var usernameContainer: LinearLayout? = null
	private var phoneContainer: LinearLayout? = null
	private var birthdayContainer: LinearLayout? = null
	private var emailContainer: LinearLayout? = null
	private var addressContainer: LinearLayout? = null

	/**
	 * Scoped to this fragment, while userViewModel is shared with the host activity through Koin,
	 * so a flag set there is visible to other screens using the same activity.
	 */
	private val viewModel: UserProfileViewModel by viewModel()
	private val userViewModel: UserViewModel by sharedViewModel()

	init {
		// Set in the initializer so the value is already in place before any lifecycle callback
		// runs.
		navigationEventsEnabled = false
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
		// fragment.
		setHasOptionsMenu(true)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val rootView = inflater.inflate(R.layout.user_profile_fragment, container, false)

		// Order matters: registerListeners dereferences ivDocumentEdit, which only setupViews
		// assigns.
		setupViews(rootView)
		registerListeners()

		return rootView
	}

	private fun setupViews(rootView: View) {
		// Content stays invisible, with the progress bar showing, until setUser has bound real
		// data.
		rootView.findViewById<View>(R.id.content).visibility = View.INVISIBLE
		progressBar = rootView.findViewById<View>(R.id.progressBar).apply {
			visibility = View.VISIBLE
		}

		usernameContainer = rootView.findViewById(R.id.usernameContainer)
		phoneContainer = rootView.findViewById(R.id.phoneContainer)
		birthdayContainer = rootView.findViewById(R.id.birthdayContainer)
		emailContainer = rootView.findViewById(R.id.emailContainer)
		transitLayout = rootView.findViewById(R.id.transitLayout)
		transit = rootView.findViewById(R.id.transit)

		// Username is hidden by default; only updateFieldsIfUserManagementEnabled can show it
		// again.
		usernameContainer?.visibility = View.GONE

		mEmail = rootView.findViewById(R.id.txt_item_email)
		mPhone = rootView.findViewById(R.id.txt_item_phone)

		mAddress = rootView.findViewById(R.id.text_item_address)
		mCity = rootView.findViewById(R.id.text_item_city)
		mPostalCode = rootView.findViewById(R.id.text_item_postalcode)

		addressContainer = rootView.findViewById(R.id.addressContainer)
		ivProfileEdit = rootView.findViewById(R.id.iv_profile_edit)
		preferencesView = rootView.findViewById(R.id.infoPrefUser)
		userVehicleView = rootView.findViewById(R.id.user_vehicle_view)
		ivCommunityEdit = rootView.findViewById(R.id.iv_community_edit)
		ivDocumentEdit = rootView.findViewById(R.id.iv_document_edit)
		ivCommunityProfileIcon = rootView.findViewById(R.id.iv_community_image)
		tvCommunityName = rootView.findViewById(R.id.tv_community_name)
		tvDocumentName = rootView.findViewById(R.id.tv_document_name)
		icAddress = rootView.findViewById(R.id.ic_address)
		rootView.findViewById<View>(R.id.infoCommunity).visibility = View.GONE

		if (!Contents.get().network.enableCommunities()) {
			rootView.findViewById<View>(R.id.profile_community).visibility = View.GONE
		}

		if (Contents.get().network.enableWallet()) {
			rootView.findViewById<View>(R.id.profile_document).visibility = View.VISIBLE
		}

		val color = Tools.color(R.color.black)
		Tools.colorImage(rootView.findViewById<ImageView>(R.id.ic_phone), color)
		Tools.colorImage(rootView.findViewById<ImageView>(R.id.ic_mail), color)
		Tools.colorImage(icAddress, color)

		// Runs last so that configured fields can override the default hiding applied above.
		updateFieldsIfUserManagementEnabled(rootView.context)
	}

	override fun onResume() {
		super.onResume()

		fetchCommunities()

		// removeObservers comes before observe because onResume runs on every return to the
		// screen; without it each resume would add another observer and the text would be set
		// several times per update.
		if (Contents.get().network.enableWallet()) {
			fetchUserDocument()
			viewModel.userDocumentStatus.removeObservers(this)
			viewModel.userDocumentStatus.observe(this, Observer {
				tvDocumentName?.text = getString(getStringResByDocumentStatus(it.statusKyc))
			})
		}

		// The status bar change is undone in onPause, so it lasts only while this fragment is in
		// the foreground.
		activity?.let {
			it.clearLightStatusBar()
		}
	}

	/**
	 * A null or unlisted status falls to the same "undefined" text as ANY.
	 */
	@StringRes
	private fun getStringResByDocumentStatus(statusKyc: StatusKyc?) =
		when (statusKyc) {
			StatusKyc.ANY -> R.string.user_profile_document_status_undefined
			StatusKyc.IN_VALIDATION -> R.string.user_profile_document_status_in_progress
			StatusKyc.VALIDATED -> R.string.user_profile_document_status_accepted
			StatusKyc.REFUSED -> R.string.user_profile_document_status_refused
			else -> R.string.user_profile_document_status_undefined
		}

	override fun onPause() {
		super.onPause()
		activity?.let {
			it.setLightStatusBar()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only a successful return from UserUpdateActivity marks the user as changed; a cancelled
		// edit leaves the shared flag alone.
		if (requestCode == REQUEST_CODE_UPDATE_USER && resultCode == Activity.RESULT_OK) {
			userViewModel.updateUserChanged(true)
		}
	}

	/**
	 * Clearing the key listener stops editing while keeping the text displayed; the keyboard and
	 * cursor are then hidden for the three EditText fields.
	 */
	private fun disableListenerContactsFields() {
		mEmail?.keyListener = null
		mPhone?.keyListener = null
		mPostalCode?.keyListener = null
		mCity?.keyListener = null
		mAddress?.keyListener = null

		hideKeyboard(mAddress)
		hideKeyboard(mPostalCode)
		hideKeyboard(mCity)
	}

	private fun hideKeyboard(mEditText: EditText?) {
		// If the fragment has no context or the service is missing, nothing happens, and the
		// cursor stays as it was.
		context?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let { inputManager ->
			(inputManager as InputMethodManager).hideSoftInputFromWindow(mEditText?.windowToken, 0)
			mEditText?.isCursorVisible = false
		}
	}

	/**
	 * Only the first transit pass number is shown; a null or empty pass list sets null text.
	 * Ride-sharing networks show read-only preferences and the vehicle; other networks hide both
	 * views.
	 */
	private fun bindViews(user: User) {
		mEmail?.text = user.email
		mPhone?.text = user.phone

		mAddress?.setText(user.address)
		mCity?.setText(user.city)
		mPostalCode?.setText(user.postalcode)

		transit?.setText(user.transitPasses?.firstOrNull()?.number)

		disableListenerContactsFields()

		if (NetworkIds.isRideSharing()) {

			preferencesView?.apply {
				setEditable(false)
				setPreferences(user)
			}

			userVehicleView?.apply {
				setVehicle(user)
			}

		} else {
			preferencesView?.visibility = View.GONE
			userVehicleView?.visibility = View.GONE
		}

	}

	/**
	 * Each configured name must match a UserFields constant exactly; for example "ADDRESS" shows
	 * the address container, while "address" makes valueOf throw, and the entry is logged and
	 * skipped. Fields are only ever made visible here, never hidden, so duplicate entries are
	 * harmless.
	 */
	private fun updateFieldsIfUserManagementEnabled(context: Context) {
		Parameters.getUserProfileInformation(context)
			.mapNotNull { info ->
				try {
					UserFields.valueOf(info)
				} catch (e: Exception) {
					Timber.w(e)
					null
				}
			}
			.forEach { field ->
				when (field) {
					UserFields.ADDRESS -> addressContainer?.visibility = View.VISIBLE
					UserFields.NAME -> usernameContainer?.visibility = View.VISIBLE
					UserFields.PHONE -> phoneContainer?.visibility = View.VISIBLE
					UserFields.BIRTHDAY -> birthdayContainer?.visibility = View.VISIBLE
					UserFields.EMAIL -> emailContainer?.visibility = View.VISIBLE
					UserFields.TRANSIT -> transitLayout?.visibility = View.VISIBLE
				}
			}
	}

	private fun updateUser(hasContactInformation: Boolean) {
		// The flag is true from the profile edit icon and false from the preferences edit button.
		startActivityForResult(
			Intent(context, UserUpdateActivity::class.java).putExtra("HAS_CONTACT_INFORMATION", hasContactInformation),
			REQUEST_CODE_UPDATE_USER
		)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		// Clearing first ensures only user_menu items appear, not items added earlier by the
		// activity or other fragments.
		menu.clear()
		inflater.inflate(R.menu.user_menu, menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean =
		when (item.itemId) {
			R.id.logout -> {
				confirmLogout()
				true
			}
			R.id.delete_cpt -> {
				confirmDeleteCpt()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}

	private fun confirmLogout() {
		activity?.let { activity ->
			activity.alert(null) {
				setTitleResource(R.string.user_profile_disconnect_alert)
				positiveButton(android.R.string.ok) {
					logoutServer()
				}
				negativeButton(android.R.string.cancel) {}
			}.show()
		}
	}

	/**
	 * Non-Vianavigo networks first unregister the push token. Both onResponse, which covers any
	 * HTTP status, and onFailure log out the same way, so the server's answer never blocks local
	 * logout.
	 */
	internal fun logoutServer() {
		if (!NetworkIds.isVianavigo()) {
			Contents.get().instantService.unRegisterGcm(FirebaseInstanceId.getInstance().token).enqueue(object : Callback<Any> {
				override fun onResponse(call: Call<Any>, response: Response<Any>) {
					logout()
					Tools.toast(activity, getString(R.string.user_profile_disconnected))
				}

				override fun onFailure(call: Call<Any>, throwable: Throwable) {
					logout()
					Tools.toast(activity, getString(R.string.user_profile_disconnected))
				}
			})
		} else {
			logout()
			Tools.toast(activity, getString(R.string.user_profile_disconnected))
		}
	}

	/**
	 * Local state is cleared and the disconnect broadcast sent before navigating. When login is
	 * mandatory the authentication screen replaces this one; otherwise the stack is popped. With
	 * no context, no navigation happens. Any exception in these steps is logged and reported with
	 * an error toast.
	 */
	private fun logout() {
		try {
			Contents.get().userManager.clearUser()
			Parameters.clearParametersOnUserDelete(ISApp.appContext)

			LocalBroadcastManager.getInstance(ISApp.appContext).sendBroadcast(Intent("INTENT_USER_DISCONNECTED"))

			context?.let { context ->
				Toast.makeText(context, R.string.user_profile_disconnected, Toast.LENGTH_SHORT).show()
				if (context.resources.getBoolean(R.bool.has_login_mandatory)) {
					findNavController().replace(Feature.Authentication.getMainClass(context))
				} else {
					findNavController().popBack()
				}
			}
		} catch (e: Exception) {
			Timber.w(e, "Failed to logout")

			activity?.let { activity ->
				Toast.makeText(activity, R.string.user_profile_disconnect_error, Toast.LENGTH_SHORT).show()
			}
		}
	}

	/**
	 * Ride-sharing deletes by user id through instantService, and the `!!` throws if no user is
	 * stored; other networks call userService without an id.
	 */
	private fun confirmDeleteCpt() {
		activity?.let { activity ->
			activity.alert(null) {
				setTitleResource(R.string.user_profile_delete_account_alert)
				setMessageResource(R.string.user_profile_delete_account_alert_message)
				positiveButton(android.R.string.ok) {
					if (NetworkIds.isRideSharing()) {
						val user = Contents.get().userManager.user
						deleteUser(user?.id!!)
					} else {
						deleteUser()
					}
				}
				negativeButton(android.R.string.cancel) {}
			}.show()
		}
	}

	/**
	 * Shared by both deleteUser variants: only a successful HTTP response logs out, while an error
	 * status or a transport failure only shows the error toast and keeps the user signed in.
	 */
	val deleteCallback = object : Callback<Void> {

		override fun onResponse(call: Call<Void>, response: Response<Void>) {
			if (response.isSuccessful) {
				Tools.toast(activity, getString(R.string.user_profile_deleted_account))
				logout()
			} else {
				Tools.toast(activity, getString(R.string.user_profile_deleted_account_error))
			}
		}

		override fun onFailure(call: Call<Void>, t: Throwable) {
			Tools.toast(activity, getString(R.string.user_profile_deleted_account_error))
		}
	}

	internal fun deleteUser() {
		Contents.get().userService.deleteUser().enqueue(deleteCallback)
	}

	internal fun deleteUser(userId: Long) {
		Contents.get().instantService.deleteUser(userId).enqueue(deleteCallback)
	}

	/**
	 * Stores the user before binding so userManager holds it for later calls such as ride-sharing
	 * deletion; the content view is looked up through the activity, not the fragment's root view.
	 */
	fun setUser(user: User) {
		Contents.get().userManager.setUser(user)
		bindViews(user)
		progressBar?.visibility = View.GONE
		activity?.findViewById<View>(R.id.content)?.visibility = View.VISIBLE
	}

	/**
	 * Requires the parent fragment to be UserProfileTabFragment, or the cast throws; navigation
	 * uses the parent's controller rather than this fragment's.
	 */
	private fun openCommunitiesScreen() {
		(parentFragment as UserProfileTabFragment).findNavController().navigate(CommunitiesFragment())
	}

	private fun openEditDocumentScreen() {
		findNavController().navigate(UserDocumentFragment.newInstance())
	}

	private fun registerListeners() {
		ivProfileEdit?.setOnClickListener { updateUser(true) }
		preferencesView?.preferencesEdit?.setOnClickListener { updateUser(false) }
		ivCommunityEdit?.setOnClickListener { openCommunitiesScreen() }
		ivDocumentEdit.setOnClickListener { openEditDocumentScreen() }
	}

	/**
	 * Does not request data itself; it only attaches an observer, and the view model supplies the
	 * list.
	 */
	private fun fetchCommunities() {
		if (Contents.get().network.enableCommunities()) {
			viewModel.communities.removeObservers(this)
			viewModel.communities.observe(this, Observer { communities -> iterateCommunities(communities) })
		}
	}

	private fun fetchUserDocument() {
		viewModel.fetchUserDocumentStatus()
	}

	/**
	 * A null list changes nothing and keeps the previous display, while an empty list leads
	 * updateCommunity to hide both community views.
	 */
	private fun iterateCommunities(communities: List<Community>?) {
		val communityList = arrayListOf<CommunityModel>()
		communities?.let {
			for (community in it) {
				communityList.add(CommunityModel(community))
			}
			val title = getJoinedCommunity(communityList)
			updateCommunity(title)
		}
	}

	/**
	 * The first joined community wins: if the user has B and C in that order, B's name is
	 * returned; null means none is joined.
	 */
	private fun getJoinedCommunity(communityList: List<CommunityModel>): String? {
		var title: String? = null
		for (communityModel in communityList) {
			if (communityModel.userHasThisCommunity()) {
				title = communityModel.community.name
				break
			}
		}
		return title
	}

	/**
	 * Both views are hidden first so that a null title leaves no stale name on screen.
	 */
	private fun updateCommunity(title: String?) {
		ivCommunityProfileIcon?.visibility = View.GONE
		tvCommunityName?.visibility = View.GONE

		if (title != null) {
			ivCommunityProfileIcon?.visibility = View.VISIBLE
			tvCommunityName?.apply {
				visibility = View.VISIBLE
				text = title
			}
		}
	}

	companion object {

		/**
		 * Pairs the startActivityForResult call in updateUser with the check in onActivityResult.
		 */
		private const val REQUEST_CODE_UPDATE_USER = 1500
	}
}

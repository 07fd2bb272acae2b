/*
 * Hosts a child UserProfileFragment and feeds it the logged-in user. The user is fetched from the
 * user service when the view is created and again each time the shared view model's userChanged
 * turns true. A successful response is merged into the stored user, and any failure falls back to
 * the stored user. The result reaches the child through showUser, which looks it up by container
 * id.
 */
package com.`is`.android.views.user.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.log.Timber
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.user.User
import com.`is`.android.views.user.UserViewModel
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The profile screen of the menu: hosts the profile and gives it the user, fetched from the server
 * when the screen opens and again after the user was edited.
 */
@Suppress("DEPRECATION")
class UserProfileTabFragment : com.calberio.feature.interop.auth.UserProfileFragment() {

    /**
     * Shared with the host activity, so a userChanged flag set by another screen of the same
     * activity reaches this observer.
     */
    private val userViewModel: UserViewModel by sharedViewModel()

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.user_profile_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.user_profile_tab_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment manager restores the child after recreation, so a second one is added only
        // when none is there. commitNow attaches it synchronously, before the first fetch starts.
        if (childFragmentManager.findFragmentById(R.id.user_profile_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.user_profile_container, UserProfileFragment())
                .commitNow()
        }
        userViewModel.userChanged.observe(viewLifecycleOwner) { changed ->
            if (changed == true) {
                // The flag is reset before fetching, so one change leads to one fetch.
                userViewModel.updateUserChanged(false)
                fetchUser()
            }
        }
        fetchUser()
    }

    /**
     * The stored user stands in when the server cannot be reached.
     */
    private fun fetchUser() {
        // Asynchronous; with Retrofit on Android the callbacks run on the main thread, so they may
        // touch views.
        Contents.get().userService.me().enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                val body = response.body()
                // A successful status with an empty body takes the failure path too.
                if (response.isSuccessful && body != null) {
                    val stored = Contents.get().userManager.user
                    // The profile of the server, with the credentials and token of the login.
                    val user = stored?.apply { cherryPick(body) } ?: body
                    showUser(user)
                } else {
                    onFailure(call, Throwable(response.message()))
                }
            }

            override fun onFailure(call: Call<User>, t: Throwable) {
                Timber.w(t)
                // Nothing is shown when no user is stored.
                Contents.get().userManager.user?.let { showUser(it) }
            }
        })
    }

    private fun showUser(user: User) {
        // The response can arrive after the fragment was detached, when childFragmentManager would
        // throw.
        if (!isAdded) return
        (childFragmentManager.findFragmentById(R.id.user_profile_container) as? UserProfileFragment)?.setUser(user)
    }
}

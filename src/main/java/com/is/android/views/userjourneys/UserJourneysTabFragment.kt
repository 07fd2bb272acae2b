/*
 * Lists the user's ride sharing journeys and opens the waiting room of the one tapped. load runs
 * the use case in the view's lifecycle scope, then fills the list and the empty text. userJourneys
 * keeps the rows in adapter order, so a tapped position indexes it directly. The view references
 * are nulled in onDestroyView, and load checks them again after its suspension.
 */
package com.`is`.android.views.userjourneys

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.domain.ridesharing.userjourney.UserJourney
import com.`is`.android.domain.usecases.GetRideSharingUserJourneysUseCase
import com.`is`.android.views.userjourneys.waitingroom.WaitingRoomActivity
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch

/**
 * The ride sharing trips of the user; a trip opens its waiting room.
 */
class UserJourneysTabFragment : NavigationFragment() {

    /**
     * Invoked as a function in load.
     */
    private val getUserJourneys = GetRideSharingUserJourneysUseCase()
    private var list: ListView? = null
    private var emptyText: TextView? = null
    /**
     * Same order as the adapter rows; starts empty, so taps before loading do nothing.
     */
    private var userJourneys: List<UserJourney> = emptyList()

    override fun hasToolbar(): ToolbarOptions? = ToolbarOptions.Builder()
        .setTitle(getString(R.string.user_journeys_title))
        .setNavigationClickListener(View.OnClickListener { onBackPressed() })
        .build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.user_journeys_tab_fragment, container, false)
        list = view.findViewById(R.id.user_journeys_list)
        emptyText = view.findViewById(R.id.user_journeys_empty)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list?.setOnItemClickListener { _, _, position, _ ->
            val userJourney = userJourneys.getOrNull(position) ?: return@setOnItemClickListener
            startActivity(Intent(requireContext(), WaitingRoomActivity::class.java).apply {
                putExtra(WaitingRoomActivity.INTENT_USER_JOURNEY_ID, userJourney.id)
                // The type may be null; it is passed as it is.
                putExtra(WaitingRoomActivity.INTENT_RIDESHARING_TYPE, userJourney.ridesharingtype)
            })
        }
        load()
    }

    /**
     * Drops the views of a destroyed view hierarchy.
     */
    override fun onDestroyView() {
        list = null
        emptyText = null
        super.onDestroyView()
    }

    private fun load() {
        // Cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = getUserJourneys()
            // The views may have been cleared while the call was suspended; the result is then
            // dropped.
            val listView = list ?: return@launch
            val empty = emptyText ?: return@launch
            when (result) {
                is Result.Success -> {
                    // Journeys without an id are dropped, since the waiting room is opened by id.
                    // A row joins the type and the id, for example "DYNAMIC · 42", or just "42"
                    // when the type is null.
                    userJourneys = result.data.filter { it.id != null }
                    listView.adapter = ArrayAdapter(
                        requireContext(), android.R.layout.simple_list_item_1,
                        userJourneys.map { listOfNotNull(it.ridesharingtype, it.id).joinToString(" · ") }
                    )
                    empty.visibility = if (userJourneys.isEmpty()) View.VISIBLE else View.GONE
                    // The text is reset on each success, so an error message shown earlier does
                    // not return once the list is empty.
                    empty.setText(R.string.user_journeys_empty)
                }
                is Result.Error -> {
                    // The list keeps whatever adapter it had before.
                    empty.visibility = View.VISIBLE
                    empty.setText(R.string.error_generic)
                }
            }
        }
    }

    companion object {
        fun newInstance(): UserJourneysTabFragment = UserJourneysTabFragment()
    }
}

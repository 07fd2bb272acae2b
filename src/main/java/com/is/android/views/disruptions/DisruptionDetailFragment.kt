/*
 * Shows one line disruption, either one already held by a DisruptionViewModel or one loaded by id
 * from the fragment arguments. The static showFragment path gives the disruption to the activity's
 * DisruptionViewModel and passes its id and title before navigating. In onCreateView, a disruption
 * already present in the fragment's view model is bound at once; otherwise an id is read, a local
 * load is requested and its result is observed. Both paths bind the view, set the toolbar title
 * and mark the disruption as seen, while a missing id or a null result shows a not-found state
 * with a toast.
 */
package com.`is`.android.views.disruptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calberio.log.Timber
import com.calberio.sdk.result.EventNullableObserver
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.databinding.DisruptionDetailFragmentBinding
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.viewmodel.DisruptionViewModel
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Display a disruption detail.
 *
 * This Fragment can be shown either with a disruption object (see [showFragment]) or just the disruption id
 * (see [INTENT_DISRUPTION_ID])
 */
class DisruptionDetailFragment : NavigationFragment() {

    companion object {
        const val INTENT_DISRUPTION_JSON = "disruption_json"
        const val INTENT_DISRUPTION_ID = "disruption_id"
        const val INTENT_DISRUPTION_TITLE = "disruption_title"
        const val INTENT_DISABLE_NAVIGATION = "disable_navigation"
        /**
         * A fallback argument key for the id, read only when INTENT_DISRUPTION_ID is absent.
         */
        const val INTENT_STIF_NOTIF_DISRUPTION_ID = "message_code"

        fun newInstance(): Fragment {
            return DisruptionDetailFragment()
        }

        fun showFragment(system: MainCalbeRio, disruption: LinesDisruption) =
                showFragment(system, null, disruption)

        /**
         * The id travels with the title so the fragment can still load the disruption by id if its
         * view model holds none.
         */
        fun showFragment(activityContext: MainCalbeRio, title: String? = null, disruption: LinesDisruption) {
            val fragment = newInstance()
            activityContext.getViewModel<DisruptionViewModel>().setDetailedLineDisruption(disruption)
            activityContext.navController.navigate(fragment, bundleOf(INTENT_DISRUPTION_TITLE to title, INTENT_DISRUPTION_ID to disruption.id))
        }
    }

    /**
     * Set once a disruption is bound, and it takes precedence over the title argument in
     * hasToolbar.
     */
    private var toolbarTitle: String? = null

    val viewModel: DisruptionViewModel by viewModel()
    private var binding by autoClearedValue<DisruptionDetailFragmentBinding>()

    /**
     * The title falls back from toolbarTitle to the title argument and then to an empty string,
     * and navigation stays enabled unless the argument disables it.
     */
    override fun hasToolbar(): ToolbarOptions {
        return ToolbarOptions(
                title = toolbarTitle ?: arguments?.getString(INTENT_DISRUPTION_TITLE) ?: "",
                disableNavigation = arguments?.getBoolean(INTENT_DISABLE_NAVIGATION, false) ?: false
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DisruptionDetailFragmentBinding.inflate(inflater, container, false)

        // On this path the disruption is bound without showing the progress indicator.
        if (viewModel.detailedLineDisruption.value?.peekContent() != null) {
            viewModel.detailedLineDisruption.value?.peekContent()?.let {
                binding.lineDisruptionView.bindView(it, false)
                viewModel.markDisruptionAsSeen(it)
            }
            toolbarTitle = viewModel.detailedLineDisruption.value?.peekContent()?.title ?: ""
            updateNavComponent(
                    ToolbarOptions.Builder()
                            .setTitle(toolbarTitle ?: "")
                            .build()
            )
        } else {
            binding.disruptionDetailProgress.visibility = View.VISIBLE
            binding.lineDisruptionView.visibility = View.GONE
            // Tries the regular id key first, then the notification message code key.
            val disruptionId = arguments?.getString(INTENT_DISRUPTION_ID)
                    ?: arguments?.getString(INTENT_STIF_NOTIF_DISRUPTION_ID)
            if (disruptionId != null)
                callDisruption(disruptionId)
            else {
                binding.disruptionDetailProgress.visibility = View.GONE
                errorLoadingDisruption()
            }
        }

        return binding.root
    }

    private fun callDisruption(disruptionId: String) {
        // The load is requested before observing, so its result arrives through
        // detailedLineDisruption, and observing with viewLifecycleOwner stops delivery once the
        // view is destroyed.
        viewModel.setDetailedLineDisruptionLocalFromId(disruptionId)
        Timber.d("callDisruption")
        viewModel.detailedLineDisruption.observe(
                viewLifecycleOwner, EventNullableObserver {
            Timber.d("result")
            // Progress is hidden and the disruption view shown before handling, so a null result
            // then hides the view again in errorLoadingDisruption.
            binding.disruptionDetailProgress.visibility = View.GONE
            binding.lineDisruptionView.visibility = View.VISIBLE
            handleResponse(it)
        }
        )
    }

    private fun handleResponse(lineDisruption: LinesDisruption?) {
        if (lineDisruption != null) {
            binding.lineDisruptionView.bindView(lineDisruption, false)
            toolbarTitle = lineDisruption.title
            // Hides the not-found message in case it is visible.
            binding.disruptionGone.visibility = View.GONE
            updateNavComponent(ToolbarOptions(title = toolbarTitle ?: ""))
            viewModel.markDisruptionAsSeen(lineDisruption)
        } else {
            errorLoadingDisruption()
        }
    }

    private fun errorLoadingDisruption() {
        binding.lineDisruptionView.visibility = View.GONE
        binding.disruptionGone.visibility = View.VISIBLE
        // The toast is skipped when the fragment has no context, but the not-found views are still
        // switched.
        context?.let {
            Toast.makeText(
                    it, it.getString(R.string.disruptions_board_lines_not_found),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}

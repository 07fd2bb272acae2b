/*
 * Builds the list adapter for the network plans screen, which shows three kinds of row: a
 * no-result placeholder, plan groups and single plans. Each row kind has its own delegate, and the
 * adapter picks one by the item's type. The two click callbacks are passed in from outside, so
 * opening a group or downloading or viewing a plan is handled by the caller. The single-plan
 * delegate also plays a short animation on its icon and shows a spinner while a plan is
 * downloading.
 */
package com.calberio.feature.transport.networkplans.ui

import android.view.ViewPropertyAnimator
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.feature.transport.R
import com.calberio.feature.transport.databinding.PlanGroupItemBinding
import com.calberio.feature.transport.databinding.PlanNoItemBinding
import com.calberio.feature.transport.databinding.PlanSingleItemBinding
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.`is`.android.sharedextensions.asTimestampToDate
import java.text.SimpleDateFormat
import java.util.Locale

fun networkPlansAdapter(
    onGroupItemClick: (NetworkPlan.GroupItem) -> Unit,
    onPlanItemClick: (NetworkPlan.PlanItem) -> Unit
): AsyncListDifferDelegationAdapter<NetworkPlan> {
    // List updates are diffed off the main thread with NetworkPlansItemDiff, and each delegate
    // claims only its own NetworkPlan subtype.
    return AsyncListDifferDelegationAdapter(
        NetworkPlansItemDiff(),
        noResultDelegate(),
        groupDelegate(onGroupItemClick),
        planDelegate(onPlanItemClick)
    )
}

fun noResultDelegate(): AdapterDelegate<List<NetworkPlan>> =
    adapterDelegateViewBinding<NetworkPlan.NoResult, NetworkPlan, PlanNoItemBinding>(
        { layoutInflater, parent ->
            PlanNoItemBinding.inflate(layoutInflater, parent, false)
        }
    ) {}

fun groupDelegate(onClickListener: (planItem: NetworkPlan.GroupItem) -> Unit): AdapterDelegate<List<NetworkPlan>> =
    adapterDelegateViewBinding<NetworkPlan.GroupItem, NetworkPlan, PlanGroupItemBinding>(
        { layoutInflater, parent ->
            PlanGroupItemBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // The listener is set once per view holder and reads the item bound at the time of the
        // click, so it needs no rebinding.
        binding.root.setOnClickListener {
            onClickListener(item)
        }
        bind {
            // The count drives both the plural form and the number shown, for example 3 maps gives
            // the plural form with 3.
            binding.planGroupItemInfo.text =
                binding.root.resources.getQuantityString(R.plurals.network_plans_count, item.maps.size, item.maps.size)
            // With a code, the name and code go through one format string, and a null name becomes
            // empty. Without a code, only the name is shown.
            binding.planGroupItemName.text = item.code?.let {
                getString(R.string.plan_category_name_with_code, item.name ?: "", it)
            } ?: item.name.orEmpty()
        }
    }

fun planDelegate(onClickListener: (planItem: NetworkPlan.PlanItem) -> Unit): AdapterDelegate<List<NetworkPlan>> =
    adapterDelegateViewBinding<NetworkPlan.PlanItem, NetworkPlan, PlanSingleItemBinding>(
        { layoutInflater, parent ->
            PlanSingleItemBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // Keeps the current nudge animation so that fast repeated clicks cancel it before starting
        // a new one.
        var ongoingAnimation: ViewPropertyAnimator? = null
        fun animateLoad() {
            ongoingAnimation?.cancel()
            // Moves the icon down 10 px over 30 ms, then its end action moves it back up over 30
            // ms.
            ongoingAnimation =
                binding.planSingleItemDownloadOrView.animate().translationY(10f).setDuration(30)
                    .withEndAction {
                        binding.planSingleItemDownloadOrView.animate().translationY(0f)
                            .setDuration(30)
                    }
        }

        binding.root.setOnClickListener {
            onClickListener(item)
            animateLoad()
        }
        bind {

            // Takes the text after the last dot of the URL as the file type.
            val extension = item.plan.url.split(".").lastOrNull()
            // The size in MB is scaled by 1000 and cut to an Int, for example 0.45 becomes 450.
            val fileSize = item.plan.sizeInMb?.times(1000)?.toInt()
            val formatedFileSize = fileSize?.let {
                // Sizes from 0 to 999 are shown as that number in kilobytes. Larger sizes, such as
                // 2.5 giving 2500, are shown with the raw MB value.
                if (it in 0..999) {
                    getString(R.string.size_kilobytes, it.toString())
                } else {
                    getString(R.string.size_megabytes, item.plan.sizeInMb!!)
                }
            } ?: getString(R.string.empty)
            val date = item.plan.lastModifiedAt?.asTimestampToDate()
            // A month and year are shown only when the timestamp converts to a date, in the device
            // locale.
            val formatedDate = date?.let { item.plan.lastModifiedAt }
                ?.let { SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date) }

            // While downloading, the icon fades out and only then swaps places with the spinner.
            // Otherwise the spinner is hidden and the icon fades back in.
            if (item.isDownloading) {
                binding.planSingleItemDownloadOrView.animate().alpha(0f).withEndAction {
                    binding.planSingleItemDownloadOrView.isVisible = false
                    binding.planSingleItemDownloading.isVisible = true
                }
            } else {
                binding.planSingleItemDownloading.isVisible = false
                binding.planSingleItemDownloadOrView.isVisible = true
                binding.planSingleItemDownloadOrView.animate().alpha(1f)
            }

            // Plans with no saved file show a download icon, and saved plans show a view icon.
            binding.planSingleItemDownloadOrView.setImageResource(
                if (item.plan.savedFileName == null) {
                    R.drawable.ic_baseline_vertical_align_bottom_24
                } else {
                    R.drawable.ic_baseline_visibility_24
                }
            )

            // Null parts are dropped and the rest are joined with " - ", for example type, size
            // and date.
            binding.planSingleItemInfo.text =
                listOfNotNull(extension?.uppercase(Locale.getDefault()), formatedFileSize, formatedDate).joinToString(" - ")
            binding.planSingleItemName.text = item.plan.label
        }
    }

/*
 * Builds one pager page per ridesharing journey. Each page is inflated through data binding, given
 * up to four passenger avatars plus a "+N" overflow counter, and given a status text and an icon.
 * Clicks go to the HomeItemInteraction listener. The root view returned from instantiateItem is
 * the page key that isViewFromObject and destroyItem rely on.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.`is`.android.R
import com.`is`.android.databinding.HomeBottomSheetItemActiveTripBinding
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatColorList
import kotlin.math.min

class ActiveTripsPagerAdapter(
    private val context: Context,
    private val journeys: List<UserJourneyRidesharing>,
    private val listener: HomeItemInteraction
) : PagerAdapter() {

    /**
     * instantiateItem returns the binding root itself, so the page key and the page view are the
     * same object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = journeys.size

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // attachToParent is false because the root is added to the collection by hand at the end
        // of this method.
        val binding = HomeBottomSheetItemActiveTripBinding.inflate(inflater, collection, false)

        val item = journeys[position]

        binding.data = item

        // No avatars or counter are added when requests is null or empty.
        if (!item.requests.isNullOrEmpty()) {
            // Every avatar and the counter share this one params object: 24dp square with a 4dp
            // left margin.
            val params = LinearLayout.LayoutParams(context.dp2px(24), context.dp2px(24))
            params.setMargins(context.dp2px(4), 0, 0, 0)


            // Only the first four requests are looked at, and REFUSED or CANCELED ones among them
            // are skipped, so fewer than four avatars can appear.
            for (pos in 0 until min(item.requests.size, 4)) {
                if (item.requests[pos].status != "REFUSED" && item.requests[pos].status != "CANCELED") {

                    val imageView = ImageView(context)
                    imageView.layoutParams = params

                    Glide.with(context)
                        .load(item.requests[pos].otheruser?.imageUrl)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView)

                    binding.iconsArea.addView(imageView)

                }

            }

            // The overflow counts every request past the fourth, refused ones included. For
            // example, 6 requests gives extra = 2 and shows "+2"; 4 or fewer shows no counter.
            val extra = item.requests.size - 4

            if (extra > 0) {
                val textView = TextView(context)
                textView.layoutParams = params
                textView.gravity = Gravity.CENTER
                textView.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.white
                    )
                )
                textView.setBackgroundResource(R.drawable.circle)
                ViewCompat.setBackgroundTintList(
                    textView,
                    binding.root.context.getCompatColorList(R.color.active_trip_more_more_users_color)
                )
                textView.text = "+$extra"

                binding.iconsArea.addView(textView)

            }
        }

        // The checks run in order: ready wins over driver, and driver wins over passenger. The
        // plural form is picked from the total request count, not from the number of avatars
        // shown.
        binding.textTrip.text = when {
            item.isReady -> context.getString(R.string.active_trips_ridesharing_accepted)
            item.isDriver -> {
                if (item.requestsHaveOtherUsers()) {
                    context.resources.getQuantityString(
                        R.plurals.active_trips_passengers_want_ridesharing_quantity, item.requests.size
                    )
                } else {
                    context.getString(R.string.active_trips_waiting_for_passenger)
                }
            }
            else -> {
                when {
                    item.requestsHaveOtherUsers() -> {
                        context.getString(R.string.active_trips_waiting_for_driver_confirmation)
                    }
                    else -> context.getString(R.string.active_trips_waiting_for_driver)
                }
            }
        }

        // The icon follows the same order as the text. The ridesharing icon is shown only to a
        // driver whose requests have other users; every other case gets the hourglass.
        if (item.isReady) {
            binding.guidingIcon.setImageResource(R.drawable.ic_trip_ready)
        } else if (item.requestsHaveOtherUsers() && item.isDriver) {
            binding.guidingIcon.setImageResource(R.drawable.ic_mode_ridesharing)
        } else {
            binding.guidingIcon.setImageResource(R.drawable.ic_hourglass_half_empty_white)
        }

        binding.root.setOnClickListener {
            listener.onActiveTripItemClick(item)
        }
        // Adding the root here and removing it in destroyItem keeps the container holding only
        // live pages.
        collection.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
}

/*
 * Turns a timer value in seconds into an on-screen countdown: a rounded container with a progress
 * bar animating down to zero and a text counting down each second. A null value hides the
 * container.
 */
package com.`is`.android.views.schedules.realtime

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.views.ViewOutlineProvider
import com.`is`.android.sharedextensions.dp2px
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VehiclesTimerObserver(
    private val fragment: RealTimeFragment,
    private val model: RealTimeViewModel
) : Observer<Int?> {
    override fun onChanged(durationProgressBar: Int?) {
        // Stops the previous countdown first so two loops never write the text at once.
        fragment.loadingProgressJob?.cancel()
        if (durationProgressBar != null) {
            val binding = fragment.fragmentBinding
            binding.loadingContainer.apply {
                visibility = View.VISIBLE
                clipToOutline = true
                outlineProvider =
                    ViewOutlineProvider.corneredBounds(fragment.dp2px(30))
                binding.loadingProgressBar.apply {
                    progressMax = 30F
                    progress = durationProgressBar.toFloat()
                    // The bar holds up to 30; a value of 12 starts at 12 and animates to 0 over
                    // 12000 ms.
                    setProgressWithAnimation(0F, (durationProgressBar.toLong() * 1000L))
                }

                val loadingProgressJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // Counts the remaining seconds down once per second
                    for (i in 0 until durationProgressBar) {
                        // For 3 it shows 3, 2, 1, each for one second; 0 is never written.
                        binding.loadingText.text = (durationProgressBar - i).toString()
                        delay(1000)
                    }
                }
                fragment.loadingProgressJob = loadingProgressJob
            }
        } else fragment.fragmentBinding.loadingContainer.visibility = View.GONE
    }
}

/*
 * Inflates the news layout and observes singleNews; each emission reloads the image, sets the
 * title and replaces the image's tap handler, while the close view pops back through the
 * navigation controller.
 */
package com.`is`.android.views.launchnews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.`is`.android.R
import com.`is`.android.tools.Tools
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full screen news shown once the network is loaded: its image, its title, and its link opened on
 * a tap. Closing it goes back to the screen below.
 */
class LaunchNewsFragment : NavigationFragment() {

    private val viewModel: LaunchNewsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.launch_news_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = view.findViewById<ImageView>(R.id.launch_news_image)
        val title = view.findViewById<TextView>(R.id.launch_news_title)
        view.findViewById<View>(R.id.launch_news_close).setOnClickListener { findNavController().popBack() }

        // Bound to the view lifecycle, so the views looked up above are only touched while they
        // exist.
        viewModel.singleNews.observe(viewLifecycleOwner) { news ->
            Glide.with(image).load(news.imageUrl).into(image)
            title.text = news.title
            // A null or empty title hides the text view instead of leaving a blank gap.
            title.isVisible = !news.title.isNullOrEmpty()
            // The handler is set again on each emission, so a tap opens the link of the latest
            // news; a news item without a link makes the tap do nothing.
            image.setOnClickListener {
                news.link?.let { Tools.openExternalViewInBrowser(context, it) }
            }
        }
    }
}

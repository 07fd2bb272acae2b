/*
 * Renders the useful links as rows inflated straight into a container rather than a RecyclerView.
 * A progress bar and an empty state follow the loading and list values, and a load failure is
 * reported in a snackbar.
 */
package com.`is`.android.views.usefullinks

import androidx.core.view.isVisible
import com.calberio.core.util.CoreDataFragment
import com.calberio.sdk.result.EventObserver
import com.`is`.android.R
import com.`is`.android.databinding.UsefulLinkItemListBinding
import com.`is`.android.databinding.UsefulLinkListFragmentBinding
import com.`is`.android.tools.Tools
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The useful links of the network; a link opens in the browser.
 */
class UsefulLinkFragment :
    CoreDataFragment<UsefulLinkListFragmentBinding, UsefulLinksViewModel>(R.layout.useful_link_list_fragment) {

    override val viewModel: UsefulLinksViewModel by viewModel()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.useful_links_title))

    override fun UsefulLinksViewModel.registerUI() {
        // Each new list clears the container, then inflates one row per link attached to it, so
        // rows never pile up across updates.
        links.observe(viewLifecycleOwner) { links ->
            binding.links.removeAllViews()
            links.forEach { link ->
                UsefulLinkItemListBinding.inflate(layoutInflater, binding.links, true).apply {
                    setData(link)
                    root.setOnClickListener { Tools.openInternalViewInBrowser(context, link.url, null) }
                }
            }
            binding.empty.isVisible = links.isEmpty()
        }
        // A null loading value hides the bar.
        loading.observe(viewLifecycleOwner) { binding.progressBar.isVisible = it == true }
        errorEvent.observe(viewLifecycleOwner, EventObserver {
            Tools.showSnack(binding.root, R.string.useful_links_error_loading, -1)
        })
    }
}

package com.`is`.android.views.settings.licences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R
import com.`is`.android.sharedextensions.inflate
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * Displays the open-source licence list under a fixed toolbar title. The adapter and view model
 * are created once in onCreate. The recycler view is linked to the adapter once the layout exists,
 * and the view model's licences are submitted in onActivityCreated, after the view has been set
 * up.
 */
class LicensesFragment : NavigationFragment() {

    private lateinit var adapter: LicensesAdapter
    private lateinit var viewModel: LicensesViewModel

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(
        title = "Open Source Libraries"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = LicensesAdapter()
        // The view model is scoped to this fragment, so the same instance and its list survive
        // configuration changes.
        viewModel = ViewModelProvider(this).get(LicensesViewModel::class.java)
    }

    /**
     * With no container, the safe call returns null, and the fragment has no view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        container?.inflate(R.layout.licenses_fragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips the link if the layout has no view with this id.
        view.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so the adapter is already attached when the list arrives.
        adapter.submitList(viewModel.licences)
    }
}

/*
 * Lists the communities held by CommunitiesViewModel and lets the user join one. The view model
 * loads the list itself; this screen observes its list, its loading flag and two events. A tap on
 * join either calls join at once or first asks in a dialog for the code, and the e-mail, that the
 * community's rule needs.
 */
package com.`is`.android.views.communities

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdk.result.EventObserver
import com.`is`.android.R
import com.`is`.android.tools.Tools
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The communities of the network; the user joins one with what its membership rule asks.
 */
open class CommunitiesFragment : NavigationFragment() {

    /**
     * Protected so subclasses that override onCommunityJoined can reach the same view model.
     */
    protected val viewModel: CommunitiesViewModel by viewModel()

    private var adapter: CommunitiesAdapter? = null

    override fun hasToolbar(): ToolbarOptions? = ToolbarOptions(title = getString(R.string.communities_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.communities_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<View>(R.id.progressBar)
        val empty = view.findViewById<TextView>(R.id.empty)
        adapter = CommunitiesAdapter { askJoin(it) }
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        viewModel.communities.observe(viewLifecycleOwner) {
            adapter?.submitList(it)
            // An empty list shows the empty text in place of rows.
            empty.isVisible = it.isEmpty()
        }
        // A loading value not set yet counts as not loading.
        viewModel.loading.observe(viewLifecycleOwner) { progress.isVisible = it == true }
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver {
            // A fixed error text is shown, not the message carried by the event.
            Tools.showSnack(view, R.string.error, -1)
        })
        viewModel.joinedEvent.observe(viewLifecycleOwner, EventObserver { onCommunityJoined(it) })
    }

    override fun onDestroyView() {
        // Dropped with the view, so the adapter built for one view is not kept after it.
        adapter = null
        super.onDestroyView()
    }

    /**
     * Open so subclasses can react in their own way; by default a toast names the joined
     * community.
     */
    protected open fun onCommunityJoined(model: CommunityModel) {
        Tools.toast(context, getString(R.string.communities_joined, model.community.name))
    }

    /**
     * An open community is joined at once; the others ask for their code, and the e-mail address
     * when the rule wants one.
     */
    private fun askJoin(model: CommunityModel) {
        // Without a context the fragment is detached and no dialog can be built, so the tap does
        // nothing.
        val context = context ?: return
        if (model.rule == Community.Rule.OPEN) {
            // Nothing to ask, so code and e-mail are both sent as null.
            viewModel.join(model, null, null)
            return
        }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = resources.getDimensionPixelSize(R.dimen.communities_dialog_padding)
            setPadding(padding, padding, padding, 0)
        }
        val email = EditText(context).apply {
            setHint(R.string.communities_email_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val code = EditText(context).apply { setHint(R.string.communities_code_hint) }
        // Only EMAIL_AND_CODE gets the e-mail field; CODE shows the code field alone.
        if (model.rule == Community.Rule.EMAIL_AND_CODE) layout.addView(email)
        layout.addView(code)
        // Both values are trimmed; the e-mail is passed only for EMAIL_AND_CODE, so a CODE
        // community is joined with a null e-mail. An empty code field is sent as an empty string,
        // not as null.
        AlertDialog.Builder(context)
            .setTitle(model.community.name)
            .setView(layout)
            .setPositiveButton(R.string.communities_join) { _, _ ->
                viewModel.join(
                    model,
                    code.text.toString().trim(),
                    email.text.toString().trim().takeIf { model.rule == Community.Rule.EMAIL_AND_CODE }
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

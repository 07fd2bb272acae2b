package com.`is`.android.views.roadmapv2.timeline.view.steps.base

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.data.transport.getModeName
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.sdk.tools.Formats
import com.calberio.webservice.core.data.ActionResponse
import com.`is`.android.R
import com.`is`.android.data.action.MixPanelViewContext
import com.`is`.android.data.action.onClickEventFromType
import com.`is`.android.domain.trip.results.Notes
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.views.roadmapv2.timeline.view.steps.note.notesAdapter
import com.ncapdevi.fragnav.NavigationFragment

/**
 * A timeline row the timeline decoration draws on: a departure point in front of
 * [getDeparturePointYAnchorView] and a dot in front of each intermediate point.
 */
abstract class TimelineBaseStepDecoratableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The view the departure point is aligned with.
     */
    abstract fun getDeparturePointYAnchorView(): View

    /**
     * Y of the intermediate points, relative to the item view.
     */
    open fun getIntermediatesPointsY(): IntArray = IntArray(0)

    /**
     * Alpha of each intermediate point, in the order of [getIntermediatesPointsY].
     */
    open fun getIntermediatesPointsYVisibility(): FloatArray = FloatArray(0)

    /**
     * Lists the step's notes in the "notes" list of the row, tinted with the operator colour; the
     * list is hidden when there are none.
     */
    fun addNotes(notes: List<Notes>?, itemView: View, color: String?) {
        val list = itemView.findViewById<RecyclerView>(R.id.notes) ?: return
        if (notes.isNullOrEmpty()) {
            list.visibility = View.GONE
            return
        }
        list.visibility = View.VISIBLE
        val noteColor = color.parseColor(Color.BLACK)
        val adapter = notesAdapter(noteColor)
        list.adapter = adapter
        adapter.items = notes
    }

    /**
     * Mode name, operator name and operator logo of the step; the mode icon stands in for a
     * missing logo.
     */
    fun bindOperatorInfo(
        operator: AppNetwork.Operator?,
        step: Step,
        modeNameTextView: TextView,
        operatorNameTextView: TextView,
        logoImageView: ImageView
    ) {
        val modeName = step.mode.getModeName()?.let { itemView.context.getString(it) }
        modeNameTextView.text = modeName
        modeNameTextView.visibility = if (modeName.isNullOrEmpty()) View.GONE else View.VISIBLE
        operatorNameTextView.text = operator?.name
        operatorNameTextView.visibility = if (operator?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        val logoUrl = operator?.logoUrl
        if (!logoUrl.isNullOrEmpty()) {
            Glide.with(logoImageView).load(logoUrl).into(logoImageView)
        } else {
            Glide.with(logoImageView).clear(logoImageView)
            step.mode.getDrawable()?.let { logoImageView.setImageResource(it) } ?: logoImageView.setImageDrawable(null)
        }
    }

    /**
     * The cost as shown in the info blocks, null when unknown.
     */
    fun getPriceValue(resources: Resources, cost: Int?): String? = when {
        cost == null || cost < 0 -> null
        cost == 0 -> resources.getString(R.string.free)
        else -> resources.getString(R.string.euro_price_text, Formats.formatPrice(cost))
    }

    /**
     * Binds the server actions of the step: the primary action on the primary button (with its
     * progress while it runs), the secondary one on secondaryView and the info one on the info view
     * and its click zone. Views whose action is missing are hidden.
     */
    fun setActionsButtons(
        primaryButton: MaterialButton,
        primaryProgress: ProgressBar,
        infoView: View?,
        secondaryView: View? = null,
        actions: List<ActionResponse>?,
        placeTypeAction: List<Action>?,
        fragment: NavigationFragment,
        color: String? = null,
        moreInfoClickZone: View? = null
    ) {
        val primary = placeTypeAction?.firstOrNull { it.type == Action.Type.PRIMARY }
        val secondary = placeTypeAction?.firstOrNull { it.type == Action.Type.SECONDARY }
        val info = placeTypeAction?.firstOrNull { it.type == Action.Type.TERTIARY }

        primaryProgress.visibility = View.GONE
        if (actions.isNullOrEmpty() || primary == null) {
            primaryButton.visibility = View.GONE
            primaryButton.setOnClickListener(null)
        } else {
            primaryButton.visibility = View.VISIBLE
            primaryButton.setText(primary.labelRes)
            color.let {
                primaryButton.setBackgroundColor(it.parseColor(primaryButton.context.getColor(R.color.networkPrimaryColor)))
            }
            primaryButton.setOnClickListener {
                val loader = MutableLiveData<Boolean>()
                loader.observe(fragment.viewLifecycleOwner) { loading ->
                    primaryProgress.visibility = if (loading == true) View.VISIBLE else View.GONE
                    primaryButton.isEnabled = loading != true
                }
                primary.onClickEventFromType(fragment, MixPanelViewContext.ROAD_MAP, loader = loader)
            }
        }

        secondaryView?.let { view ->
            if (secondary == null) {
                view.visibility = View.GONE
                view.setOnClickListener(null)
            } else {
                view.visibility = View.VISIBLE
                view.setOnClickListener { secondary.onClickEventFromType(fragment, MixPanelViewContext.ROAD_MAP) }
            }
        }

        listOfNotNull(infoView, moreInfoClickZone).forEach { view ->
            if (info == null) {
                view.visibility = View.GONE
                view.setOnClickListener(null)
            } else {
                view.visibility = View.VISIBLE
                view.setOnClickListener { info.onClickEventFromType(fragment, MixPanelViewContext.ROAD_MAP) }
            }
        }
    }
}

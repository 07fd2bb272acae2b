/*
 * Binds a list of disruptions to recycler rows, each showing an icon, an HTML title and an HTML
 * message that can contain links and images. Rows are inflated from one layout. Each bind fills
 * the row's three views from the disruption at that position. The message view is hidden when the
 * message turns out empty.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R
import com.`is`.android.domain.disruptions.Disruption
import com.`is`.android.domain.disruptions.getDrawable
import com.`is`.android.helper.GlideImageGetterHelper
import com.`is`.android.sharedextensions.displayHtmlText
import com.`is`.android.sharedextensions.linkifyHtml

internal class DisruptionsRecyclerViewAdapter(
    val context: Context,
    val data: List<Disruption>
) :
    RecyclerView.Adapter<DisruptionsRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // Passing the parent with attach set to false lets the layout params resolve against the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        val view: View = layoutInflater.inflate(R.layout.roadmap_v2_timeline_item_step_disruption_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val disruption: Disruption = data[position]

        // A new image getter is made on every bind and tied to this row's message view, so images
        // inside the HTML load into the view now being bound.
        val imageGetter = GlideImageGetterHelper(context, holder.disruptionText)
        // Without this movement method, links in the linkified message would show but would not
        // respond to taps.
        holder.disruptionText.movementMethod = LinkMovementMethod.getInstance()
        holder.disruptionTitle.displayHtmlText(disruption.title)
        holder.disruptionIcon.setImageResource(disruption.getDrawable())
        holder.disruptionText.text = disruption.message.linkifyHtml(1, imageGetter)
        // This checks the text after the HTML conversion, so a message that yields no visible text
        // collapses the row's message area.
        holder.disruptionText.visibility = if (TextUtils.isEmpty(holder.disruptionText.text)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up the three child views once per inflated row so that rebinding does not search the
     * view tree again.
     */
    inner class ViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var disruptionText: TextView = itemView.findViewById(R.id.step_disruption_text)
        var disruptionTitle: TextView = itemView.findViewById(R.id.step_disruption_title)
        var disruptionIcon: ImageView = itemView.findViewById(R.id.step_disruption_icon)
    }
}

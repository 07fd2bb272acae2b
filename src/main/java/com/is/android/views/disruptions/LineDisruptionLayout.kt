/*
 * Renders one line disruption as a card: a severity icon, an HTML title, an optional "updated"
 * date, a linkified HTML message and a flow of affected line badges. The constructors inflate the
 * item layout into this view and look up its child views; after that, bindView can be called
 * repeatedly to fill the same views with different disruptions. Light mode caps the title and
 * message at two lines each and leaves message links unclickable, while full mode shows all text
 * and makes links clickable.
 */
package com.`is`.android.views.disruptions

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calberio.core.util.configuration.LocaleHelper
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.components.layouts.modeline.ModeLineItem
import com.`is`.android.components.layouts.modeline.ModesLinesFlowLayout
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.disruptions.getDrawable
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.helper.GlideImageGetterHelper
import com.`is`.android.sharedextensions.displayHtmlText
import com.`is`.android.sharedextensions.linkifyHtml
import com.`is`.android.tools.Tools
import com.`is`.android.tools.date.DateTools
import java.text.SimpleDateFormat

class LineDisruptionLayout : LinearLayout {

    /**
     * Built once per view, with its pattern taken from a string resource and the current app
     * locale, so every bind formats dates the same way.
     */
    private val dateFormatter: SimpleDateFormat = SimpleDateFormat(context.getString(R.string.date_format_full_human_readable), LocaleHelper.getCurrentLocale(context))

    constructor(context: Context) : super(context, null, R.attr.lineDisruptionViewStyle) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.lineDisruptionViewStyle) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, R.attr.lineDisruptionViewStyle) {
        init(context)
    }

    /**
     * Must run before bindView, because it assigns every lateinit child view that bindView reads.
     */
    private fun init(context: Context) {
        val view = inflate(context, R.layout.lines_disruption_item, this)
        initViews(view)
    }

    private fun initViews(view: View) {
        disruptionOnlyImageView = view.findViewById(R.id.disruption_only_icon)
        disruptionTitle = view.findViewById(R.id.disruption_title)
        disruptionDate = view.findViewById(R.id.disruption_date)
        disruptionText = view.findViewById(R.id.disruption_text)
        affectedLinesLayout = view.findViewById(R.id.affected_lines_layout)
        affectedLinesFlowLayout = view.findViewById(R.id.affected_lines_flow_layout)
    }

    /**
     * Every visibility, text, maxLines and movementMethod is set on each call, so a recycled view
     * keeps nothing from an earlier disruption.
     */
    fun bindView(disruption: LinesDisruption, lightMode: Boolean) {
        val context = context
        disruptionOnlyImageView.visibility = VISIBLE
        disruptionOnlyImageView.setImageResource(disruption.getDrawable())
        disruptionTitle.displayHtmlText(disruption.title)

        //Date
        if (!disruption.updateDate.isNullOrEmpty()) {
            disruptionDate.visibility = VISIBLE
            val date = DateTools.parseISO8601Date(disruption.updateDate)
            if (date == null) {
                disruptionDate.visibility = GONE
            } else {
                val dateStr: String? = dateFormatter.format(date)
                disruptionDate.text = context.getString(R.string.disruption_item_update_date, dateStr)
            }
        } else {
            disruptionDate.visibility = GONE
        }

        //Message
        val imageGetter = GlideImageGetterHelper(context, disruptionText)
        disruptionText.setLinkTextColor(Tools.color(R.color.networkPrimaryColor))
        disruptionText.movementMethod = null
        disruptionText.text = disruption.message.linkifyHtml(Linkify.WEB_URLS, imageGetter)
        disruptionTitle.maxLines = if (lightMode) 2 else Int.MAX_VALUE
        disruptionText.maxLines = if (lightMode) 2 else Int.MAX_VALUE

        //Affected lines layout
        val lines: List<Line> = disruption.lines.orEmpty()
        val hideLines = lines.isEmpty()
        if (hideLines) {
            affectedLinesLayout.visibility = GONE
        } else {
            // A line whose mode cannot be resolved still gets an item, with a null mode, and all
            // such items are grouped together.
            val list = lines.map {
                ModeLineItem(Modes.fromEnumNullable(it.mode), it, null)
            }
            // MAX_LINES_TO_SHOW is passed to the flow layout with limiting turned on.
            affectedLinesFlowLayout.setLimitItems(true, MAX_LINES_TO_SHOW)
            // Items of the same mode are kept together, in order of first appearance
            affectedLinesFlowLayout.items = list.groupBy { it.mode }.flatMap { it.value }
            affectedLinesLayout.visibility = VISIBLE
        }
        if (!lightMode) {
            disruptionText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private lateinit var disruptionOnlyImageView: ImageView
    private lateinit var disruptionTitle: TextView
    private lateinit var disruptionDate: TextView
    private lateinit var disruptionText: TextView
    private lateinit var affectedLinesLayout: ViewGroup
    private lateinit var affectedLinesFlowLayout: ModesLinesFlowLayout

    companion object {
        private const val MAX_LINES_TO_SHOW = 5
    }
}

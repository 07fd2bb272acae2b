/*
 * Draws one timesboard row of the next-departures list. The delegate claims only items of type
 * NextDepartureTimeboardsAdapterItem and builds a holder that inflates the row and caches its
 * views once. Each bind then fills the holder from the item's schedulesDirect: line icon,
 * destination, train number, delay, real-time status and boarding point. A non-zero delay shows
 * the delay group, starts the icon animation if it has one, and forces a THEORETIC status, because
 * the delay is shown separately. Clicks pass the departure time object to the interaction.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.core.ui.transport.UpcomingDepartureView
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.model.core.data.place.RealTimeStatus
import com.`is`.android.R
import com.`is`.android.components.drawable.line.LineIconViewV2
import com.`is`.android.views.schedules.nextdeparturesv2.model.NextDepartureTimeboardsAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface

class NextDepartureTimesboardAdapterDelegate(
    private val inflater: LayoutInflater,
    private val interaction: NextDepartureTimesboardInteraction
) :
    AbsListItemAdapterDelegate<NextDepartureTimeboardsAdapterItem, NextDepartureAdapterInterface, NextDepartureTimesboardAdapterDelegate.NextDepartureTimesboardViewHolder>() {

    /**
     * Matches on runtime type alone; the list and position are not consulted.
     */
    override fun isForViewType(
        item: NextDepartureAdapterInterface,
        items: List<NextDepartureAdapterInterface>,
        position: Int,
    ): Boolean = item is NextDepartureTimeboardsAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup): NextDepartureTimesboardViewHolder =
        NextDepartureTimesboardViewHolder(inflater, parent, interaction)

    /**
     * The payload list is ignored, so any partial update rebinds the whole row.
     */
    override fun onBindViewHolder(
        item: NextDepartureTimeboardsAdapterItem,
        viewHolder: NextDepartureTimesboardViewHolder,
        list: List<Any>,
    ) {
        viewHolder.bindView(item)
    }

    /**
     * The default itemView is inflated with attachToRoot false, which leaves attaching the row to
     * the RecyclerView.
     */
    class NextDepartureTimesboardViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        private val interaction: NextDepartureTimesboardInteraction,
        itemView: View = inflater.inflate(R.layout.next_departures_timesboard_item_v2, parent, false),
    ) : RecyclerView.ViewHolder(itemView) {

        private val livTrainIcon = itemView.findViewById<LineIconViewV2>(R.id.livIconTrain)
        private val tvStationName = itemView.findViewById<TextView>(R.id.tvNomStation)
        private val tvTrainNumber = itemView.findViewById<TextView>(R.id.tvNumTrain)
        private val upcomingDeparture = itemView.findViewById<UpcomingDepartureView>(R.id.upcomingDeparture)
        private val boardingPointText = itemView.findViewById<TextView>(R.id.boardingPoint)

        private val groupDelay = itemView.findViewById<Group>(R.id.delayGroup)
        private val tvDelay = itemView.findViewById<TextView>(R.id.delayTimeValue)
        private var ivRealTimeDelay: ImageView = itemView.findViewById(R.id.realTimeIcon)

        fun bindView(item: NextDepartureTimeboardsAdapterItem) {
            val direct = item.schedulesDirect

            livTrainIcon.build(direct.line.id, direct.line.lineColor, direct.line.textLineColor, direct.line.sname, direct.line.imageTimestamp, direct.line.imageName)

            val time = direct.time
            tvStationName.text = time.destinationdisplay

            // True only when departureDelay is non-null and not zero; a null delay falls through
            // the elvis to false.
            val showDelay = direct.time?.departureDelay?.let {
                direct.time.departureDelay != 0L
            } ?: false


            // Visibility is reset on every bind because holders are recycled, so a row bound
            // earlier with a delay would otherwise keep showing it.
            groupDelay.visibility = if (showDelay) View.VISIBLE else View.GONE
            if (showDelay) {
                // The animation is started only if the icon's drawable is an AnimationDrawable,
                // and the start is posted to the view's queue rather than called during binding.
                if (ivRealTimeDelay.drawable is AnimationDrawable) {
                    ivRealTimeDelay.post {
                        (ivRealTimeDelay.drawable as AnimationDrawable).start()
                    }
                }

                // The delay is divided by 1000 with integer division before formatting; for
                // example 125000 becomes 125, and any remainder under 1000 is dropped.
                val formatedDelay = CoreFormatTools.formatDurationToDisplay((direct.time.departureDelay / 1000), itemView.resources)
                // Only the "+ delay " prefix carries the bold span; the late label appended after
                // it stays plain.
                tvDelay.text = SpannableStringBuilder()
                    .append("+ $formatedDelay ", StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(itemView.resources.getString(R.string.next_departure_train_late))
            }


            var status = RealTimeStatus.tryFrom(direct.time.realtime)

            // A delayed departure is shown as theoretic, the delay itself is displayed separately
            status = when {
                showDelay -> RealTimeStatus.THEORETIC

                // A realtime value that tryFrom cannot map also falls back to THEORETIC, so status
                // is never null past this point.
                status == null -> RealTimeStatus.THEORETIC

                else -> status
            }

            upcomingDeparture.setSchedule(
                status,
                direct.time.info,
                time.departurewait,
                time.theoriticalDepartureHour,
                false,
            )

            tvTrainNumber.text = time.vehiclejourneyname

            // A boarding point that is null or empty both hide the text, and the visibility is set
            // on every bind so recycled rows stay correct.
            if (direct.time?.boardingPoint.isNullOrEmpty()) {
                boardingPointText.visibility = View.GONE
            } else {
                boardingPointText.visibility = View.VISIBLE
                boardingPointText.text = direct.time?.boardingPoint
            }
            // The listener is replaced on each bind, so a click reports the item currently bound
            // to this holder.
            itemView.setOnClickListener {
                interaction.onItemClicked(item.schedulesDirect.time)
            }
        }
    }
}

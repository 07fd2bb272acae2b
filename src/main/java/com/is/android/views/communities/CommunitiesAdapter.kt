/*
 * Shows a list of communities in a RecyclerView, one row per CommunityModel, and hands a tap on a
 * row's join button to the onJoin function given by the owner. ListAdapter works out row changes
 * with Diff, so the owner only submits whole new lists.
 */
package com.`is`.android.views.communities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.`is`.android.R

/**
 * A row per community: its picture and name, and a join button for those the user is not in.
 */
class CommunitiesAdapter(private val onJoin: (CommunityModel) -> Unit) :
    ListAdapter<CommunityModel, CommunitiesAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.communities_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Inner so bind can reach the adapter's onJoin; the views are looked up once per holder and
     * reused for each model bound to it.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.community_image)
        private val name: TextView = view.findViewById(R.id.community_name)
        private val member: TextView = view.findViewById(R.id.community_member)
        private val join: Button = view.findViewById(R.id.community_join)

        fun bind(model: CommunityModel) {
            name.text = model.community.name
            Glide.with(image).load(model.community.imageUrl).into(image)
            val isMember = model.userHasThisCommunity()
            // The member label and the join button are set the other way round, so exactly one of
            // them is visible.
            member.visibility = if (isMember) View.VISIBLE else View.GONE
            join.visibility = if (isMember) View.GONE else View.VISIBLE
            // Set again on every bind, so a reused row sends the model it shows now.
            join.setOnClickListener { onJoin(model) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<CommunityModel>() {
        override fun areItemsTheSame(oldItem: CommunityModel, newItem: CommunityModel) =
            oldItem.community.id == newItem.community.id

        /**
         * Community is a data class, so this compares all its fields; a changed member flag
         * rebinds the row even though its id stays the same.
         */
        override fun areContentsTheSame(oldItem: CommunityModel, newItem: CommunityModel) =
            oldItem.community == newItem.community
    }
}

package com.calberio.homearoundme.ui.home

import android.content.Context
import androidx.core.content.ContextCompat
import com.calberio.homearoundme.R

/**
 * The locate-me button: the home screen sets what a click does.
 */
class DefaultHomeFabDelegate(context: Context) : HomeFabDelegate {
    override val fab: HomeFabOptions = HomeFabOptions.Builder()
        .setIcon(R.drawable.ic_my_location_24dp)
        .setColor(ContextCompat.getColor(context, R.color.networkPrimaryColor))
        .build()
}

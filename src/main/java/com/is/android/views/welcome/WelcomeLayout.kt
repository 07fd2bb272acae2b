/*
 * Shows a welcome screen built from resource ids. Each constructor inflates welcome_layout into
 * this layout and keeps its welcome_container. build then fills the icon and two labels from a
 * WelcomeResources. An id of 0 means the item is absent, so its view is hidden rather than filled.
 */
package com.`is`.android.views.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.`is`.android.R
import com.`is`.android.sharedextensions.visibleOrGone

class WelcomeLayout : LinearLayout {
    var container: View? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    protected fun init(context: Context) {
        inflate(context, R.layout.welcome_layout, this)
        // If no welcome_container is found, container stays null and build leaves every view
        // untouched.
        container = this.findViewById(R.id.welcome_container)
    }

    fun build(welcomeResources: WelcomeResources) {
        buildIcon(welcomeResources.appIconId)
        buildTexts(welcomeResources.welcomeId, welcomeResources.appNameId)
    }

    private fun buildIcon(iconId: Int) {
        val icon: ImageView? = container?.findViewById(R.id.image)
        if (icon != null) {
            // An id of 0 means no icon, so the image view is taken out of the layout with GONE.
            if (iconId != 0) {
                icon.setImageResource(iconId)
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.GONE
            }
        }
    }

    private fun buildTexts(welcomeId: Int, appNameId: Int) {
        // The welcome label needs both ids: welcomeId set with appNameId 0 hides both texts.
        buildText(container?.findViewById<TextView>(R.id.welcome_label), welcomeId, (welcomeId != 0 && appNameId != 0))
        buildText(container?.findViewById<TextView>(R.id.application_name), appNameId, (appNameId != 0))
    }

    private fun buildText(textView: TextView?, textId: Int, makeVisible: Boolean) {
        if (textView != null) {
            textView.visibleOrGone(makeVisible)
            // setText runs only for a visible view, so a 0 id is never looked up as a string
            // resource.
            if (makeVisible) {
                textView.setText(textId)
            }
        }
    }
}

package com.ncapdevi.fragnav

import android.view.View

/**
 * Toolbar of a screen. Null fields fall back to the default options given to
 * [NavController.setDefaultOptions].
 *
 * The constructor takes the short forms used by screens: navIcon / navClick for the navigation
 * icon and its click, disableNavigation to hide that icon, isNestedScrollView for content that
 * scrolls under the app bar (no elevation), and, for the default options, foregroundColor,
 * titleTextColor (a theme attribute), tintColorStateList, backgroundDrawableResource and
 * toolbarIconId (the back icon).
 */
class ToolbarOptions(
    title: String? = null,
    customView: View? = null,
    isNestedScrollView: Boolean = false,
    navigationClickListener: View.OnClickListener? = null,
    navIcon: Int? = null,
    navClick: (() -> Unit)? = null,
    disableNavigation: Boolean = false,
    foregroundColor: Int? = null,
    titleTextColor: Int? = null,
    tintColorStateList: Int? = null,
    backgroundDrawableResource: Int? = null,
    toolbarIconId: Int? = null,
    /** Navigation icon when the screen is a root and there is no drawer. */
    val defaultMenuIcon: Int? = null,
    /** String resource describing the navigation icon. */
    val navigationIconDescription: Int? = null,
    /** Color resource of the navigation icon tint, read before [iconColor]. */
    val iconColorResource: Int? = null,
    /** App bar background color, read after [backgroundResource]. */
    val bgColor: Int? = null,
    val logo: Int? = null,
    /** View centered in the toolbar in place of the title. */
    val titleLogo: View? = null,
    /** View shown under the toolbar, inside the app bar. */
    val abovePagerView: View? = null,
    /** Lets the app bar collapse when the content scrolls. */
    val scrollableAbovePagerView: Boolean? = null
) : NavComponentOptions {

    var title: String? = title
        private set
    var subTitle: String? = null
        private set
    var customView: View? = customView
        private set

    /**
     * 0 lets the screen's view scroll with the app bar.
     */
    val elevation: Float? = if (isNestedScrollView) 0f else null

    var navigationClickListener: View.OnClickListener? =
        navigationClickListener ?: navClick?.let { click -> View.OnClickListener { click() } }
        private set
    val navigationIcon: Int? = navIcon
    val hideNavigationIcon: Boolean = disableNavigation

    /** Navigation icon when the screen is not a root. */
    val defaultBackIcon: Int? = toolbarIconId

    /** Title and subtitle color. */
    val color: Int? = foregroundColor

    /** Theme attribute of the title and subtitle color, read before [color]. */
    val colorAttr: Int? = titleTextColor

    /** Navigation icon tint. */
    val iconColor: Int? = tintColorStateList

    /** App bar background drawable, read before [bgColor]. */
    val backgroundResource: Int? = backgroundDrawableResource

    var logoView: View? = null
        private set
    var logoDescription: String? = null
        private set

    var overflowIcon: Int? = null
        private set

    /** Color resource of the overflow icon. */
    var overFlowIconTint: Int? = null
        private set

    class Builder {
        private val options = ToolbarOptions()

        fun setTitle(title: String): Builder = apply { options.title = title }

        fun setSubTitle(subTitle: String): Builder = apply { options.subTitle = subTitle }

        fun setLogoView(logoView: View, description: String?): Builder = apply {
            options.logoView = logoView
            options.logoDescription = description
        }

        fun setOverflowIcon(overflowIcon: Int): Builder = apply { options.overflowIcon = overflowIcon }

        fun setOverflowIconTint(colorRes: Int): Builder = apply { options.overFlowIconTint = colorRes }

        fun setNavigationClickListener(listener: View.OnClickListener): Builder =
            apply { options.navigationClickListener = listener }

        fun setCustomView(view: View): Builder = apply { options.customView = view }

        fun build(): ToolbarOptions = options
    }
}

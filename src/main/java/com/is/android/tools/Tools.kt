/*
 * Static helpers for the app's screens, callable from Java through @JvmStatic: resource and color
 * lookups, toolbar and menu styling, dp conversion, keyboard, toasts and snackbars, permission and
 * package checks, opening URLs, and building OkHttp requests and bodies. The methods share no
 * state except one OkHttpClient, created lazily on the first download and reused afterwards.
 * Helpers that take no Context read resources through ISApp.appContext, so they depend on it being
 * available. Most methods that take a nullable Context or Activity do nothing, or return false or
 * null, when it is null.
 */
package com.`is`.android.tools

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.log.Timber
import com.calberio.sdk.tools.KeyboardTools
import com.google.android.material.snackbar.Snackbar
import com.`is`.android.ISApp
import com.`is`.android.R
import com.`is`.android.domain.network.location.Place
import com.`is`.android.sharedextensions.getThemeColor
import com.`is`.android.sharedextensions.toInt
import com.`is`.android.views.base.BaseContentWebViewActivity
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object Tools {

    /**
     * A single client serves every downloadFile call and is built only on the first one; a default
     * by lazy is synchronized, so concurrent first calls still create one client.
     */
    private val httpClient by lazy { OkHttpClient() }

    /**
     * The color resource is resolved through the application context, not an activity's, so an
     * activity theme has no effect on the result.
     */
    @JvmStatic
    fun color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(ISApp.appContext, colorRes)

    /**
     * The color is applied as a color filter in the default SRC_ATOP mode, replacing any earlier
     * filter; a null view is ignored.
     */
    @JvmStatic
    fun colorImage(imageView: ImageView?, color: Int) {
        imageView?.setColorFilter(color)
    }

    /**
     * Tints the item's icon with the toolbar icon color of the theme.
     */
    @JvmStatic
    fun configureMenuItem(context: Context, menuItem: MenuItem) {
        menuItem.icon?.let {
            // Wrapping and then mutating gives this item its own drawable, so the tint does not
            // spread to other views that share the icon loaded from the same resource.
            val icon = DrawableCompat.wrap(it).mutate()
            DrawableCompat.setTint(icon, context.getThemeColor(R.attr.toolbarIconColor))
            // The item is set to the tinted copy, because the tint was applied to a new drawable
            // and not to the item's original icon.
            menuItem.icon = icon
        }
    }

    /**
     * Makes the toolbar the activity's action bar, with title and an up button.
     */
    @JvmStatic
    fun configureToolbar(activity: AppCompatActivity, @IdRes toolbarId: Int, @StringRes title: Int) {
        // This must run after setContentView, because the toolbar is looked up in the current
        // layout.
        activity.setSupportActionBar(activity.findViewById<Toolbar>(toolbarId))
        // Only the title and the up arrow are set here; the activity handles the up click itself
        // (AuthenticationManagerActivity maps android.R.id.home to back).
        activity.supportActionBar?.apply {
            setTitle(title)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * The conversion uses the display density: for example, 16 dp at density 2.0 gives 32f px.
     * Without a context, the system resources' metrics are used.
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context?): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, (context?.resources ?: Resources.getSystem()).displayMetrics)

    /**
     * A spinner on a transparent window that cannot be cancelled, not shown yet.
     */
    @JvmStatic
    fun createTransparentProgressDialog(activity: Activity?): ProgressDialog? = activity?.let {
        ProgressDialog(it).apply {
            // Indeterminate mode shows a spinning wheel instead of a progress bar.
            isIndeterminate = true
            // Back presses and outside touches cannot dismiss it, so only the caller's dismiss()
            // removes it.
            setCancelable(false)
            // The window may be null; the transparent background leaves only the spinner visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Gets url; callback gets the response on a background thread.
     */
    @JvmStatic
    fun downloadFile(url: String, callback: Callback) {
        // enqueue returns at once; OkHttp runs the request on its dispatcher threads and then
        // calls either onResponse or onFailure.
        httpClient.newCall(Request.Builder().url(url).build()).enqueue(callback)
    }

    /**
     * Builds a zero-length body with no content type, for methods such as POST that need a body
     * but send no data.
     */
    @JvmStatic
    fun emptyBody(): RequestBody = ByteArray(0).toRequestBody(null)

    /**
     * A form-encoded body of params ("name=value&name2=value2").
     */
    @JvmStatic
    fun geTypedOutput(params: String): RequestBody = params.toRequestBody("application/x-www-form-urlencoded".toMediaType())

    /**
     * The id of the place for the web services, its position "lat;lon" when it has none.
     */
    @JvmStatic
    fun getIdPlaceForWS(place: Place): String = place.id?.takeIf { it.isNotEmpty() } ?: "${place.lat};${place.lon}"

    /**
     * Adapter position of the row of recyclerView that holds view, NO_POSITION when none does.
     */
    @JvmStatic
    fun getItemPositionForDescendantView(recyclerView: RecyclerView, view: View): Int {
        // The loop climbs one parent at a time until the parent is the RecyclerView, so child ends
        // as the row itself; for example, a button two levels deep in a row climbs twice.
        var child: View = view
        while (child.parent !== recyclerView) {
            // A parent that is not a View, such as the view root at the top, means view was never
            // inside recyclerView.
            child = child.parent as? View ?: return RecyclerView.NO_POSITION
        }
        // The result can still be NO_POSITION, for example while the row is being removed.
        return recyclerView.getChildAdapterPosition(child)
    }

    /**
     * Id of the drawable of that name, 0 when there is none.
     */
    @JvmStatic
    fun getResourcesFromName(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    /**
     * Id of the string of that name, 0 when there is none.
     */
    @JvmStatic
    fun getStringResourceByName(name: String): Int =
        ISApp.appContext.resources.getIdentifier(name, "string", ISApp.appContext.packageName)

    /**
     * Returns true when either the fine or the coarse permission is granted, so a caller with only
     * approximate location also passes; it returns false without a context.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context?): Boolean = context != null && (
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        )

    @JvmStatic
    fun hideKeyboard(activity: Activity?) = KeyboardTools.hideKeyboard(activity)

    @JvmStatic
    fun showKeyboard(activity: Activity?, view: View) {
        // The view takes focus first so that showSoftInput has a target; SHOW_IMPLICIT is a soft
        // request that the system may ignore.
        view.requestFocus()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun isPackageInstalled(packageName: String, context: Context?): Boolean = try {
        // Flag 0 asks for no extra package data. A missing package throws NameNotFoundException,
        // which becomes false, and a null context also gives false.
        context?.packageManager?.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun openExternalViewInBrowser(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        try {
            // Any app that can view the URI handles it; when none is installed, the exception is
            // only logged.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }

    /**
     * Opens url in the app's web view screen, titled with title.
     */
    @JvmStatic
    fun openInternalViewInBrowser(context: Context?, url: String?, @StringRes title: Int?) {
        if (context == null || url.isNullOrEmpty()) return
        // The extra keys must match the ones BaseContentWebViewActivity reads. A null title
        // becomes an empty string, and OPEN_EXTERNAL is false.
        context.startActivity(Intent(context, BaseContentWebViewActivity::class.java).apply {
            putExtra("INTENT_TITLE", title?.let { context.getString(it) } ?: "")
            putExtra("INTENT_HTML", url)
            putExtra("OPEN_EXTERNAL", false)
        })
    }

    /**
     * 1 when the school lines are to be returned (setting pref_school_lines_general), else 0.
     */
    @JvmStatic
    fun scholar(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_school_lines_general", false).toInt()

    @JvmStatic
    fun showErrorSnack(view: View, message: String, duration: Int) {
        Snackbar.make(view, message, duration).apply {
            // Inside apply, this.view is the Snackbar's own layout, while view is the anchor
            // parameter whose context supplies the red color.
            this.view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.is_red))
        }.show()
    }

    @JvmStatic
    fun showSnack(view: View, @StringRes message: Int, duration: Int) {
        // Uses the default snackbar styling, unlike showErrorSnack.
        Snackbar.make(view, message, duration).show()
    }

    @JvmStatic
    fun toast(context: Context?, message: CharSequence?) {
        context ?: return
        // Uses LENGTH_LONG here; toastShort differs only in using LENGTH_SHORT.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun toastShort(context: Context?, message: CharSequence?) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

package com.`is`.android.sharedextensions

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Describes an alert dialog; [show] builds and shows it.
 */
interface AlertBuilder<out D : DialogInterface> {
    var title: CharSequence?
    var titleResource: Int
    var message: CharSequence?
    var messageResource: Int
    var customView: View?
    var isCancelable: Boolean

    fun setTitleResource(@StringRes titleResource: Int): AlertBuilder<D>
    fun setMessage(message: CharSequence?): AlertBuilder<D>
    fun setMessageResource(@StringRes messageResource: Int): AlertBuilder<D>
    fun setCustomView(customView: View): AlertBuilder<D>
    fun setCancelable(cancelable: Boolean): AlertBuilder<D>

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun build(): D
    fun show(): D
}

private class AndroidAlertBuilder(private val context: Context) : AlertBuilder<AlertDialog> {
    override var title: CharSequence? = null
    override var titleResource: Int = 0
    override var message: CharSequence? = null
    override var messageResource: Int = 0
    override var customView: View? = null
    override var isCancelable: Boolean = true

    private var positiveButton: Pair<CharSequence, (DialogInterface) -> Unit>? = null
    private var negativeButton: Pair<CharSequence, (DialogInterface) -> Unit>? = null

    override fun setTitleResource(titleResource: Int) = apply { this.titleResource = titleResource }
    override fun setMessage(message: CharSequence?) = apply { this.message = message }
    override fun setMessageResource(messageResource: Int) = apply { this.messageResource = messageResource }
    override fun setCustomView(customView: View) = apply { this.customView = customView }
    override fun setCancelable(cancelable: Boolean) = apply { this.isCancelable = cancelable }

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        positiveButton = buttonText to onClicked
    }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        positiveButton = context.getText(buttonTextResource) to onClicked
    }

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        negativeButton = buttonText to onClicked
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        negativeButton = context.getText(buttonTextResource) to onClicked
    }

    override fun build(): AlertDialog = AlertDialog.Builder(context).apply {
        // A text wins over a resource
        title?.let { setTitle(it) } ?: titleResource.takeIf { it != 0 }?.let { setTitle(it) }
        message?.let { setMessage(it) } ?: messageResource.takeIf { it != 0 }?.let { setMessage(it) }
        customView?.let { setView(it) }
        positiveButton?.let { (text, onClicked) -> setPositiveButton(text) { dialog, _ -> onClicked(dialog) } }
        negativeButton?.let { (text, onClicked) -> setNegativeButton(text) { dialog, _ -> onClicked(dialog) } }
        setCancelable(isCancelable)
    }.create()

    override fun show(): AlertDialog = build().apply { show() }
}

/**
 * An alert set up by config, not shown yet.
 */
fun Context.alert(
    @StringRes titleResource: Int? = null,
    config: AlertBuilder<DialogInterface>.() -> Unit
): AlertBuilder<DialogInterface> = AndroidAlertBuilder(this).apply {
    titleResource?.let { this.titleResource = it }
    config()
}

/**
 * Null when the fragment is not attached.
 */
fun Fragment.alert(
    @StringRes titleResource: Int? = null,
    config: AlertBuilder<DialogInterface>.() -> Unit
): AlertBuilder<DialogInterface>? = context?.alert(titleResource, config)

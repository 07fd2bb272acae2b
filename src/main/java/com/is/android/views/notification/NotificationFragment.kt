/*
 * Loads the notification parameters once the view exists, showing progress, then either a message
 * or the list: a title per feature and a switch per type. Each switch writes its state into the
 * matching type inside items, and save sends all of items at once. If the server returns an error,
 * the type and its switch go back to the old value.
 */
package com.`is`.android.views.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.calberio.sdk.result.Result
import com.google.android.material.switchmaterial.SwitchMaterial
import com.`is`.android.R
import com.`is`.android.data.notification.parameter.NotificationParameterRepository
import com.`is`.android.data.notification.parameter.model.NotificationParameterItem
import com.`is`.android.domain.usecases.UpdateNotificationsRemoteUseCase
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The notifications the user receives: for each feature, one switch per kind of notification.
 * Each change is sent to the server at once.
 */
class NotificationFragment : NavigationFragment() {

    private val repository: NotificationParameterRepository by inject()
    private val updateNotifications: UpdateNotificationsRemoteUseCase by inject()

    /**
     * The switches change the same type objects this list holds, so each save sends every current
     * switch state.
     */
    private var items: List<NotificationParameterItem> = emptyList()

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.bottom_bar_item_notifications_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.notification_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        val message = view.findViewById<TextView>(R.id.message)
        val list = view.findViewById<LinearLayout>(R.id.notification_list)

        progress.isVisible = true
        // Tied to the view lifecycle, so the result is not applied to views that are already
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.getNotificationItems()
            progress.isVisible = false
            when (result) {
                is Result.Success -> {
                    items = result.data
                    // The empty text is set even when hidden; only an empty result shows it.
                    message.isVisible = items.isEmpty()
                    message.setText(R.string.notification_parameters_empty)
                    showItems(list)
                }
                is Result.Error -> {
                    message.isVisible = true
                    message.setText(R.string.error_generic)
                }
            }
        }
    }

    private fun showItems(list: LinearLayout) {
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        items.forEach { item ->
            val title = inflater.inflate(R.layout.notification_feature_item, list, false) as TextView
            title.text = item.feature
            list.addView(title)
            item.notificationTypes.forEach { type ->
                val switch = inflater.inflate(R.layout.notification_type_item, list, false) as SwitchMaterial
                switch.text = type.name
                switch.isChecked = type.enabled
                // The new state is written into the type before save, so the request carries it.
                switch.setOnCheckedChangeListener { button, isChecked ->
                    type.enabled = isChecked
                    save(button as SwitchMaterial, type)
                }
                list.addView(switch)
            }
        }
    }

    /**
     * Sends every parameter with the change; when the server refuses it, the switch goes back.
     */
    private fun save(switch: SwitchMaterial, type: NotificationParameterItem.NotificationParameterTypes) {
        viewLifecycleOwner.lifecycleScope.launch {
            // For example, turning a switch on sends enabled true; if that fails, enabled goes
            // back to false and the switch turns off.
            if (updateNotifications(items) is Result.Error) {
                type.enabled = !type.enabled
                // The listener is removed while the switch is reset, so the reset does not trigger
                // another save; then the same listener is set again.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = type.enabled
                switch.setOnCheckedChangeListener { button, isChecked ->
                    type.enabled = isChecked
                    save(button as SwitchMaterial, type)
                }
            }
        }
    }
}

/*
 * Builds the RecyclerView adapter for the settings list from one delegate per SettingsItem
 * subtype. Each delegate pairs a view binding, an `is` check on its subtype, a bind step and
 * optional click wiring. settingsAdapter registers them with a diff callback and builds with an
 * inflater from the given context. Switch rows take Bundle payloads to update only the checked or
 * enabled state without a full rebind. Click listeners hand the row's item, and for switch rows
 * the switch view, to lambdas stored on the item.
 */
package com.`is`.android.views.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.adapters.AdapterBuilder
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.databinding.SettingsItemDefaultBinding
import com.`is`.android.databinding.SettingsItemDividerBinding
import com.`is`.android.databinding.SettingsItemHeaderBinding
import com.`is`.android.databinding.SettingsItemIconValueBinding
import com.`is`.android.databinding.SettingsItemSeekBarBinding
import com.`is`.android.databinding.SettingsItemSwitchBinding
import com.`is`.android.databinding.SettingsItemSwitchValueBinding
import com.`is`.android.databinding.SettingsItemValueBinding

/**
 * The context is used here only to obtain the LayoutInflater passed to build, and the returned
 * adapter diffs item lists through AroundMeDiffCallback.
 */
fun settingsAdapter(
    context: Context
): AsyncListDifferDelegationAdapter<SettingsItem> = AdapterBuilder<SettingsItem>().apply {
    diffCallback(AroundMeDiffCallback)
    withDataView(headerDelegate())
    withDataView(dividerDelegate())
    withDataView(defaultDelegate())
    withDataView(valueDelegate())
    withDataView(switchDelegate())
    withDataView(switchValueDelegate())
    withDataView(seekBarDelegate())
    withDataView(iconValueDelegate())
}.build(LayoutInflater.from(context))

/**
 * Header rows bind their item into the layout and wire no listeners.
 */
private fun headerDelegate() =
    AdapterDelegateDataBuilder<SettingsItem.Header, SettingsItem, SettingsItemHeaderBinding>().apply {
        bindBinding { inflater, parent ->
            SettingsItemHeaderBinding.inflate(inflater, parent, false)
        }
        whenViewMatches { it is SettingsItem.Header }
        bindLayout { item, binding, _ ->
            binding.setData(item)
        }
    }

/**
 * Divider rows only inflate their layout; with no bindLayout given, nothing from the item is
 * bound.
 */
private fun dividerDelegate() =
    AdapterDelegateDataBuilder<SettingsItem.Divider, SettingsItem, SettingsItemDividerBinding>().apply {
        bindBinding { inflater, parent ->
            SettingsItemDividerBinding.inflate(inflater, parent, false)
        }
        whenViewMatches { it is SettingsItem.Divider }
    }

private fun defaultDelegate() =
    AdapterDelegateDataBuilder<SettingsItem.Default, SettingsItem, SettingsItemDefaultBinding>().apply {
        bindBinding { inflater, parent ->
            SettingsItemDefaultBinding.inflate(inflater, parent, false)
        }
        whenViewMatches { it is SettingsItem.Default }
        bindLayout { item, binding, _ ->
            binding.setData(item)
        }
        // The listener calls item() when the row is tapped instead of keeping a value taken at
        // setup, then passes that item back into its own action.
        bindEvents { item, binding ->
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    item().action.invoke(item())
                }
            })
        }
    }

/**
 * Matches Value items of any type argument and wires them the same way as default rows.
 */
private fun valueDelegate() =
    AdapterDelegateDataBuilder<SettingsItem.Value<*>, SettingsItem, SettingsItemValueBinding>().apply {
        bindBinding { inflater, parent ->
            SettingsItemValueBinding.inflate(inflater, parent, false)
        }
        whenViewMatches { it is SettingsItem.Value<*> }
        bindLayout { item, binding, _ ->
            binding.setData(item)
        }
        bindEvents { item, binding ->
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    item().action.invoke(item())
                }
            })
        }
    }

private fun switchDelegate() =
    AdapterDelegateDataBuilder<SettingsItem.Switch, SettingsItem, SettingsItemSwitchBinding>().apply {
        bindBinding { inflater, parent ->
            SettingsItemSwitchBinding.inflate(inflater, parent, false)
        }
        whenViewMatches { it is SettingsItem.Switch }
        // With no payloads the whole row is rebound and root clickability follows item.enabled;
        // with payloads only the switch view changes, so the rest of the row keeps its last bound
        // data.
        bindLayout { item, binding, payloads ->
            if (payloads.isEmpty()) {
                binding.setData(item)
                binding.root.isClickable = item.enabled
            } else {
                // Every payload is read in order, and each must be a Bundle or the cast throws.
                for (payload in payloads) {
                    val bundle = payload as Bundle
                    // If both keys are present, the checked state wins and the enabled flag is
                    // ignored for this payload.
                    if (bundle.containsKey("SWITCH_VALUE_CHANGED")) {
                        binding.switchValue.isChecked =
                            bundle.getBoolean("SWITCH_VALUE_CHANGED")
                    } else if (bundle.containsKey("SWITCH_ENABLED")) {
                        val enabled = bundle.getBoolean("SWITCH_ENABLED")
                        // Enabling sets the switch and the row root together, so root taps follow
                        // the same flag as the switch.
                        binding.switchValue.isEnabled = enabled
                        binding.root.isClickable = enabled
                    }
                }
            }
        }
        bindEvents { item, binding ->
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The action also receives the switch view, so it can read or set the checked
                    // state on the row itself.
                    item().action.invoke(item(), binding.switchValue)
                }
            })
        }
    }

private fun iconValueDelegate() =
    AdapterDelegateDataBuilder<SettingsItem.IconValue, SettingsItem, SettingsItemIconValueBinding>().apply {
        bindBinding { inflater, parent ->
            SettingsItemIconValueBinding.inflate(inflater, parent, false)
        }
        whenViewMatches { it is SettingsItem.IconValue }
        // Payloads are ignored here, so every bind, partial or full, reruns setData and reloads
        // the drawable from the item's icon resource id.
        bindLayout { item, binding, payloads ->
            binding.setData(item)
            binding.imageDescription.setImageDrawable(
                ContextCompat.getDrawable(binding.root.context, item.icon)
            )
        }
        bindEvents { item, binding ->
            binding.actionClick.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    item().clickAction.invoke(item())
                }
            })
            binding.imageClick.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    item().iconAction.invoke(item())
                }
            })
        }
    }

private fun switchValueDelegate() =
    AdapterDelegateDataBuilder<SettingsItem.SwitchValue, SettingsItem, SettingsItemSwitchValueBinding>().apply {
        bindBinding { inflater, parent ->
            SettingsItemSwitchValueBinding.inflate(inflater, parent, false)
        }
        whenViewMatches { it is SettingsItem.SwitchValue }
        // Handles the same payload keys as switch rows, but an enabled payload only changes the
        // switch; root clickability is never set in this delegate.
        bindLayout { item, binding, payloads ->
            if (payloads.isEmpty()) {
                binding.setData(item)
            } else {
                for (payload in payloads) {
                    val bundle = payload as Bundle
                    if (bundle.containsKey("SWITCH_VALUE_CHANGED")) {
                        binding.switchValue.isChecked =
                            bundle.getBoolean("SWITCH_VALUE_CHANGED")
                    } else if (bundle.containsKey("SWITCH_ENABLED")) {
                        val enabled = bundle.getBoolean("SWITCH_ENABLED")
                        binding.switchValue.isEnabled = enabled
                    }
                }
            }
        }
        bindEvents { item, binding ->
            binding.actionClick.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    item().clickAction.invoke(item())
                }
            })
            // Only this target passes the switch view along; the actionClick listener gives
            // clickAction just the item.
            binding.switchClick.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    item().switchAction.invoke(item(), binding.switchValue)
                }
            })
        }
    }

private fun seekBarDelegate() =
    AdapterDelegateDataBuilder<SettingsItem.SeekBar, SettingsItem, SettingsItemSeekBarBinding>().apply {
        bindBinding { inflater, parent ->
            SettingsItemSeekBarBinding.inflate(inflater, parent, false)
        }
        whenViewMatches { it is SettingsItem.SeekBar }
        bindLayout { item, binding, _ ->
            binding.setData(item)
            // The bar counts steps, not raw values: max 1000 with stepper 50 gives 20 steps, and
            // integer division truncates, so max 1010 also gives 20. Stepper must be non-zero,
            // since integer division by zero throws.
            binding.seekBar.max = item.max / item.stepper
        }
        bindEvents { item, binding ->
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Displayed value never goes below the item's minimum
                    val value = item().stepper * progress
                    val newValue = if (value < item().min) {
                        seekBar.progress = progress
                        item().min
                    } else value
                    // Only the text is updated while dragging; the item learns the value when
                    // tracking stops.
                    binding.distance.text = "$newValue${item().suffix}"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // This reports the step value, progress times stepper, clamped to min so it
                    // matches the text shown.
                    item().trackingDone(maxOf(seekBar.progress * item().stepper, item().min))
                }
            })
        }
    }

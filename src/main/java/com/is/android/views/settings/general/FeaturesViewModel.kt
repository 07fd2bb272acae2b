/*
 * Builds one switch item per build-config feature, plus a MaaS preference switch, and publishes
 * them as LiveData. hasFeature turns the build-config integer and a stored preference into a state
 * code, and createFeatureItem maps that code to the switch's checked and enabled flags. Tapping a
 * switch writes the inverted value to SharedPreferences and replaces the item in the list with a
 * toggled copy. The listener finds that item by id, so the ids from getListId must stay unique.
 */
package com.`is`.android.views.settings.general

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.core.feature.RoadMapFeature
import com.calberio.core.util.Feature.FeatureInfo
import com.calberio.core.util.Feature.HomeAroundMe
import com.calberio.core.util.Feature.Maas
import com.calberio.core.util.Feature.Route
import com.calberio.core.util.Feature.Search
import com.calberio.core.util.getAppBuildConfigInt
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.sharedextensions.replace

class FeaturesViewModel constructor(context: Context, private val prefs: SharedPreferences) : ViewModel() {

    /**
     * Counter behind getListId. It starts at 0, so the first id handed out is "1".
     */
    private var _listId = 0
    private var _list = MutableLiveData<List<SettingsItem>>()
    val list: LiveData<List<SettingsItem>> get() = _list

    /**
     * Increments before returning, so successive calls give "1", "2", "3"… and each id is unique
     * within this view model.
     */
    private fun getListId(): String {
        _listId += 1
        return _listId.toString()
    }

    init {

        // The order of these adds sets both display order and id assignment: HomeAroundMe gets
        // "1", the cluster "2", Search "3", Route "4", RoadMap "5" and MaaS "6".
        val enumFeatures = ArrayList<SettingsItem>()
        enumFeatures.add(
            createFeatureItem(
                "HomeAroundMe",
                hasFeature(context, HomeAroundMe),
                HomeAroundMe.preferenceName
            )
        )
        enumFeatures.add(
            createFeatureItem(
                "HomeClusterAroundMe",
                hasFeature(context, HomeAroundMe.MapCluster),
                HomeAroundMe.MapCluster.preferenceName
            )
        )
        enumFeatures.add(
            createFeatureItem(
                "Search",
                hasFeature(context, Search),
                Search.preferenceName
            )
        )
        enumFeatures.add(
            createFeatureItem(
                "Route",
                hasFeature(context, Route),
                Route.preferenceName
            )
        )
        enumFeatures.add(
            createFeatureItem(
                "RoadMap",
                hasFeature(context, RoadMapFeature),
                RoadMapFeature.preferenceName
            )
        )

        hasFeature(context, Maas).let {
            // The MaaS switch is always enabled, and its checked state comes only from the stored
            // preference.
            enumFeatures.add(
                SettingsItem.Switch(
                    id = getListId(),
                    title = "MaaS - Car form result with map",
                    checked = prefs.getBoolean("pref_maas_car_result_fragment", false),
                    enabled = true,
                    listener = { item, _ ->
                        with(prefs.edit()) {
                            // item still holds the state from before the tap, so its inverse is
                            // the new value.
                            putBoolean("pref_maas_car_result_fragment", !item.checked)
                            apply()
                        }
                        _list.value = _list.value?.replace(item.copy(checked = !item.checked)) { it.id == item.id }
                    }
                )
            )
        }

        // The list is set once, after every item is built, so observers get a single complete
        // list.
        _list.value = enumFeatures

    }

    /**
     * State code mapping: 0 gives unchecked and disabled; 1 gives unchecked and enabled; 2 gives
     * checked and disabled (forced on); 3 gives checked and enabled.
     */
    private fun createFeatureItem(name: String, featureIntValue: Int, prefName: String): SettingsItem.Switch {
        return SettingsItem.Switch(
            id = getListId(),
            title = name,
            checked = featureIntValue == 2 || featureIntValue == 3,
            enabled = featureIntValue == 1 || featureIntValue == 3,
            listener = { item, _ ->
                with(prefs.edit()) {
                    // prefName is the same key hasFeature reads for a configurable feature, so
                    // after toggling on, a rebuilt list reports 3 instead of 1.
                    putBoolean(prefName, !item.checked)
                    apply()
                }
                _list.value = _list.value?.replace(item.copy(checked = !item.checked)) { it.id == item.id }

            }
        )
    }

    // Returns 0 when off, 2 when forced on, and 1 or 3 when configurable (3 meaning switched on in prefs).
    private fun hasFeature(context: Context, feature: FeatureInfo, defaultValue: Boolean = false): Int {
        // Every call here keeps defaultValue false, so a missing config value yields 0.
        val value = getAppBuildConfigInt(context, feature.name, if (defaultValue) 2 else 0)
        when (value) {
            0 -> {
                return 0
            }
            1 -> {
                // The preference is read only for configurable features (config value 1).
                val isOn = prefs.getBoolean(feature.preferenceName, false)
                return if (isOn) 3 else 1
            }
            2 -> {
                return 2
            }
        }
        // Any config value outside 0–2, for example 5, is treated as off.
        return 0
    }
}

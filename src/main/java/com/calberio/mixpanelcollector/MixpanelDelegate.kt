/*
 * Sends tagging events to Mixpanel and keeps a map of user properties that is pushed to the
 * Mixpanel people profile before each tracked event. Properties come from the device locale, from
 * the user flow when the resource flag allows it, and from callers' setters. With a blank token no
 * Mixpanel instance exists, so tracking does nothing while properties still collect locally.
 */
package com.calberio.mixpanelcollector

import android.content.Context
import android.content.res.Resources
import android.location.LocationManager
import android.util.Log
import androidx.core.os.ConfigurationCompat
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.log.Timber
import com.calberio.mixpanelcollector.tags.MixpanelUserProperties
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import java.util.Collections
import java.util.Locale

class MixpanelDelegate(
		token: String,
		private val defaultSDKTagDelegate: DefaultSDKTagDelegate,
		private val context: Context,
		internal val getUser: GetUserUseCase,
		private val dispatcherProvider: CoroutinesDispatcherProvider,
) : SDKTagDelegate, KoinComponent {

	/**
	 * Null when the token is blank; every call below goes through ?. and then does nothing.
	 */
	private var mixPanelInstance: MixpanelAPI? = null
	/**
	 * Synchronized because the user collector writes from an IO coroutine while other callers may
	 * write from elsewhere.
	 */
	private var userProperties: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())

	init {
		if (token.isNotBlank()) {
			mixPanelInstance = MixpanelAPI.getInstance(context, token)
			mixPanelInstance?.let {
				// Ties the people profile to the current distinct id before any property is
				// gathered.
				it.people.identify(it.distinctId)
				setUserProperties()
				setUserLanguageProperties()
			}
		}
	}

	private fun setUserLanguageProperties() {
		val appLocale: Locale = Locale.getDefault()
		// The first system locale can differ from the JVM default used for the app language; a
		// "fr" language is stored as "FR".
		val mobileLocale: Locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
		userProperties[MixpanelUserProperties.APPLANGUAGE.value] = appLocale.language.toUpperCase()
		userProperties[MixpanelUserProperties.MOBILELANGUAGE.value] = mobileLocale.language.toUpperCase()
	}

	// Personal user data is only exported when enabled by the resource flag
	private fun setUserProperties() {
		if (context.resources.getBoolean(R.bool.export_personal_user_properties)) {
			// Each non-null user emitted overwrites the personal fields; a null phone keeps any
			// earlier phone value.
			CoroutineScope(dispatcherProvider.io).launch {
				getUser().filterNotNull().collect {
					userProperties[MixpanelUserProperties.EMAIL.value] = it.email
					userProperties[MixpanelUserProperties.FIRSTNAME.value] = it.firstName
					userProperties[MixpanelUserProperties.LASTNAME.value] = it.lastName
					it.phone?.let { phone -> userProperties[MixpanelUserProperties.PHONE.value] = phone }
				}
			}
		}
	}

	override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
		val props = JSONObject()
		tags.forEach {
			// A tag whose put throws is skipped without dropping the event.
			try {
				props.put(it.key, it.value)
			} catch (e: JSONException) {
				e.printStackTrace()
			}
		}
		// Sends the current properties on every tracked event.
		identifyPeople()
		mixPanelInstance?.track(event, props)
	}

	override fun getCustomParams(withInterval: Boolean): List<ISTag<*>> {
		Log.w("Tagging", "MixpanelDelegate shouldn't use getCustomParams")
		return emptyList()
	}

	override fun getMode(mapped: String?): String? {
		Log.w("Tagging", "MixpanelDelegate shouldn't use getMode")
		return null
	}

	/**
	 * Existing keys are overwritten and others kept; a null value is stored, not removed.
	 */
	override fun updateUserProperties(value: Map<String, Any?>) {
		value.forEach {
			this.userProperties[it.key] = it.value
		}
	}

	/**
	 * Stored locally only; Mixpanel receives these at the next identifyPeople.
	 */
	fun setFavoriteProperties(hasHome: Boolean, hasWork: Boolean, nbFav: Int) {
		userProperties[MixpanelUserProperties.HAS_WORK.value] = hasWork
		userProperties[MixpanelUserProperties.HAS_HOME.value] = hasHome
		userProperties[MixpanelUserProperties.HAS_NB_FAV.value] = nbFav
	}

	fun identifyPeople() {
		if (mixPanelInstance?.people != null) {
			mixPanelInstance?.people?.identify(mixPanelInstance?.distinctId)
		}

		// Sends the whole property map each time, not only changed keys.
		mixPanelInstance?.people?.set(userPropertiesToJson())
	}

	fun setFavoriteJourneys(hasFavoriteJourney: Boolean) {
		userProperties[MixpanelUserProperties.HAS_TRAJET.value] = hasFavoriteJourney
	}

	/**
	 * Returns the live map, not a copy, so callers see later updates.
	 */
	override fun getUserProperties(): Map<String, Any?> {
		return userProperties
	}

	private fun userPropertiesToJson(): JSONObject {
		val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
		return try {
			JSONObject().apply {
				// GPS state is read fresh at each export.
				put("hasGeoloc", locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				put("isAndroid", true)
				// Iterating a synchronized map needs its lock held; user keys come after the fixed
				// ones and would overwrite them.
				synchronized(userProperties) {
					userProperties.forEach {
						put(it.key, it.value)
					}
				}
			}
		} catch (e: JSONException) {
			// On failure an empty object is returned, so the profile gets no properties.
			Timber.d(e)
			JSONObject()
		}
	}

	override fun initDebug(context: Context, enable: Boolean) {
		defaultSDKTagDelegate.initDebug(context, enable)
	}
}

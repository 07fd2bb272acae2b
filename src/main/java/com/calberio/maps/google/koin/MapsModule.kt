/*
 * Registers the Google-backed map fragments and the maps initializer with Koin, so callers can get
 * them by qualifier without naming Google classes.
 */
package com.calberio.maps.google.koin

import androidx.fragment.app.Fragment
import com.calberio.maps.DefaultMapsInitializer
import com.calberio.maps.MapOptions
import com.calberio.maps.google.GoogleMapsInitializer
import com.calberio.maps.google.GoogleSupportMapFragment
import com.calberio.maps.google.GoogleSupportNestedScrollMapFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val mapsModule = module {
    // Each request builds a new fragment. MapOptions is optional: with no parameters, or none of
    // that type, null is passed to newInstance.
    factory<Fragment>(named("SupportMapFragmentStringQualifier")) { params: ParametersHolder? ->
        val mapOptions = params?.getOrNull<MapOptions>()
        GoogleSupportMapFragment.newInstance(mapOptions)
    }
    factory<Fragment>(named("SupportNestedScrollMapFragmentQualifier")) { params: ParametersHolder? ->
        val mapOptions = params?.getOrNull<MapOptions>()
        GoogleSupportNestedScrollMapFragment.newInstance(mapOptions)
    }
    // One initializer instance is shared for the life of the Koin context.
    single<DefaultMapsInitializer> { GoogleMapsInitializer() }
}

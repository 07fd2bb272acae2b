/*
 * Registers Koin definitions for three detail screens: commercial brand items, car vehicles and
 * ridesharing ads. Each screen gets a named default factory, an unqualified factory for the same
 * interface and a view model, all built by creator functions that receive the resolving scope and
 * the call's parameters. A plain lookup of the interface reaches only the unqualified factory.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailViewModel
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailViewModel
import com.`is`.android.views.serveractionviews.ridesharingaddetail.RidesharingAdDetailViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val maasRelatedModule = module {

    // The qualifier stops this factory from sharing a key with the unqualified one below, and a
    // lookup must pass this exact name to reach it.
    val defaultQualifier = named("Commercial_Brand_Item_Detail_Default")
    factory<CommercialBrandItemDetailInterface>(qualifier = defaultQualifier) {
        CommercialBrandItemDetailDefaultCreator(this, it)
    }
    factory<CommercialBrandItemDetailInterface> {
        CommercialBrandItemDetailInterfaceResolver(this, it)
    }
    viewModel {
        // The view model reads the item detail through the unqualified binding, which hands over
        // to the qualified default.
        CommercialBrandItemDetailViewModelCreator(this, it)
    }

    val defaultQualifierCarDetail = named("Car_Vehicle_Detail_Default")
    factory<CarVehicleDetailInterface>(qualifier = defaultQualifierCarDetail) {
        CarVehicleDetailDefaultCreator(this, it)
    }
    factory<CarVehicleDetailInterface> {
        CarVehicleDetailInterfaceResolver(this, it)
    }
    viewModel {
        // The unqualified binding hands over to the qualified default; as factories, both
        // bindings build a fresh instance on every resolution.
        CarVehicleDetailViewModelCreator(this, it)
    }

    val defaultQualifierRidesharingDetail = named("Ride_Sharing_Ad_Detail_Default")
    factory<RidesharingAdDetailInterface>(qualifier = defaultQualifierRidesharingDetail) {
        RidesharingAdDetailDefaultCreator(this, it)
    }
    factory<RidesharingAdDetailInterface> {
        RidesharingAdDetailInterfaceResolver(this, it)
    }
    // viewModel keeps one instance per owner's ViewModelStore rather than building a new one on
    // each lookup.
    viewModel {
        RidesharingAdDetailViewModelCreator(this, it)
    }
}

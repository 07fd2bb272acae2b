@file:JvmName("ServerActionViewsModuleKt")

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

/**
 * Each interface is bound twice, once under a named qualifier and once unqualified; a plain get()
 * for that type resolves the unqualified binding.
 */
val maasRelatedModule = module {

    val defaultQualifier = named("Commercial_Brand_Item_Detail_Default")
    factory<CommercialBrandItemDetailInterface>(qualifier = defaultQualifier) {
        CommercialBrandItemDetailInterfaceDefault()
    }
    factory<CommercialBrandItemDetailInterface> {
        CommercialBrandItemDetailInterfaceImpl()
    }
    viewModel {
        // Argument order matters: the qualified default comes first and the unqualified binding
        // second.
        CommercialBrandItemDetailViewModel(get(qualifier = defaultQualifier), get())
    }

    val defaultQualifierCarDetail = named("Car_Vehicle_Detail_Default")
    factory<CarVehicleDetailInterface>(qualifier = defaultQualifierCarDetail) {
        CarVehicleDetailInterfaceDefault()
    }
    factory<CarVehicleDetailInterface> {
        CarVehicleDetailInterfaceImpl()
    }
    viewModel {
        // Only the qualified default is injected here; as factories, both bindings build a fresh
        // instance on every resolution.
        CarVehicleDetailViewModel(get(qualifier = defaultQualifierCarDetail))
    }

    val defaultQualifierRidesharingDetail = named("Ride_Sharing_Ad_Detail_Default")
    factory<RidesharingAdDetailInterface>(qualifier = defaultQualifierRidesharingDetail) {
        RidesharingAdDetailInterfaceDefault()
    }
    factory<RidesharingAdDetailInterface> {
        RidesharingAdDetailInterfaceImpl()
    }
    viewModel {
        RidesharingAdDetailViewModel(get(qualifier = defaultQualifierRidesharingDetail))
    }
}

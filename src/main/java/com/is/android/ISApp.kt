/*
 * Starts the application. The base context is given the chosen locale; onCreate then records the
 * application context, restarts Koin with every module and initializes Parameters. The companion
 * exposes that context to Java callers and joins or leaves the push topic named by Parameters
 * through the Koin-bound Messaging. It also assembles the module list, which reads appContext to
 * pick the home map module, so the list can only be built once onCreate has set it.
 */
package com.`is`.android

import android.app.Application
import android.content.Context
import com.calberio.bicollector.koin.biCollectorModule
import com.calberio.core.koin.coreModule
import com.calberio.core.koin.interceptorModule
import com.calberio.core.koin.okHttpModule
import com.calberio.core.util.Feature
import com.calberio.core.util.configuration.LocaleHelper
import com.calberio.core.util.hasFeature
import com.calberio.feature.transport.transportModule
import com.calberio.flipper.koin.flipperModule
import com.calberio.maps.google.koin.mapsModule
import com.calberio.messaging.Messaging
import com.calberio.messaging.google.koin.messagingModule
import com.calberio.mixpanel.google.koin.mixpanelModule
import com.calberio.mixpanelcollector.koin.mixPanelCollectorModule
import com.calberio.repository.authentication.koin.authRepositoryModule
import com.calberio.repository.bicollector.koin.biRepositoryModule
import com.calberio.repository.core.koin.configurationModule
import com.calberio.repository.core.koin.coreModules
import com.calberio.repository.core.koin.tokenModules
import com.calberio.repository.proximity.koin.proximityModule
import com.calberio.sdktagmanager.koin.sdkTagManagerModule
import com.`is`.android.geovelo.koin.geoveloModule
import com.`is`.android.koin.remoteDataSourceModule
import com.`is`.android.views.home.koin.mapLineModule
import com.`is`.android.views.notification.notificationModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import com.calberio.commonservices.google.koin.locationModule as commonServicesModule
import com.calberio.location.google.koin.locationModule as locationServicesModule
import com.calberio.repository.place.koin.placeModule as placeRepositoryModule
import com.calberio.repository.searchplace.koin.placeModule as searchPlaceRepositoryModule

open class ISApp : Application() {

    // The application's texts are in the language chosen in the settings.
    override fun attachBaseContext(base: Context) {
        // The context returned by LocaleHelper replaces the one given, so resources read through
        // this application follow the locale that helper sets.
        super.attachBaseContext(LocaleHelper.setDefaultLocale(base))
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before startKoin, because koinModules reads appContext to check a feature;
        // moved below it, the lateinit read would throw UninitializedPropertyAccessException.
        appContext = this
        // With nothing started, stopKoin does nothing; without it, a second startKoin in the same
        // process would fail because Koin is already started.
        stopKoin() // Robolectric creates a new Application for each test
        // koinModules is evaluated here, once per startKoin, so the map module choice reflects the
        // feature state at launch.
        startKoin {
            androidContext(this@ISApp)
            modules(koinModules)
        }
        Parameters.init(this)
    }

    companion object {
        /**
         * Java callers reach it as ISApp.getAppContext(); reading it before onCreate throws.
         */
        @JvmStatic
        lateinit var appContext: Context
            /**
             * Only onCreate assigns it.
             */
            private set

        /** Subscribes to the push topic of the stored network and server, once they are saved. */
        @JvmStatic
        fun configureFirebase(context: Context) = firebaseSubscribeTopic(context)

        /**
         * Does nothing when Parameters gives no topic name.
         */
        @JvmStatic
        fun firebaseSubscribeTopic(context: Context) {
            // GlobalContext.get() needs Koin started, so this must not run before onCreate.
            Parameters.getTopicName(context)?.let { GlobalContext.get().get<Messaging>().subscribeToTopic(it) }
        }

        /**
         * Uses the topic name stored now, so it must run while the old network and server are
         * still saved, or it leaves the new topic instead of the old one.
         */
        @JvmStatic
        fun firebaseUnSubscribeTopic(context: Context) {
            Parameters.getTopicName(context)?.let { GlobalContext.get().get<Messaging>().unsubscribeFromTopic(it) }
        }

        /** The program's modules, by area. */
        val koinModules: List<Module>
            get() = listOf(
                // foundations and platform
                coreModule, okHttpModule, interceptorModule, commonServicesModule, flipperModule,
                mapsModule, locationServicesModule, messagingModule, mixpanelModule, mixPanelCollectorModule,
                sdkTagManagerModule, module(moduleDeclaration = biCollectorModule),
                // repositories
                coreModules, configurationModule, authRepositoryModule, biRepositoryModule, proximityModule,
                placeRepositoryModule, searchPlaceRepositoryModule,
                // app data
                remoteDataSourceModule, geoveloModule,
                // features and views
                transportModule, mapLineModule, notificationModule
                , com.`is`.android.appModule, com.`is`.android.views.mainActivityModule,
                com.`is`.android.views.bottommenu.koin.bottomMenuModule, com.`is`.android.views.rocket.koin.rocketModule,
                com.`is`.android.views.user.userModule, module(moduleDeclaration = com.`is`.android.views.menu.koin.menuModule),
                module(moduleDeclaration = com.`is`.android.views.launchnews.launchNewsModule),
                module(moduleDeclaration = com.`is`.android.views.schedules.scheduleModule),
                module(moduleDeclaration = com.`is`.android.views.passwordreset.updatePasswordModule),
                com.calberio.homearoundme.koin.homeAroundMeModule,
                // the clustered home map when its feature is switched on
                if (appContext.hasFeature(Feature.HomeAroundMe.MapCluster, checkNetwork = false)) {
                    // Chosen when hasFeature reports the MapCluster feature, asked with
                    // checkNetwork = false; the choice is made at each startKoin, so a later
                    // change of the feature takes effect only at the next start.
                    com.calberio.homearoundme.koin.homeAroundMeClusterMapModule
                } else {
                    // Otherwise the plain home map module is used; the list holds exactly one of
                    // the two map modules.
                    com.calberio.homearoundme.koin.homeAroundMeMapModule
                },
                com.calberio.route.koin.avoidLineModule, com.calberio.route.koin.avoidStopModule,
                com.calberio.route.koin.subscriptionsModule, com.calberio.search.koin.searchModule, com.calberio.search.koin.recentItemsModule,
                com.calberio.search.koin.updateLocalPlacesModule, com.calberio.search.koin.deleteSearchItemByIdModule,
                com.`is`.android.favorites.koin.favoriteModule, com.`is`.android.views.favorites.koin.favoriteViewsModule,
                com.`is`.android.views.favorites.koin.legacyFavoritesModule, com.`is`.android.views.disruptions.disruptionModule,
                com.`is`.android.views.disruptions.boards.disruptionsBoardsModule, com.`is`.android.views.guiding.guidingModule,
                com.`is`.android.views.home.bottomsheet.bottomSheetModule, com.`is`.android.views.communities.communitiesModule,
                com.`is`.android.views.passwordreset.passwordchanged.passwordChangedModule, com.`is`.android.views.ridesharing.rideSharingISModule,
                com.`is`.android.views.roadmapv2.roadMapModule, com.`is`.android.views.serveractionviews.maasRelatedModule,
                com.`is`.android.views.serveractionviews.serverActionViewModules, com.`is`.android.views.settings.settingsModule,
                com.`is`.android.views.thematicmap.thematicMapModule, com.`is`.android.views.usefullinks.usefulLinksModule,
                com.calberio.repository.route.koin.routeRepoModule, com.calberio.repository.journey.koin.getJourneyModule()
            ) + tokenModules + com.calberio.route.koin.routeModule
    }
}

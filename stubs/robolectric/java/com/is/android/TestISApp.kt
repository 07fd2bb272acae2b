// Robolectric's Application for every run of the program here (tests and the start command):
// Robolectric puts a class named Test<Application> of the manifest Application's package in its
// place. It is ISApp with the map, location and Play services stand-ins bound over the Google implementations,
// under the qualifiers mapsModule uses, started as a device starts an app: Firebase and WorkManager
// set up first, and Retrofit's callbacks on the main thread.
package com.`is`.android

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.calberio.commonservices.ApiAvailability
import com.calberio.location.BaseLocationServices
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.repository.FavoriteRepository
import com.google.firebase.FirebaseApp
import org.koin.core.context.loadKoinModules
import org.koin.java.KoinJavaComponent.getKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standins.location.PlainLocationServices
import standins.maps.PlainMapFragment
import standins.services.PresentApiAvailability
import sun.misc.Unsafe

class TestISApp : ISApp() {

    override fun onCreate() {
        // On a device the libraries' manifest entries do this before the Application starts:
        // FirebaseInitProvider (from the config strings) and WorkManager's initializer. Robolectric
        // creates no manifest providers, and a new Application for each run.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(this)
        // Robolectric gives the app no process name, so WorkManager takes this for another
        // process than the app's and runs nothing; on a device this is the app's default process.
        val workConfiguration = Configuration.Builder().setDefaultProcessName(packageName).build()
        validateActiveNetwork()
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, workConfiguration, WorkManagerTaskExecutor(workConfiguration.taskExecutor)))
        useRetrofitAndroidPlatform()
        forgetPreviousRun()
        super.onCreate()
        loadKoinModules(standInModule)
        messagingListenerOnThisKoin()
    }

    /**
     * A device's connected network is validated (it reached the internet), which WorkManager's
     * network constraints require; Robolectric's active network has no such capability.
     */
    private fun validateActiveNetwork() {
        val connectivity = getSystemService(ConnectivityManager::class.java)
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Robolectric runs every test in one process, each with a new Application: what the program
     * keeps in static fields for its process (the first preferences it saw, the favorites'
     * repository and manager with the preferences and session they took) is cleared, as a new
     * process starts without it.
     */
    private fun forgetPreviousRun() {
        Parameters::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(null, null)
        listOf(FavoriteRepository::class.java, FavoritesManager::class.java).forEach {
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * DefaultMessagingListener's companion keeps Koin's root scope from the run that first loads its
     * class, in final static fields; a new process loads it with its own Koin: here it gets this run's.
     */
    private fun messagingListenerOnThisKoin() {
        val listener = Class.forName("com.is.android.infrastructure.fcm.DefaultMessagingListener")
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val rootScope = getKoin().scopeRegistry.rootScope
        fun put(name: String, value: Any) = listener.getDeclaredField(name).let {
            unsafe.putObject(unsafe.staticFieldBase(it), unsafe.staticFieldOffset(it), value)
        }
        put("rootScope", rootScope)
        put("tokenRepository\$delegate", rootScope.inject<TokenRepository>())
    }

    /**
     * Retrofit hands the callbacks of enqueued calls to the main thread only on Dalvik, which it
     * tells by java.vm.name when it first looks; this host is a JVM, named Dalvik while it looks.
     */
    private fun useRetrofitAndroidPlatform() {
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vmName)
        }
    }

    private val standInModule = module(override = true) {
        factory<Fragment>(named("SupportMapFragmentStringQualifier")) { PlainMapFragment() }
        factory<Fragment>(named("SupportNestedScrollMapFragmentQualifier")) { PlainMapFragment() }
        single<BaseLocationServices> { PlainLocationServices() }
        single<ApiAvailability> { PresentApiAvailability() }
    }
}

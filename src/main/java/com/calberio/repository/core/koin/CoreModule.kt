/*
 * Builds the core data layer as a Koin module. It holds HTTP interceptors, two Retrofit service
 * interfaces for V1 and V3 base URLs, a crypto helper, the Room transport database, and, for each
 * feature, remote and sometimes local data sources fed into a repository bound to its interface.
 * Every definition is `single`, so each object is built on first resolution and then shared by all
 * consumers. `OkHttpClient`, `SharedPreferences` and the `BaseUrlString` values are requested with
 * `get` but not declared here, so another loaded module must supply them or resolution fails at
 * runtime.
 */
package com.calberio.repository.core.koin

import androidx.room.Room
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.data.checkdata.CheckDataRepository
import com.calberio.repository.core.data.checkdata.CheckDataSource
import com.calberio.repository.core.data.line.DefaultLineRepository
import com.calberio.repository.core.data.line.LineRemoteDataSource
import com.calberio.repository.core.data.line.LineRepository
import com.calberio.repository.core.data.transport.NetworkLocalDataSource
import com.calberio.repository.core.data.transport.NetworkRemoteDataSource
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.banners.BannersRepository
import com.calberio.repository.core.data.transport.banners.DefaultBannersRepository
import com.calberio.repository.core.data.transport.banners.LocalBannerDataSource
import com.calberio.repository.core.data.transport.banners.RemoteBannerDataSource
import com.calberio.repository.core.data.transport.disruptions.DefaultDisruptionRepository
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.calberio.repository.core.data.transport.disruptions.LocalDisruptionDataSource
import com.calberio.repository.core.data.transport.disruptions.RemoteDisruptionDataSource
import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import com.calberio.repository.core.data.transport.networkplans.DefaultNetworkPlanRepository
import com.calberio.repository.core.data.transport.networkplans.LocalNetworkPlanDataSource
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.calberio.repository.core.data.transport.networkplans.RemoteNetworkPlanDataSource
import com.calberio.repository.core.data.transport.trafficinfos.DefaultTrafficInfosRepository
import com.calberio.repository.core.data.transport.trafficinfos.RemoteTrafficInfosDataSource
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfosRepository
import com.calberio.repository.core.layouts.data.DefaultLayoutsRepository
import com.calberio.repository.core.layouts.data.LayoutsLocalDataSource
import com.calberio.repository.core.layouts.data.LayoutsRemoteDataSource
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import com.calberio.repository.core.security.ISCrypto
import com.calberio.repository.core.zones.data.DefaultZonesRepository
import com.calberio.repository.core.zones.data.ZonesRemoteDataSource
import com.calberio.repository.core.zones.data.ZonesRepository
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.sharedextensions.versionCode
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.content.SharedPreferences

val coreModules = module {

  single {
    // The app version code is read from the Android context once, when this singleton is first
    // resolved.
    BasicInterceptor(androidContext().versionCode)
  }

  single {
    // Messages go to `Timber.d`, but with level `NONE` OkHttp logs nothing until the level is
    // raised; attaching this interceptor to a client happens outside this module.
    HttpLoggingInterceptor { message -> Timber.d(message) }.apply { level = HttpLoggingInterceptor.Level.NONE }
  }

  single<InstantCoreServiceV1> {
    val client = get<OkHttpClient>()
    val url = get<BaseUrlString.V1>().url
    // Retrofit requires the base URL path to end with a slash, otherwise `baseUrl` throws. The
    // Gson converter uses the configuration returned by `createJsonConverterFactory`.
    Retrofit.Builder()
      .baseUrl(url)
      .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
      .client(client)
      .build()
      .create(InstantCoreServiceV1::class.java)
  }

  // Same setup as the V1 service, differing only in the base URL type. Both services share the one
  // `OkHttpClient` singleton, so its interceptors and timeouts apply to both.
  single<InstantCoreServiceV3> {
    val client = get<OkHttpClient>()
    val url = get<BaseUrlString.V3>().url
    Retrofit.Builder()
      .baseUrl(url)
      .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
      .client(client)
      .build()
      .create(InstantCoreServiceV3::class.java)
  }

  single {
    // `ISCrypto` receives the application context from Koin, which outlives any activity.
    ISCrypto(applicationContext = androidContext())
  }

  //LineRepository

  single {
    // Like most V3 remote sources here, this one also receives `AppNetworkManager`, which resolves
    // to the shared `AppNetworkManagerImpl`.
    LineRemoteDataSource(
      service = get<InstantCoreServiceV3>(),
      appNetworkManager = get<AppNetworkManager>()
    )
  }

  single<LineRepository> {
    DefaultLineRepository(lineRemoteDataSource = get<LineRemoteDataSource>())
  }

  //CheckDataRepository

  single {
    CheckDataSource(
      service = get<InstantCoreServiceV3>(),
      appNetworkManager = get<AppNetworkManager>()
    )
  }

  single {
    CheckDataRepository(remote = get<CheckDataSource>())
  }

  //NetworkRepository

  single {
    // Passing the asset manager lets this source read files bundled in the APK as well as the
    // shared preferences.
    NetworkLocalDataSource(sharedPreferences = get<SharedPreferences>(), assets = androidContext().assets)
  }

  single {
    // `NetworkRemoteDataSource` and `RemoteBannerDataSource` are the two definitions built on the
    // V1 service rather than V3.
    NetworkRemoteDataSource(remoteCoreService = get<InstantCoreServiceV1>(), sharedPreferences = get<SharedPreferences>())
  }

  single {
    // `NetworkRepository` is constructed with no injected dependencies.
    NetworkRepository()
  }

  single {
    // Being a singleton, this is the one object that both the concrete type and the
    // `AppNetworkManager` interface binding hand out, all backed by one `NetworkRepository`.
    AppNetworkManagerImpl(networkRepository = get<NetworkRepository>())
  }

  // AppNetworkManager resolves to the shared AppNetworkManagerImpl instance
  single<AppNetworkManager> {
    get<AppNetworkManagerImpl>()
  }

  /**
   * Transport Database
   */
  single {
    // With fallbackToDestructiveMigration, an upgrade that no chain of the listed migrations
    // covers drops and recreates every table instead of throwing.
    Room.databaseBuilder(
      androidContext(),
      TransportDatabase::class.java,
      "transport"
    )
      .fallbackToDestructiveMigration()
      .addMigrations(
        TransportDatabase.Migrations.MIGRATION_2_3,
        TransportDatabase.Migrations.MIGRATION_3_4,
        TransportDatabase.Migrations.MIGRATION_4_5,
        TransportDatabase.Migrations.MIGRATION_5_6,
        TransportDatabase.Migrations.MIGRATION_6_7
      )
      .build()
  }

  single {
    // Banner, network plan and disruption local sources all share this single database instance.
    // The database's migrations cover upgrades starting from version 2, so an install at version 1
    // falls back to destructive recreation.
    LocalBannerDataSource(database = get<TransportDatabase>())
  }

  single {
    RemoteBannerDataSource(remoteCoreService = get<InstantCoreServiceV1>())
  }

  //BannersRepository

  single<BannersRepository> {
    // Combines the V1-based remote source with the Room-backed local source.
    DefaultBannersRepository(
      remoteBannerDataSource = get<RemoteBannerDataSource>(),
      localBannerDataSource = get<LocalBannerDataSource>()
    )
  }

  //NetworkPlanRepository

  single {
    // This is the only remote source also given the raw `OkHttpClient`, the same instance the
    // Retrofit services use.
    RemoteNetworkPlanDataSource(
      service = get<InstantCoreServiceV3>(),
      appNetworkManager = get<AppNetworkManager>(),
      httpClient = get<OkHttpClient>()
    )
  }

  single {
    LocalNetworkPlanDataSource(database = get<TransportDatabase>())
  }

  single<NetworkPlanRepository> {
    DefaultNetworkPlanRepository(
      remote = get<RemoteNetworkPlanDataSource>(),
      local = get<LocalNetworkPlanDataSource>()
    )
  }

  //TrafficInfosRepository

  single {
    // The service is passed positionally as the first constructor argument, while the network
    // manager is passed by name.
    RemoteTrafficInfosDataSource(get<InstantCoreServiceV3>(), appNetworkManager = get<AppNetworkManager>())
  }

  single<TrafficInfosRepository> {
    DefaultTrafficInfosRepository(remoteTrafficInfosDataSource = get<RemoteTrafficInfosDataSource>())
  }

  //LayoutsRepository

  single {
    // The remote and local layout sources receive the same `SharedPreferences` singleton, so
    // writes by one are visible to the other.
    LayoutsRemoteDataSource(service = get<InstantCoreServiceV3>(), sharedPreferences = get<SharedPreferences>())
  }

  single {
    LayoutsLocalDataSource(sharedPreferences = get<SharedPreferences>())
  }

  single<LayoutsRepository> {
    DefaultLayoutsRepository(remote = get<LayoutsRemoteDataSource>(), local = get<LayoutsLocalDataSource>())
  }

  //ZonesRepository

  single {
    ZonesRemoteDataSource(appNetworkManager = get<AppNetworkManager>(), service = get<InstantCoreServiceV3>())
  }

  single<ZonesRepository> {
    // Besides its remote source, the zones repository receives `AppNetworkManager` directly.
    DefaultZonesRepository(remote = get<ZonesRemoteDataSource>(), appNetworkManager = get<AppNetworkManager>())
  }

  //DisruptionRepository

  single {
    // The DAO is taken from the same singleton database passed alongside it, so both refer to one
    // Room instance.
    LocalDisruptionDataSource(database = get<TransportDatabase>(), disruptionDao = get<TransportDatabase>().disruptionDao())
  }

  single {
    RemoteDisruptionDataSource(remoteCoreService = get<InstantCoreServiceV3>(), appNetworkManager = get<AppNetworkManager>())
  }

  single<DisruptionRepository> {
    // Pairs the Room-backed disruption source with the V3-based remote source.
    DefaultDisruptionRepository(
      localDataSource = get<LocalDisruptionDataSource>(),
      remoteDataSource = get<RemoteDisruptionDataSource>()
    )
  }

}

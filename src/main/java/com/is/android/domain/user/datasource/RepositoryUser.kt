package com.`is`.android.domain.user.datasource

import com.calberio.core.utilities.option.orNull
import com.calberio.sdk.feature.auth.UserRepository
import com.dropbox.android.external.store4.StoreRequest
import com.`is`.android.domain.user.User
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import org.koin.java.KoinJavaComponent

/**
 * The logged-in user held as the user repository holds it too: the repository's stored profile,
 * loaded from the server, gives it its transit passes, and each change there (a pass toggled) is
 * emitted again. Null while nobody is logged in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<User?>.withRepositoryUser(): Flow<User?> = flatMapLatest { user ->
    if (user == null) return@flatMapLatest flowOf(null)
    KoinJavaComponent.get<UserRepository>(UserRepository::class.java).user
        .stream(StoreRequest.cached(Unit, refresh = true))
        .mapNotNull { it.dataOrNull() }
        .map { stored -> user.apply { stored.orNull()?.let { transitPassesItineraries = it.transitPassesItinerary } } }
}

package com.`is`.android.domain.user.datasource

import com.calberio.core.utilities.option.orNull
import com.calberio.sdk.feature.auth.UserRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.fresh
import com.`is`.android.domain.user.User
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import org.koin.java.KoinJavaComponent

/**
 * The logged-in user held as the user repository holds it too: the repository's stored profile,
 * loaded from the server when none is stored, gives it its transit passes, and each change there
 * (a pass toggled) is emitted again. Null while nobody is logged in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<User?>.withRepositoryUser(): Flow<User?> = flatMapLatest { user ->
    if (user == null) return@flatMapLatest flowOf(null)
    val stored = KoinJavaComponent.get<UserRepository>(UserRepository::class.java).user
    stored.stream(StoreRequest.cached(Unit, refresh = false))
        .mapNotNull { it.dataOrNull() }
        // Loaded once: a refresh at each read would write over passes toggled and not yet saved.
        .onEach { if (it.orNull() == null) runCatching { stored.fresh(Unit) } }
        .map { stored -> user.apply { stored.orNull()?.let { transitPassesItineraries = it.transitPassesItinerary } } }
}

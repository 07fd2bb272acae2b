// Stand-in back end, account family (stands in for kas tokens, InstantUser OAuth, login,
// registration and profile, favorites, road alerts, alerting subscribers, devices, notification
// preferences and the BI collector): tokens are issued here and checked on every user call
// (401 on a wrong or expired one); what is posted is stored in StandInState and read back.
package standins.server

import com.calberio.authentication.webservice.data.profile.UserDocumentResponse
import com.calberio.authentication.webservice.data.request.LogoutBodyRequest
import com.calberio.authentication.webservice.data.request.OpenIdLoginRequest
import com.calberio.authentication.webservice.data.request.RegisterUserRequest
import com.calberio.authentication.webservice.data.request.ResetPasswordRequest
import com.calberio.authentication.webservice.data.request.UserLoginRequest
import com.calberio.authentication.webservice.data.response.LoginResponse
import com.calberio.authentication.webservice.data.response.UpdateImageResponse
import com.calberio.authentication.webservice.data.user.UserResponse
import com.calberio.webservice.core.data.roadalerts.RoadTrafficAlertElementResponse
import com.calberio.webservice.core.data.roadalerts.RoadTrafficAlertRequest
import com.calberio.webservice.core.data.roadalerts.RoadTrafficAlertResponse
import com.calberio.webservice.core.data.token.AppTokenRequest
import com.calberio.webservice.core.data.token.RefreshTokenRequest
import com.calberio.webservice.core.data.token.TokenResponse
import com.calberio.webservice.ridesharing.user.UserVehicleRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.`is`.android.data.notification.parameter.model.NotificationParameterItemResponse
import com.`is`.android.data.remote.request.RegisterFCMTokenRequest
import com.`is`.android.data.remote.response.RegisterUserResponse
import com.`is`.android.data.user.model.UnreadNotificationCount
import com.`is`.android.domain.alerting.AlertingSubscription
import com.`is`.android.domain.alerting.SubscriberRequest
import com.`is`.android.domain.alerting.SubscriberResponse
import com.`is`.android.domain.alerting.SubscriptionRequest
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncPreferences
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse
import java.net.URLEncoder
import java.util.UUID
import kotlin.random.Random
import standins.server.StandInServer.Companion.KAS
import standins.server.StandInServer.Companion.OAUTH
import standins.server.StandInServer.Companion.USER
import standins.server.StandInServer.Companion.V1
import standins.server.StandInServer.Companion.V2
import standins.server.StandInServer.Companion.V3
import standins.server.StandInState.Account
import standins.server.StandInState.TokenKind

internal fun accountRoutes(state: StandInState, server: StandInServer) = routes {
    val data = state.data

    /** Runs [block] for the signed-in account, or answers 401. */
    fun signedIn(call: Call, block: (Account) -> Reply): Reply =
        state.user(call)?.let(block) ?: Reply.error(401, "A valid user token is required")

    /** Runs [block] when the call carries a valid app token (the kas client's), or answers 401. */
    fun appAuthorized(call: Call, block: () -> Reply): Reply =
        if (state.valid(call.bearer, TokenKind.APP) != null) block() else Reply.error(401, "A valid app token is required")

    fun tokenResponse(token: StandInState.Token) = TokenResponse(
        access_token = token.access, refresh_token = token.refresh, expires_in = state.tokenLifetimeSeconds.toInt(), token_type = "Bearer",
    )

    // Both login services read this body: the new one in camel case, the legacy one in snake case.
    fun loginReply(account: Account): Reply {
        val token = state.issue(TokenKind.USER, account.id)
        val newTree = LoginResponse(token.access, token.refresh, state.tokenLifetimeSeconds.toInt(), "user", "Bearer")
        val legacyTree = RegisterUserResponse(token.access, token.refresh, state.tokenLifetimeSeconds.toInt(), "user", "Bearer")
        return Reply(200, json.toJson(merged(newTree, legacyTree)).toByteArray(), location = "${server.url}${USER}users/${account.id}")
    }

    // region tokens

    // The app's own token (Keycloak client credentials).
    post("networks/{networkId}/login", KAS) { call ->
        val request = call.body<AppTokenRequest>()
        // Any grant of client_credentials with a non-blank client id and secret gets an app token
        // here, whatever the secret is; Keycloak instead checks the secret against the client it
        // has registered and answers 401 with invalid_client when they differ.
        if (request.grantType != "client_credentials" || request.clientId.isBlank() || request.clientSecret.isBlank()) {
            Reply.json(TokenResponse(error = "invalid_client", error_description = "Unknown client"), 401)
        } else Reply.json(tokenResponse(state.issue(TokenKind.APP, null)))
    }

    // Stands in for the login page the OAuth configuration points to: hands a one-time code to the redirect.
    get("networks/{networkId}/authorize", KAS) { call ->
        val account = state.account(call.query("username"))?.takeIf { it.password == call.query("password") }
            ?: return@get Reply.error(401, "Wrong e-mail or password")
        val code = UUID.randomUUID().toString()
        state.codes[code] = account.id
        // This stub puts only the code on the redirect and drops any state parameter the request
        // carried. OAuth 2.0 sends state back unchanged on the redirect whenever the authorization
        // request had one.
        Reply.redirect("${call.query("redirect_uri") ?: REDIRECT_URI}?code=${URLEncoder.encode(code, "UTF-8")}")
    }

    listOf("networks/{networkId}/token", "networks/{networkId}/realms/{realm}/token").forEach { path ->
        post(path, KAS) { call ->
            appAuthorized(call) {
                if (call.params["realm"]?.let { it !in REALMS } == true) return@appAuthorized Reply.error(404, "Unknown realm")
                // Here a code is only looked up and removed, so it works once, at any later time,
                // for any redirect URI. Under OAuth 2.0 a code expires shortly after it is issued
                // and is tied to the client and the redirect URI it was issued for.
                val accountId = call.query("code")?.let { state.codes.remove(it) }
                    ?: return@appAuthorized Reply.json(TokenResponse(error = "invalid_grant", error_description = "Unknown or used code"), 400)
                Reply.json(tokenResponse(state.issue(TokenKind.USER, accountId)))
            }
        }
        post("$path/refresh", KAS) { call ->
            appAuthorized(call) {
                state.refresh(call.body<RefreshTokenRequest>().refreshToken)?.let { Reply.json(tokenResponse(it)) }
                    ?: Reply.json(TokenResponse(error = "invalid_grant", error_description = "Unknown refresh token"), 401)
            }
        }
    }

    // Legacy OAuth: client credentials or refresh, with the app's Basic authorization.
    post("oauth/token", OAUTH) { call ->
        if (call.headers.getFirst("Authorization")?.startsWith("Basic ") != true) return@post Reply.error(401, "Basic authorization required")
        // By this point only the Basic scheme of the Authorization header has been checked, not
        // the client id and secret it carries. An OAuth 2.0 token endpoint authenticates those
        // credentials and answers 401 when they are wrong.
        val form = call.form()
        if (form["network"] != data.network.id.toString()) return@post Reply.error(404, "Unknown network ${form["network"]}")
        when (form["grant_type"]) {
            "client_credentials" -> Reply.json(tokenResponse(state.issue(TokenKind.APP, null)))
            "refresh_token" -> state.refresh(form["refresh_token"])?.let { Reply.json(tokenResponse(it)) }
                ?: Reply.json(TokenResponse(error = "invalid_grant"), 401)
            else -> Reply.json(TokenResponse(error = "unsupported_grant_type"), 400)
        }
    }

    // endregion

    // region login and registration

    post("users/login", USER) { call ->
        val request = call.body<UserLoginRequest>()
        state.account(request.username)?.takeIf { it.password == request.password }?.let { loginReply(it) }
            ?: Reply.error(401, "Wrong e-mail or password")
    }

    // Signs in with an access token issued here to a user.
    post("users/login/openid", USER) { call ->
        val token = state.valid(call.body<OpenIdLoginRequest>().accessToken, TokenKind.USER) ?: return@post Reply.error(401, "Unknown OpenID token")
        loginReply(state.accounts.getValue(token.accountId!!))
    }

    post("users/login/{provider}", USER) { call -> Reply.error(401, "No ${call.param("provider")} account is linked here") }

    post("users", USER) { call ->
        val request = call.body<RegisterUserRequest>()
        if (request.email.isBlank() || request.password.length < MIN_PASSWORD) return@post Reply.error(400, "E-mail and a password of $MIN_PASSWORD characters are required")
        if (state.account(request.email) != null) return@post Reply.error(409, "An account already uses ${request.email}")
        val id = state.newId()
        val profile = json.toJsonTree(
            UserResponse(
                id = id, firstName = request.firstName, lastName = request.lastName, email = request.email, phone = request.phone,
                birthDate = request.birthdate, alias = request.firstName,
            ),
        ).asJsonObject
        val account = Account(id, request.email, request.password, profile)
        state.accounts[id] = account
        loginReply(account)
    }

    post("networks/{networkId}/users/logout", V3) { call ->
        val request = call.body<LogoutBodyRequest>()
        request.subscriber.id?.let { state.subscribers.remove(it) }
        state.revoke(call.bearer, request.refreshToken)
        Reply.ok()
    }

    post("users/password/reset", USER) { call ->
        val email = call.query("email")
        if (state.account(email) == null) return@post Reply.error(404, "No account for $email")
        state.passwordResetTokens[email!!.lowercase()] = UUID.randomUUID().toString()
        Reply.ok()
    }

    put("users/password/reset", USER) { call ->
        val email = call.query("email").orEmpty().lowercase()
        val request = call.body<ResetPasswordRequest>()
        val account = state.account(email)
        if (account == null || state.passwordResetTokens[email] != request.token) return@put Reply.error(400, "Wrong reset token")
        if (request.password.length < MIN_PASSWORD) return@put Reply.error(400, "The password is too short")
        account.password = request.password
        state.passwordResetTokens.remove(email)
        Reply.ok()
    }

    // Validation codes: sent (kept here), then confirmed.
    post("users/validation/email", USER) { call ->
        state.validationCodes[call.query("email").orEmpty().lowercase()] = "%06d".format(Random.nextInt(1_000_000))
        Reply.ok()
    }
    post("users/validation/email/confirm", USER) { call ->
        val email = call.query("email").orEmpty().lowercase()
        if (state.validationCodes[email] == null || state.validationCodes[email] != call.query("code")) return@post Reply.error(400, "Wrong code")
        state.validationCodes.remove(email)
        Reply.ok()
    }
    post("networks/{networkId}/users/validation/phone", USER) { call ->
        state.validationCodes[call.query("phone").orEmpty()] = "%06d".format(Random.nextInt(1_000_000))
        Reply.ok()
    }
    post("networks/{networkId}/users/validation/phone/confirm", USER) { call ->
        val phone = call.query("phone").orEmpty()
        if (state.validationCodes[phone] == null || state.validationCodes[phone] != call.query("code")) return@post Reply.error(400, "Wrong code")
        state.validationCodes.remove(phone)
        Reply.ok()
    }

    // endregion

    // region profile

    get("networks/{networkId}/users/me", USER) { call -> signedIn(call) { Reply.json(it.userResponse()) } }

    put("networks/{networkId}/users/me", USER) { call ->
        signedIn(call) { account ->
            call.bodyTree().asJsonObject.entrySet().forEach { (key, value) -> account.profile.add(key, value) }
            account.profile.get("email")?.asString?.let { account.email = it }
            Reply.json(account.userResponse())
        }
    }

    // Legacy profile: the same account in the legacy User's field names.
    get("users/me", USER) { call -> signedIn(call) { Reply.json(it.legacyUser()) } }
    get("users/{email}", USER) { call ->
        signedIn(call) { account -> if (account.email.equals(call.param("email"), true)) Reply.json(account.legacyUser()) else Reply.error(403, "Not your account") }
    }
    put("users/me", USER) { call ->
        signedIn(call) { account ->
            val update = call.bodyTree().asJsonObject
            update.getAsJsonObject("password")?.let { password ->
                if (password.get("oldPassword")?.asString != account.password) {
                    return@signedIn Reply.json(mapOf("code" to "PASSWORD_INVALID", "error" to "Wrong password"), 400)
                }
                account.password = password.get("newPassword").asString
            }
            LEGACY_FIELDS.forEach { (legacy, current) -> update.get(legacy)?.let { account.profile.add(current, it) } }
            account.profile.get("email")?.asString?.let { account.email = it }
            Reply.noContent()
        }
    }

    delete("users/me", USER) { call ->
        signedIn(call) { account ->
            state.accounts.remove(account.id)
            state.tokens.values.filter { it.accountId == account.id }.forEach { state.revoke(it.access, it.refresh) }
            // A body: UserService.deleteUserAsync's Response<Unit> is parsed as needing one.
            Reply.ok()
        }
    }

    delete("users/{userId}", V1) { call ->
        signedIn(call) { account ->
            if (account.id.toString() != call.param("userId")) return@signedIn Reply.error(403, "Not your account")
            state.accounts.remove(account.id)
            Reply.noContent()
        }
    }

    post("users/me/image", USER) { call ->
        signedIn(call) { account ->
            val url = "${server.url}${USER}users/${account.id}/image/${call.body.size}"
            account.profile.addProperty("imageUrl", url)
            Reply.json(UpdateImageResponse(url))
        }
    }
    post("users/{email}/image", USER) { call ->
        signedIn(call) { account ->
            account.profile.addProperty("imageUrl", "${server.url}${USER}users/${account.id}/image/${call.body.size}")
            Reply.json(account.legacyUser())
        }
    }

    get("users/me/documents", USER) { call ->
        signedIn(call) { account ->
            Reply.json(
                if (account.documents.isEmpty()) UserDocumentResponse(statusKyc = "ANY", needUpload = true, uploadInfo = "Upload an identity document")
                else UserDocumentResponse(statusKyc = "IN_VALIDATION", needUpload = false, uploadInfo = "${account.documents.size} document(s) being checked"),
            )
        }
    }
    post("users/me/documents", USER) { call ->
        signedIn(call) { account ->
            if (call.body.isEmpty()) return@signedIn Reply.error(400, "No document")
            account.documents += UUID.randomUUID().toString()
            Reply.ok()
        }
    }

    put("users/me/transitPasses", USER) { call ->
        signedIn(call) { account ->
            account.profile.add("transitPassesItineraryPricing", call.bodyTree().asJsonObject.get("transitPassesItineraryPricing") ?: JsonArray())
            Reply.ok()
        }
    }

    post("users/me/vehicles", USER) { call ->
        signedIn(call) { account ->
            val vehicle = call.body<UserVehicleRequest>().copy(id = state.newId())
            account.vehicles().add(json.toJsonTree(vehicle))
            Reply.ok()
        }
    }
    put("users/me/vehicles/{vehicleId}", USER) { call ->
        signedIn(call) { account ->
            val vehicles = account.vehicles()
            val index = vehicles.indexOfFirst { it.asJsonObject.get("id")?.asString == call.param("vehicleId") }
            if (index < 0) return@signedIn Reply.error(404, "No such vehicle")
            vehicles.set(index, json.toJsonTree(call.body<UserVehicleRequest>().copy(id = call.param("vehicleId").toLong())))
            Reply.ok()
        }
    }
    delete("users/me/vehicles/{vehicleId}", USER) { call ->
        signedIn(call) { account ->
            val vehicles = account.vehicles()
            val index = vehicles.indexOfFirst { it.asJsonObject.get("id")?.asString == call.param("vehicleId") }
            if (index < 0) Reply.error(404, "No such vehicle") else Reply.ok().also { vehicles.remove(index) }
        }
    }

    get("users/{email}/loyalty", USER) { call ->
        // Ten points a planned trip.
        signedIn(call) { account -> Reply.json(JsonObject().apply { addProperty("points", account.trips.size * 10) }) }
    }

    // The account's notifications are the current disruptions of its favorite lines.
    get("users/me/notifications/unread", USER) { call ->
        signedIn(call) { account ->
            val lines = account.favoriteLines.mapNotNull { it.get("localId")?.asString }.toSet()
            Reply.json(UnreadNotificationCount(data.disruptions.count { d -> d.startDayOffset <= 0 && d.lineIds.any { it in lines } }))
        }
    }

    // endregion

    // region favorites

    get("networks/{networkId}/favorites/places", V3) { call -> signedIn(call) { Reply.json(it.favoritePlaces.sortedBy { f -> f.order() }) } }

    post("networks/{networkId}/favorites/places", V3) { call ->
        signedIn(call) { account ->
            val place = call.body<FavoritePlaceRequest>().toFavoritePlace(state.newId().toString())
            account.favoritePlaces += place
            Reply.json(place)
        }
    }

    put("networks/{networkId}/favorites/places/{favoriteId}", V3) { call ->
        signedIn(call) { account ->
            val index = account.favoritePlaces.indexOfFirst { it.favoriteId() == call.param("favoriteId") }
            if (index < 0) return@signedIn Reply.error(404, "No such favorite")
            val place = call.body<FavoritePlaceRequest>().toFavoritePlace(call.param("favoriteId"))
            account.favoritePlaces[index] = place
            Reply.json(place)
        }
    }

    get("networks/{networkId}/favorites/lines", V3) { call -> signedIn(call) { Reply.json(it.favoriteLines.sortedBy { f -> f.order() }) } }

    post("networks/{networkId}/favorites/lines", V3) { call ->
        signedIn(call) { account ->
            val request = call.bodyTree().asJsonObject
            val line = json.fromJson(request.get("data"), ISLine::class.java) ?: return@signedIn Reply.error(400, "No line")
            if (data.line(line.id) == null) return@signedIn Reply.error(404, "No line ${line.id}")
            val favorite = json.toJsonTree(
                FavoriteLine().apply {
                    favoriteId = state.newId().toString()
                    id = line.id
                    order = request.get("order")?.asInt ?: 0
                    label = line.getlName()
                    this.data = line
                },
            ).asJsonObject
            account.favoriteLines += favorite
            Reply.json(favorite)
        }
    }

    get("networks/{networkId}/favorites/schedules", V3) { call -> signedIn(call) { Reply.json(it.favoriteSchedules.sortedBy { f -> f.order() }) } }

    mapOf(
        "stopAreaToStopArea" to FavoriteType.LINE_STOPAREA_TO_STOPAREA,
        "stopAreaWithDirection" to FavoriteType.LINE_STOPAREA_DIRECTION,
        "stopAreaWithDisplay" to FavoriteType.LINE_STOPAREA_DISPLAY,
        "stopPointWithDirection" to FavoriteType.LINE_STOPPOINT_DIRECTION,
    ).forEach { (kind, type) ->
        post("networks/{networkId}/favorites/schedules/$kind", V3) { call ->
            signedIn(call) { account ->
                val favorite = call.bodyTree().asJsonObject.toFavoriteSchedule(state.newId().toString(), type)
                account.favoriteSchedules += favorite
                Reply.json(favorite)
            }
        }
    }

    listOf("places" to { a: Account -> a.favoritePlaces }, "lines" to { a: Account -> a.favoriteLines }, "schedules" to { a: Account -> a.favoriteSchedules })
        .forEach { (kind, list) ->
            // Answered with a body: the app deletes its own copy once the answer has one.
            delete("networks/{networkId}/favorites/$kind/{favoriteId}", V3) { call ->
                signedIn(call) { account ->
                    if (list(account).removeIf { it.favoriteId() == call.param("favoriteId") }) Reply.ok() else Reply.error(404, "No such favorite")
                }
            }
        }

    put("networks/{networkId}/favorites/order", V3) { call ->
        signedIn(call) { account ->
            val request = call.body<FavoriteUpdateRequest>()
            fun reorder(list: MutableList<JsonObject>, orders: Map<String, Int>) = list.forEach { f -> orders[f.favoriteId()]?.let { f.addProperty("order", it) } }
            reorder(account.favoritePlaces, request.places.orEmpty().associate { it.favoriteId to it.order })
            reorder(account.favoriteLines, request.lines.orEmpty().associate { it.favoriteId to it.order })
            reorder(account.favoriteSchedules, request.schedules.orEmpty().associate { it.favoriteId to it.order })
            Reply.ok()
        }
    }

    // The device's favorites replace the account's, and come back with their ids.
    post("networks/{networkId}/favorites/sync", V3) { call ->
        signedIn(call) { account ->
            val request = call.bodyTree().asJsonObject
            val favorites = request.getAsJsonObject("favorites")
            account.favoritePlaces.clear()
            favorites.getAsJsonArray("places")?.forEach { account.favoritePlaces += json.fromJson(it, FavoritePlaceRequest::class.java).toFavoritePlace(state.newId().toString()) }
            account.favoriteLines.clear()
            favorites.getAsJsonArray("lines")?.forEach { line ->
                account.favoriteLines += json.toJsonTree(
                    FavoriteLine().apply {
                        val data = json.fromJson(line.asJsonObject.get("data"), ISLine::class.java)
                        favoriteId = state.newId().toString()
                        id = data?.id ?: line.asJsonObject.get("id")?.asString
                        order = line.asJsonObject.get("order")?.asInt ?: 0
                        this.data = data
                    },
                ).asJsonObject
            }
            account.favoriteSchedules.clear()
            val schedules = favorites.getAsJsonObject("schedules")
            SYNC_SCHEDULE_TYPES.forEach { (key, type) ->
                schedules?.getAsJsonArray(key)?.forEach { account.favoriteSchedules += it.asJsonObject.toFavoriteSchedule(state.newId().toString(), type) }
            }
            Reply.json(
                FavoriteSyncResponse(
                    FavoriteSyncResponse.Favorites(
                        account.favoritePlaces.map { json.fromJson(it, FavoritePlace::class.java) },
                        account.favoriteLines.map { json.fromJson(it, FavoriteLine::class.java) },
                        account.favoriteSchedules.map { json.fromJson(it, FavoriteSchedule::class.java) },
                    ),
                    json.fromJson(request.get("preferences"), FavoriteSyncPreferences::class.java),
                ),
            )
        }
    }

    // endregion

    // region road alerts, notifications, alerting, devices, BI

    get("networks/{networkId}/userRoadTrafficAlerts", V3) { call ->
        signedIn(call) { account ->
            val saved = account.roadAlerts?.let { json.fromJson(it, RoadTrafficAlertRequest::class.java) }?.userRoadTrafficAlerts.orEmpty()
            Reply.json(
                RoadTrafficAlertResponse(
                    data.roadAlertThemes.map { (key, label) ->
                        val mine = saved.firstOrNull { it.themeKey == key }
                        RoadTrafficAlertElementResponse(key, mine?.enabled ?: false, label, mine?.beginHour ?: 7, mine?.endHour ?: 9, mine?.days ?: listOf("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY"))
                    },
                ),
            )
        }
    }

    post("networks/{networkId}/userRoadTrafficAlerts", V3) { call ->
        signedIn(call) { account ->
            val request = call.body<RoadTrafficAlertRequest>()
            val unknown = request.userRoadTrafficAlerts.map { it.themeKey }.filter { key -> data.roadAlertThemes.none { it.first == key } }
            if (unknown.isNotEmpty()) return@signedIn Reply.error(400, "Unknown themes $unknown")
            account.roadAlerts = json.toJsonTree(request).asJsonObject
            Reply.ok()
        }
    }

    get("networks/{networkId}/notificationParameters", V2, V3) {
        Reply.json(state.notificationParameters ?: json.toJsonTree(DEFAULT_NOTIFICATION_PARAMETERS))
    }

    put("networks/{networkId}/notificationParameters", V2, V3) { call ->
        val parameters = call.bodyTree()
        json.fromJson(parameters, Array<NotificationParameterItemResponse>::class.java)
        state.notificationParameters = parameters.asJsonArray
        Reply.ok()
    }

    post("networks/{networkId}/subscribers", V3) { call ->
        val request = call.body<SubscriberRequest>()
        val subscriber = state.subscribers.values.firstOrNull { it.token != null && it.token == request.token }
            ?: StandInState.Subscriber(UUID.randomUUID().toString(), request.token, request.platform).also { state.subscribers[it.id] = it }
        Reply.json(SubscriberResponse(subscriber.id))
    }

    put("networks/{networkId}/subscribers/{subscriberId}", V3) { call ->
        val subscriber = state.subscribers[call.param("subscriberId")] ?: return@put Reply.error(404, "SUBSCRIBER_NOT_FOUND")
        val request = call.body<SubscriberRequest>()
        subscriber.token = request.token
        subscriber.platform = request.platform
        Reply.json(SubscriberResponse(subscriber.id))
    }

    delete("networks/{networkId}/subscribers/{subscriberId}", V3) { call ->
        if (state.subscribers.remove(call.param("subscriberId")) == null) Reply.error(404, "SUBSCRIBER_NOT_FOUND") else Reply.noContent()
    }

    get("networks/{networkId}/subscribers/{subscriberId}/subscriptions", V3) { call ->
        val subscriber = state.subscribers[call.param("subscriberId")] ?: return@get Reply.error(404, "SUBSCRIBER_NOT_FOUND")
        Reply.json(subscriber.lineIds.map { AlertingSubscription("${subscriber.id}:$it", it) })
    }

    post("networks/{networkId}/subscribers/{subscriberId}/subscriptions", V3) { call ->
        val subscriber = state.subscribers[call.param("subscriberId")] ?: return@post Reply.error(404, "SUBSCRIBER_NOT_FOUND")
        val lineId = call.body<SubscriptionRequest>().lineId
        if (data.line(lineId) == null) return@post Reply.error(404, "No line $lineId")
        if (lineId !in subscriber.lineIds) subscriber.lineIds += lineId
        Reply.json(AlertingSubscription("${subscriber.id}:$lineId", lineId))
    }

    delete("networks/{networkId}/subscribers/{subscriberId}/subscriptions/{lineId}", V3) { call ->
        val subscriber = state.subscribers[call.param("subscriberId")] ?: return@delete Reply.error(404, "SUBSCRIBER_NOT_FOUND")
        if (subscriber.lineIds.remove(call.param("lineId"))) Reply.noContent() else Reply.error(404, "Not subscribed to ${call.param("lineId")}")
    }

    // Push tokens: the device's (legacy) and the signed-in user's.
    post("devices/{platform}", V1) { call ->
        val request = call.body<RegisterFCMTokenRequest>()
        val token = request.token ?: return@post Reply.error(400, "No token")
        state.devices[token] = call.param("platform")
        state.user(call)?.devices?.addIfAbsent(token)
        Reply.noContent()
    }
    delete("devices/{token}", V1) { call ->
        if (state.devices.remove(call.param("token")) == null) Reply.error(404, "Unknown device") else Reply.ok()
    }
    delete("users/me/devices/{token}", USER) { call ->
        signedIn(call) { account -> if (account.devices.remove(call.param("token"))) Reply.noContent() else Reply.error(404, "Unknown device") }
    }

    post("networks/{networkId}/bi/tags", V3) { call ->
        val batch = call.bodyTree()
        if (!batch.isJsonArray || batch.asJsonArray.any { it.asJsonObject.get("tag")?.asString.isNullOrBlank() }) return@post Reply.error(400, "Each BI item needs a tag")
        batch.asJsonArray.forEach { state.biBatches += it.asJsonObject }
        Reply.ok()
    }

    // endregion
}

private const val MIN_PASSWORD = 6

/** Legacy User / UserUpdateRequest field names and the UserResponse ones they stand for. */
private val LEGACY_FIELDS = listOf(
    "firstname" to "firstName", "lastname" to "lastName", "phone" to "phone", "birthdate" to "birthDate", "address" to "address",
    "city" to "city", "postalCode" to "postalCode", "postalcode" to "postalCode", "email" to "email", "imageUrl" to "imageUrl",
    "gender" to "gender",
)

private val SYNC_SCHEDULE_TYPES = listOf(
    "stopAreaSchedules" to FavoriteType.STOPAREA,
    "stopAreaToStopAreaSchedules" to FavoriteType.LINE_STOPAREA_TO_STOPAREA,
    "stopAreaWithDirectionSchedules" to FavoriteType.LINE_STOPAREA_DIRECTION,
    "stopAreaWithDisplaySchedules" to FavoriteType.LINE_STOPAREA_DISPLAY,
    "stopPointWithDirectionSchedules" to FavoriteType.LINE_STOPPOINT_DIRECTION,
)

private val DEFAULT_NOTIFICATION_PARAMETERS = listOf(
    NotificationParameterItemResponse("DISRUPTIONS", emptyList()),
    NotificationParameterItemResponse("NEWS", emptyList()),
)

private fun Account.userResponse(): UserResponse = json.fromJson(profile, UserResponse::class.java).copy(id = id, email = email)

private fun Account.vehicles(): JsonArray =
    profile.getAsJsonArray("vehicles") ?: JsonArray().also { profile.add("vehicles", it) }

private fun Account.legacyUser() = JsonObject().apply {
    val user = userResponse()
    addProperty("id", id)
    addProperty("username", email)
    addProperty("email", email)
    LEGACY_FIELDS.forEach { (legacy, current) -> if (legacy != "postalCode") profile.get(current)?.let { add(legacy, it) } }
    user.preferences?.let { add("preferences", json.toJsonTree(it)) }
}

private fun JsonObject.favoriteId(): String? = get("favoriteId")?.asString
private fun JsonObject.order(): Int = get("order")?.asInt ?: 0

private fun FavoritePlaceRequest.toFavoritePlace(favoriteId: String): JsonObject {
    val request = this
    return json.toJsonTree(
        FavoritePlace().apply {
            this.favoriteId = favoriteId
            id = request.id.ifBlank { favoriteId }
            label = request.label
            order = request.order
            type = request.type
            picto = request.picto
            data = ISPlace().apply {
                id = request.id.ifBlank { favoriteId }
                name = request.address.name
                type = request.type
                lat = request.address.lat
                lon = request.address.lon
                address = request.address
            }
        },
    ).asJsonObject
}

private fun JsonObject.toFavoriteSchedule(favoriteId: String, type: FavoriteType): JsonObject {
    val request = this
    return json.toJsonTree(
        FavoriteSchedule().apply {
            this.favoriteId = favoriteId
            id = request.get("id")?.takeIf { !it.isJsonNull }?.asString ?: favoriteId
            label = request.get("label")?.takeIf { !it.isJsonNull }?.asString
            order = request.get("order")?.asInt ?: 0
            favoriteType = type
            data = json.fromJson(request, ISSchedule::class.java)
        },
    ).asJsonObject
}

// What the stand-in back end keeps in memory for the length of a run (stands in for the back
// end's stores): accounts, issued tokens and codes, and what users post (favorites, alert
// subscriptions, road alerts, notification preferences, transit passes, devices, BI batches).
package standins.server

import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney
import com.google.gson.JsonArray
import com.`is`.android.data.remote.request.StopPointReportRequest
import java.time.ZonedDateTime
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class StandInState internal constructor(internal val data: StandInData) {

    /** How long an issued access token is accepted, in seconds. */
    @Volatile
    var tokenLifetimeSeconds: Long = 3600

    /** How long GetNetwork takes to answer, in milliseconds: a slow server when a test sets it. */
    @Volatile
    var networkAnswerDelayMillis: Long = 0

    /** The error status the network's lines list answers with instead of its lines: a failing server when a test sets it. */
    @Volatile
    var linesAnswerStatus: Int? = null

    internal val ids = AtomicLong(1000)
    internal fun newId(): Long = ids.incrementAndGet()

    // region accounts and tokens

    internal class Account(
        val id: Long,
        var email: String,
        var password: String,
        /** The profile as UserResponse's JSON fields; what is posted replaces its keys. */
        val profile: JsonObject,
    ) {
        val favoritePlaces = CopyOnWriteArrayList<JsonObject>()
        val favoriteLines = CopyOnWriteArrayList<JsonObject>()
        val favoriteSchedules = CopyOnWriteArrayList<JsonObject>()
        var roadAlerts: JsonObject? = null
        val searchHistory = CopyOnWriteArrayList<String>()
        val documents = CopyOnWriteArrayList<String>()
        val devices = CopyOnWriteArrayList<String>()
        /** The trips the account planned, with when. */
        val trips = CopyOnWriteArrayList<Pair<ZonedDateTime, ResultJourney>>()
    }

    internal enum class TokenKind { APP, USER }

    internal class Token(val access: String, val refresh: String, val kind: TokenKind, val accountId: Long?, val expiresAt: Long)

    internal val accounts = ConcurrentHashMap<Long, Account>()
    internal val tokens = ConcurrentHashMap<String, Token>()
    private val refreshTokens = ConcurrentHashMap<String, Token>()
    /** Authorization codes handed out by the authorize page, each good for one token. */
    internal val codes = ConcurrentHashMap<String, Long>()
    /** Validation codes sent by e-mail or SMS, by address. */
    internal val validationCodes = ConcurrentHashMap<String, String>()
    internal val passwordResetTokens = ConcurrentHashMap<String, String>()

    internal fun account(email: String?): Account? = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    internal fun issue(kind: TokenKind, accountId: Long?): Token {
        val token = Token(
            access = UUID.randomUUID().toString(),
            refresh = UUID.randomUUID().toString(),
            kind = kind,
            accountId = accountId,
            expiresAt = System.currentTimeMillis() + tokenLifetimeSeconds * 1000,
        )
        tokens[token.access] = token
        refreshTokens[token.refresh] = token
        return token
    }

    /** The token for [access] when it was issued here, is of [kind] and has not expired. */
    internal fun valid(access: String?, kind: TokenKind): Token? =
        access?.let { tokens[it] }?.takeIf { it.kind == kind && it.expiresAt > System.currentTimeMillis() }

    /** Trades a refresh token for a new pair; the old pair stops working. */
    internal fun refresh(refresh: String?): Token? {
        val old = refresh?.let { refreshTokens.remove(it) } ?: return null
        tokens.remove(old.access)
        return issue(old.kind, old.accountId)
    }

    internal fun revoke(access: String?, refresh: String?) {
        access?.let { tokens.remove(it) }
        refresh?.let { refreshTokens.remove(it)?.let { token -> tokens.remove(token.access) } }
    }

    /** The account behind a valid user token. */
    internal fun user(call: Call): Account? = valid(call.bearer, TokenKind.USER)?.accountId?.let { accounts[it] }

    // endregion

    // region posted by devices (no account needed)

    /** Alerting subscribers (a device's push token) and the lines each one follows. */
    internal class Subscriber(val id: String, var token: String?, var platform: String) {
        val lineIds = CopyOnWriteArrayList<String>()
    }

    internal val subscribers = ConcurrentHashMap<String, Subscriber>()
    internal val devices = ConcurrentHashMap<String, String>()
    internal val biBatches = CopyOnWriteArrayList<JsonObject>()
    @Volatile
    internal var notificationParameters: JsonArray? = null
    /** Images published for the launch news (the first-position banners), by banner id. */
    internal val launchNewsImages = ConcurrentHashMap<String, String>()
    /** Where users reported stop points really are: stop point id, position and the lines they looked at. */
    internal val stopPointReports = CopyOnWriteArrayList<Pair<String, StopPointReportRequest>>()

    // endregion

    // region ride sharing

    /** A driver's ride-sharing ad: X0 when open, X1 when disabled; the stops added to its route. */
    internal class RideSharingAdData(val id: String, val ownerId: Long, @Volatile var state: String = "X0") {
        val steps = CopyOnWriteArrayList<JsonObject>()
    }

    /** Ads by id; publishing one is done by the ride-sharing module, so a run puts them here. */
    internal val rideSharingAds = ConcurrentHashMap<String, RideSharingAdData>()

    /**
     * A user's ride-sharing trip, as driver or passenger (the ride-sharing type the waiting room
     * reads), and its departure window.
     */
    internal class RideSharingTripData(val id: String, val userId: Long, val type: String, val earliest: ZonedDateTime, val latest: ZonedDateTime)

    /** Trips by id; like ads, they are made by the ride-sharing module, so a run puts them here. */
    internal val rideSharingTrips = ConcurrentHashMap<String, RideSharingTripData>()

    // endregion
}

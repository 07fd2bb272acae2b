// Stand-in back end, network configuration family (stands in for InstantCore's GetNetwork,
// layout, rocket, banners, maps, transit passes, useful links, launch news and the kas/InstantUser
// OAuth configuration): answers built from the data set with the app's own DTOs.
package standins.server

import com.calberio.authentication.webservice.data.config.AuthOptionResponse
import com.calberio.repository.core.data.network.AppNetworkResponse
import com.calberio.repository.core.data.network.AppNetworksResponse
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanListResponse
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanResponse
import com.calberio.repository.core.data.transport.networkplans.SinglePlanResponse
import com.calberio.webservice.core.data.BannerResponse
import com.calberio.webservice.core.data.BannersResponse
import com.calberio.webservice.core.data.configuration.ConfigurationResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.layouts.LayoutTabModesResponse
import com.calberio.webservice.core.data.layouts.ProximityResponse
import com.calberio.webservice.core.data.layouts.RocketItemResponse
import com.calberio.webservice.core.data.route.transitpass.TransitPassListResponse
import com.`is`.android.data.launchnews.model.LaunchNews
import com.`is`.android.data.usefullinks.model.UsefulLinkResponse
import standins.server.StandInServer.Companion.FILES
import standins.server.StandInServer.Companion.KAS
import standins.server.StandInServer.Companion.USER
import standins.server.StandInServer.Companion.V1
import standins.server.StandInServer.Companion.V2
import standins.server.StandInServer.Companion.V3
import com.calberio.authentication.webservice.data.config.ConfigurationResponse as AuthConfigurationResponse

/** Realms (MaaS-Pro companies) that have their own OAuth configuration. */
internal val REALMS = setOf("default", "rivertown-pro")

internal fun networkRoutes(state: StandInState, server: StandInServer) = routes {
    val data = state.data

    get("GetNetwork", V1) { call ->
        val key = call.query("key")?.toIntOrNull()
        Thread.sleep(state.networkAnswerDelayMillis)
        Reply.json(AppNetworksResponse(networks = listOfNotNull(data.networkResponse(server.url).takeIf { it.id == key })))
    }

    get("networks/{networkId}/layout", V3) { Reply.json(data.layoutItems()) }

    get("networks/{networkId}/layout/rocket", V3) {
        Reply.json(
            RocketItemResponse(
                sections = listOf(
                    RocketItemResponse.SectionResponse(
                        titleResName = "rocket_around_me",
                        cards = data.layoutItems().proximities.map { proximity ->
                            RocketItemResponse.SectionResponse.CardResponse(
                                action = RocketItemResponse.SectionResponse.ActionResponse(
                                    type = RocketItemResponse.SectionResponse.ActionResponse.ActionType.FilterHomeCategory,
                                    category = proximity.category,
                                ),
                                service = "PUBLICTRANSPORT",
                                titleResName = proximity.category!!.lowercase(),
                            )
                        },
                    ),
                    RocketItemResponse.SectionResponse(
                        titleResName = "rocket_useful_links",
                        cards = data.links.map { link ->
                            RocketItemResponse.SectionResponse.CardResponse(
                                action = RocketItemResponse.SectionResponse.ActionResponse(
                                    type = RocketItemResponse.SectionResponse.ActionResponse.ActionType.WebView,
                                    webViewUrl = link.url,
                                ),
                                service = "PUBLICTRANSPORT",
                                titleResName = link.title,
                            )
                        },
                    ),
                ),
            ),
        )
    }

    get("networks/{networkId}/banners", V1) {
        Reply.json(
            BannersResponse(
                timestamp = data.now().iso(),
                banners = data.banners.sortedBy { it.position }.map {
                    BannerResponse(
                        id = it.id, title = it.title, description = it.description, color = it.color,
                        linkType = 1, link = it.link, position = it.position, buttonText = "More", titleColor = it.color,
                    )
                },
            ),
        )
    }

    get("networks/{networkId}/maps", V3) {
        Reply.json(
            data.plans.groupBy { it.key }.map { (key, plans) ->
                NetworkPlanListResponse(
                    key = key,
                    items = plans.groupBy { it.code to it.name }.map { (group, items) ->
                        NetworkPlanResponse(
                            code = group.first,
                            name = group.second,
                            maps = items.map { SinglePlanResponse(it.label, server.url + FILES + it.file, PLAN_TIMESTAMP, it.sizeInMb) },
                        )
                    },
                )
            },
        )
    }

    // The plan files the maps answer links to.
    get("{file}", FILES) { call ->
        val plan = data.plans.firstOrNull { it.file == call.param("file") } ?: return@get Reply.error(404, "No such file")
        Reply(200, planPdf(plan.label), contentType = "application/pdf")
    }

    get("networks/{networkId}/transitPass", V3) { call ->
        val held = state.user(call)?.profile?.getAsJsonArray("transitPassesItineraryPricing")
            ?.map { it.asJsonObject.get("id").asString }?.toSet().orEmpty()
        fun set(name: String, passes: List<PassData>) = TransitPassListResponse.TransitPassSetResponse(
            name = name, level = 0, display = true,
            items = passes.map {
                TransitPassListResponse.TransitPassResponse(it.id, it.id in held, it.name, null, it.operatorId, it.mode)
            },
        )
        Reply.json(TransitPassListResponse(set("Public transport", data.publicTransitPasses), set("Mobility services", data.mobilityPasses)))
    }

    get("networks/{networkId}/usefulLinks", V2, V3) {
        Reply.json(data.links.map { UsefulLinkResponse(it.title, it.url, it.description) })
    }

    get("networks/{networkId}/launchNews", V2, V3) {
        Reply.json(data.banners.filter { it.position == 1 }.map { LaunchNews(it.id, state.launchNewsImages[it.id], it.title, it.link) })
    }

    // OAuth configuration: the authorize page is this server's (see accountRoutes).
    get("networks/{networkId}/configuration/oauth", KAS) { Reply.json(oauthConfiguration(server, null)) }

    get("networks/{networkId}/realms/{realm}/configuration/oauth", KAS) { call ->
        val realm = call.param("realm")
        if (realm !in REALMS) Reply.error(404, "Unknown realm $realm") else Reply.json(oauthConfiguration(server, realm))
    }

    get("configuration/options", USER) {
        Reply.json(
            AuthConfigurationResponse(
                authOptions = listOf(
                    AuthOptionResponse(
                        authorizeUri = "${server.url}${KAS}networks/${data.network.id}/authorize",
                        baseUrl = server.url + KAS,
                        clientId = CLIENT_ID,
                        redirectUri = REDIRECT_URI,
                        type = "EMAIL",
                    ),
                ),
            ),
        )
    }
}

internal const val CLIENT_ID = "rivertown-app"
internal const val REDIRECT_URI = "rivertown://oauth"
// In milliseconds, as the app reads it.
private const val PLAN_TIMESTAMP = 1_700_000_000_000L

private fun oauthConfiguration(server: StandInServer, realm: String?) = ConfigurationResponse(
    authorizationUrl = "${server.url}${KAS}networks/${server.state.data.network.id}/authorize" + (realm?.let { "?realm=$it" } ?: ""),
    clientId = CLIENT_ID,
    grantType = "authorization_code",
    redirectUrl = REDIRECT_URI,
)

internal fun StandInData.layoutItems() = LayoutItemsResponse(
    modes = lines.map { it.mode }.distinct() + "WALK",
    proximities = listOf(
        ProximityResponse(category = "PUBLICTRANSPORT", types = listOf("StopArea"), modes = lines.map { it.mode }.distinct()),
        ProximityResponse(category = "PARK", types = listOf("Park")),
    ),
    homePanel = listOf("BANNERS", "FAVOURITE_PLACES", "FAVOURITE_SCHEDULES", "FAVOURITE_LINE_DISRUPTIONS", "TOD_TRIPS", "NEAR_STOPAREAS", "GENERAL_DISRUPTIONS", "NETWORK_MAPS"),
    itineraryResultLayoutTabModes = listOf(
        LayoutTabModesResponse(tabName = "TRANSPORT", modes = lines.map { it.mode }.distinct()),
        LayoutTabModesResponse(tabName = "WALK", modes = listOf("WALK")),
    ),
    displayTab = true,
    useSectionsInPlacesSearch = false,
)

internal fun StandInData.networkResponse(url: String): AppNetworkResponse {
    val layout = layoutItems()
    return AppNetworkResponse(
        id = network.id,
        name = network.name,
        timeZone = network.timeZone.id,
        lat = network.lat,
        lon = network.lon,
        bounds = AppNetworkResponse.BoundsResponse(
            southWestLat = stopAreas.minOf { it.lat } - 0.02, southWestLon = stopAreas.minOf { it.lon } - 0.02,
            northEastLat = stopAreas.maxOf { it.lat } + 0.02, northEastLon = stopAreas.maxOf { it.lon } + 0.02,
        ),
        modes = layout.modes,
        operators = network.operators.map { (id, name, color) -> AppNetworkResponse.OperatorResponse(id, name, null, color, null) },
        options = listOf(AppNetworkResponse.OptionResponse("maxWalkDistance", "1000"), AppNetworkResponse.OptionResponse("currency", "EUR"),
            AppNetworkResponse.OptionResponse("ENABLE_WALLET", "1"), AppNetworkResponse.OptionResponse("SCHEDULE_TABS", scheduleTabs)) +
            extraOptions.map { (id, value) -> AppNetworkResponse.OptionResponse(id, value) },
        layouts = AppNetworkResponse.LayoutsResponse(
            homePanel = layout.homePanel,
            proximities = layout.proximities,
            itinerary = listOf("TRANSPORT", "WALK"),
            itineraryResultLayoutTabModes = layout.itineraryResultLayoutTabModes,
            itineraryOptions = itineraryOptions,
            networkMapsTabNames = plans.map { it.key }.distinct(),
            displayTab = layout.displayTab,
            useSectionsInPlacesSearch = layout.useSectionsInPlacesSearch,
        ),
        contacts = listOf(
            AppNetworkResponse.ContactResponse("contact_email", "Customer service", "help@rivertown.example", "EMAIL", 1, "en"),
            AppNetworkResponse.ContactResponse("contact_phone", "Customer service", "+33100000000", "PHONE", 2, "en"),
        ),
        contact = "help@rivertown.example",
        maps = plans.map { AppNetworkResponse.NetworkMapResponse(it.label, url + FILES + it.file) },
    )
}

/** A one-page PDF naming the plan. */
private fun planPdf(title: String): ByteArray {
    val text = title.replace("(", "").replace(")", "")
    val stream = "BT /F1 24 Tf 72 720 Td ($text) Tj ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { index, body ->
        out.length.also { out.append("${index + 1} 0 obj\n$body\nendobj\n") }
    }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

/*
 * Gives Java screens one process-wide object for Koin-bound services and managers, a lazily built
 * V2 Retrofit service, the stored sub-network choice and in-memory trip state. Some getters look
 * up Koin on each call, while five location managers are created once with this object.
 * Sub-networks are written to shared preferences as JSON and read back through Gson. The search
 * results cache is keyed by journey type and is valid only for the exact TripParameter instance it
 * was stored with, and the nested Network class reads the app network's options by id.
 */
package com.is.android;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.location.model.Location;
import com.calberio.model.core.data.network.AppNetwork;
import com.calberio.model.core.data.network.AppNetworkManager;
import com.calberio.repository.core.data.transport.TransportDatabase;
import com.calberio.sdk.data.commons.BaseUrlString;
import com.calberio.sdk.data.commons.JsonConverterKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.data.remote.InstantCoreService;
import com.is.android.data.remote.InstantCoreV1Service;
import com.is.android.data.remote.InstantUserService;
import com.is.android.domain.JourneysReponse;
import com.is.android.domain.LineTimeSortedLinesDisruptionsResponse;
import com.is.android.domain.network.NetworkLayoutOptions;
import com.is.android.domain.network.SubNetwork;
import com.is.android.domain.network.location.AirportManager;
import com.is.android.domain.network.location.bikesharingstation.BikeSharingStationManager;
import com.is.android.domain.network.location.carsharingstation.CarSharingStationManager;
import com.is.android.domain.network.location.line.LineManager;
import com.is.android.domain.network.location.parks.ParkManager;
import com.is.android.domain.network.location.stop.StopAreaManager;
import com.is.android.domain.trip.TripParameter;
import com.is.android.domain.trip.results.step.PrivateBikeStep;
import com.is.android.domain.user.datasource.UserManager;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.koin.java.KoinJavaComponent;


/**
 * Legacy holder read by many screens: the services and managers of the application, the network
 * it runs on, and the state of the trip being looked at. The services and managers are those bound
 * in Koin; what the trip screens hand to each other is kept here in memory.
 */
public class Contents {

    /**
     * Preferences key holding the chosen sub-networks as a JSON array; getSubNetworkList and
     * setSubNetworkList must use the same key.
     */
    private static final String KEY_SUB_NETWORKS = "KEY_SUB_NETWORKS";

    /**
     * Created on the first call to get() and kept for the rest of the process.
     */
    private static Contents instance;

    /**
     * The application context from ISApp, so keeping it in this long-lived object holds no
     * activity.
     */
    private final Context context;

    /**
     * Null until getInstantServicev2 first runs; that method's lock guards both the check and the
     * assignment.
     */
    private InstantCoreService instantServicev2;

    /**
     * The trip currently looked at; cleared only by clearTripParameters or a new set.
     */
    private TripParameter tripParameters;
    /**
     * Results by journey type, all found for lastTripParameters; emptied whenever results arrive
     * for another parameters instance.
     */
    private final Map<Integer, JourneysReponse> lastTrips = new HashMap<>();
    /**
     * The parameters the cached results belong to, compared by reference, not by equals.
     */
    private TripParameter lastTripParameters;
    /**
     * Trip state held in memory only, so it is lost when the process ends.
     */
    private JourneysReponse rideSharingJourneySelected;
    /**
     * Handed from one screen to the next through this object; clearTripParameters does not reset
     * it, so it stays until replaced.
     */
    private PrivateBikeStep privateBikeStep;
    private TimelineStandInterface stand;
    /**
     * Null until setLegacyLocation is first called.
     */
    private Location legacyLocation;
    private LineTimeSortedLinesDisruptionsResponse linesDisruptions;
    /**
     * These managers are built once with this object, so every caller gets the same instance and
     * shares whatever state it keeps.
     */
    private final StopAreaManager stopAreaManager = new StopAreaManager();
    /**
     * Needs the context, so it is built in the constructor rather than at declaration.
     */
    private final ParkManager parkManager;
    private final AirportManager airportManager = new AirportManager();
    private final BikeSharingStationManager bikeSharingStationManager = new BikeSharingStationManager();
    private final CarSharingStationManager carSharingStationManager = new CarSharingStationManager();

    /**
     * Private, so get() is the only way to obtain the object.
     */
    private Contents(Context context) {
        this.context = context;
        this.parkManager = new ParkManager(context);
    }

    /**
     * synchronized so two threads calling first at once cannot build two instances; the first call
     * needs ISApp.onCreate to have set appContext, otherwise reading it throws.
     */
    public static synchronized Contents get() {
        if (instance == null) {
            instance = new Contents(ISApp.getAppContext());
        }
        return instance;
    }

    // region services

    /**
     * InstantCore on the V1 base URL.
     */
    public InstantCoreV1Service getInstantService() {
        // Looked up in Koin on every call, so the result is whatever that binding yields each
        // time.
        return KoinJavaComponent.get(InstantCoreV1Service.class);
    }

    /**
     * InstantCore on the V2 base URL, built on the first call with the application's HTTP client.
     */
    public synchronized InstantCoreService getInstantServicev2() {
        // The check and the build run under this object's lock, so one service is built and then
        // reused.
        if (instantServicev2 == null) {
            BaseUrlString.V2 baseUrl = KoinJavaComponent.get(BaseUrlString.V2.class);
            OkHttpClient httpClient = KoinJavaComponent.get(OkHttpClient.class);
            // Built here rather than taken from Koin, with the Gson from
            // createJsonConverterFactory instead of a default Gson, on the V2 base URL and the
            // shared HTTP client.
            instantServicev2 = new Retrofit.Builder()
                    .baseUrl(baseUrl.getUrl())
                    .addConverterFactory(GsonConverterFactory.create(JsonConverterKt.createJsonConverterFactory()))
                    .client(httpClient)
                    .build()
                    .create(InstantCoreService.class);
        }
        return instantServicev2;
    }

    /**
     * InstantCore on the V3 base URL.
     */
    public InstantCoreService getInstantServicev3() {
        // Same interface as getInstantServicev2 but taken from Koin, so it is a separate object
        // from the one built there.
        return KoinJavaComponent.get(InstantCoreService.class);
    }

    public InstantUserService getUserService() {
        return KoinJavaComponent.get(InstantUserService.class);
    }

    // endregion

    // region managers

    public UserManager getUserManager() {
        return KoinJavaComponent.get(UserManager.class);
    }

    public LineManager getLineManager() {
        return KoinJavaComponent.get(LineManager.class);
    }

    /**
     * Same instance on every call, unlike the Koin lookups above.
     */
    public StopAreaManager getStopAreaManager() {
        return stopAreaManager;
    }

    public ParkManager getParkManager() {
        return parkManager;
    }

    public AirportManager getAirportManager() {
        return airportManager;
    }

    public BikeSharingStationManager getBikeSharingStationManager() {
        return bikeSharingStationManager;
    }

    public CarSharingStationManager getCarSharingStationManager() {
        return carSharingStationManager;
    }

    public TransportDatabase getDatabase() {
        return KoinJavaComponent.get(TransportDatabase.class);
    }

    // endregion

    // region network

    @NonNull
    public Network getNetwork() {
        // A new wrapper is made on each call around the network the manager holds now, so a caller
        // sees a change of network on its next call.
        AppNetworkManager networkManager = KoinJavaComponent.get(AppNetworkManager.class);
        return new Network(networkManager.getNetwork());
    }

    /**
     * The sub-networks the user chose, or null before any choice.
     */
    @Nullable
    public List<SubNetwork> getSubNetworkList() {
        // The null default tells a never-made choice apart from a stored empty list.
        String json = preferences().getString(KEY_SUB_NETWORKS, null);
        if (json == null) return null;
        // The anonymous TypeToken subclass keeps the element type, so Gson builds SubNetwork
        // objects instead of generic maps.
        return new Gson().fromJson(json, new TypeToken<List<SubNetwork>>() {
        }.getType());
    }

    public void setSubNetworkList(@Nullable List<SubNetwork> subNetworkList) {
        SharedPreferences.Editor editor = preferences().edit();
        // A null list removes the key, so getSubNetworkList returns null again; an empty list is
        // stored as an empty JSON array and read back as empty.
        if (subNetworkList == null) {
            editor.remove(KEY_SUB_NETWORKS);
        } else {
            editor.putString(KEY_SUB_NETWORKS, new Gson().toJson(subNetworkList));
        }
        // apply writes to disk in the background but updates the in-memory values at once, so an
        // immediate read sees the new list.
        editor.apply();
    }

    /**
     * The chosen sub-network ids joined by commas, as the web services take them, or null when
     * none is chosen.
     */
    @Nullable
    public String getSubNetworkListForWS() {
        List<SubNetwork> subNetworks = getSubNetworkList();
        // Both a missing choice and an empty one give null, never an empty string.
        if (subNetworks == null || subNetworks.isEmpty()) return null;
        StringBuilder ids = new StringBuilder();
        for (SubNetwork subNetwork : subNetworks) {
            // A comma goes before every id except the first; for example, ids 3 and 7 give "3,7".
            if (ids.length() > 0) ids.append(',');
            ids.append(subNetwork.getId());
        }
        return ids.toString();
    }

    private SharedPreferences preferences() {
        // Fetched from Parameters with the application context on each call.
        return Parameters.getSharedPreferences(context);
    }

    // endregion

    // region trip

    public TripParameter getTripParameters() {
        return tripParameters;
    }

    public void setTripParameters(TripParameter tripParameters) {
        this.tripParameters = tripParameters;
    }

    /**
     * Forgets the trip being looked at, with the results found for it.
     */
    public void clearTripParameters() {
        // All three are reset together, so a later getLastTrip cannot hand back results for a trip
        // no longer looked at.
        tripParameters = null;
        lastTripParameters = null;
        lastTrips.clear();
    }

    /**
     * Keeps the results of a search of the given journey type, for the trip parameters they were
     * found with.
     */
    public void setLastTrip(int journeyType, TripParameter tripParameter, JourneysReponse journeys) {
        // Reference check: results for a new TripParameter object, even one equal in content, drop
        // those of every journey type. For example, type 1 then type 2 for p keeps both, and type
        // 1 for q then leaves only q's type 1.
        if (tripParameter != lastTripParameters) {
            lastTrips.clear();
            lastTripParameters = tripParameter;
        }
        // A second call with the same journey type and parameters replaces the earlier results.
        lastTrips.put(journeyType, journeys);
    }

    /**
     * The results last kept for the journey type, when they were found for these trip parameters.
     */
    @Nullable
    public JourneysReponse getLastTrip(int journeyType, TripParameter tripParameter) {
        // Any instance other than the one the results were kept with gives null, so results never
        // pass to another search.
        if (tripParameter != lastTripParameters) return null;
        return lastTrips.get(journeyType);
    }

    public JourneysReponse getRideSharingJourneySelected() {
        return rideSharingJourneySelected;
    }

    /**
     * Held in memory until replaced; clearTripParameters leaves it as it is.
     */
    public void setRideSharingJourneySelected(JourneysReponse rideSharingJourneySelected) {
        this.rideSharingJourneySelected = rideSharingJourneySelected;
    }

    public PrivateBikeStep getPrivateBikeStep() {
        return privateBikeStep;
    }

    public void setPrivateBikeStep(PrivateBikeStep privateBikeStep) {
        this.privateBikeStep = privateBikeStep;
    }

    public TimelineStandInterface getStand() {
        return stand;
    }

    /**
     * Passed between screens through this object; nothing in this class clears it.
     */
    public void setStand(TimelineStandInterface stand) {
        this.stand = stand;
    }

    /**
     * The disruptions of the lines, as last fetched once the network was loaded.
     */
    @Nullable
    public LineTimeSortedLinesDisruptionsResponse getLinesDisruptions() {
        return linesDisruptions;
    }

    /**
     * Passing null forgets the disruptions, and getLinesDisruptions then returns null.
     */
    public void setLinesDisruptions(@Nullable LineTimeSortedLinesDisruptionsResponse linesDisruptions) {
        this.linesDisruptions = linesDisruptions;
    }

    // endregion

    // region location

    /**
     * The last position of the device, as the location client last published it.
     */
    @Nullable
    public Location getLegacyLocation() {
        return legacyLocation;
    }

    /**
     * Whatever is set last is what getLegacyLocation returns; null clears it.
     */
    public void setLegacyLocation(@Nullable Location location) {
        this.legacyLocation = location;
    }

    // endregion

    /**
     * The network the application runs on, with its options read as the legacy screens ask for
     * them. An option is on when the network sends it with the value 1.
     */
    public static class Network {

        /**
         * Option ids as the network sends them; the getters below test them with isOn, and the
         * schedule tabs are read with stringOption.
         */
        private static final String OPTION_DISABLE_LINE_DISRUPTIONS = "DISABLE_LINE_DISRUPTIONS";
        private static final String OPTION_ENABLE_COMMUNITIES = "ENABLE_COMMUNITIES";
        private static final String OPTION_ENABLE_WALLET = "ENABLE_WALLET";
        private static final String OPTION_DISABLE_VIEW_PARK = "DISABLE_VIEW_PARK";
        private static final String OPTION_DISABLE_TP_RIDESHARING = "DISABLE_TP_RIDESHARING";
        private static final String OPTION_DISABLE_VIEW_PARK_AND_RIDE = "DISABLE_VIEW_PARK_AND_RIDE";
        private static final String OPTION_DISABLE_VIEW_BIKE_STATION = "DISABLE_VIEW_BIKE_STATION";
        private static final String OPTION_DISABLE_VIEW_CAR = "DISABLE_VIEW_CAR";
        /**
         * The schedule tabs, by name and in order, separated by commas.
         */
        private static final String OPTION_SCHEDULE_TABS = "SCHEDULE_TABS";

        /**
         * The network as it was when getNetwork ran; this wrapper does not follow later changes.
         */
        private final AppNetwork network;

        /**
         * Package-private, so instances come from getNetwork.
         */
        Network(AppNetwork network) {
            this.network = network;
        }

        public int getId() {
            return network.getId();
        }

        /**
         * Null when the network names no schedule tab.
         */
        @Nullable
        public NetworkLayoutOptions getLayouts() {
            String tabs = stringOption(OPTION_SCHEDULE_TABS);
            // A missing option gives null, but an option holding only commas or spaces still gives
            // a layout with an empty schedule.
            if (tabs == null) return null;
            List<String> schedule = new ArrayList<>();
            for (String tab : Arrays.asList(tabs.split(","))) {
                // Entries are trimmed and blanks skipped; for example, " lines, ,stops" gives
                // [lines, stops].
                if (!tab.trim().isEmpty()) schedule.add(tab.trim());
            }
            NetworkLayoutOptions layouts = new NetworkLayoutOptions();
            layouts.setSchedule(schedule);
            return layouts;
        }

        /**
         * These getters are false when the option is missing or not 1, so a network that sends
         * nothing leaves each DISABLE feature shown and each ENABLE feature off.
         */
        public boolean disableLineDisruptions() {
            return isOn(OPTION_DISABLE_LINE_DISRUPTIONS);
        }

        public boolean enableCommunities() {
            return isOn(OPTION_ENABLE_COMMUNITIES);
        }

        public boolean enableWallet() {
            return isOn(OPTION_ENABLE_WALLET);
        }

        public boolean disableViewPark() {
            return isOn(OPTION_DISABLE_VIEW_PARK);
        }

        public boolean disableTPRideSharing() {
            return isOn(OPTION_DISABLE_TP_RIDESHARING);
        }

        public boolean disableViewParkAndRide() {
            return isOn(OPTION_DISABLE_VIEW_PARK_AND_RIDE);
        }

        public boolean disableViewBikeStation() {
            return isOn(OPTION_DISABLE_VIEW_BIKE_STATION);
        }

        public boolean disableViewCar() {
            return isOn(OPTION_DISABLE_VIEW_CAR);
        }

        private boolean isOn(String id) {
            for (AppNetwork.Option option : network.getOptions()) {
                // The id and the integer type must both match; an option with this id but another
                // type is skipped, and the search goes on to later options.
                if (option.getId().equals(id) && option instanceof AppNetwork.Option.IntOption) {
                    // Any value other than 1, such as 0 or 2, counts as off.
                    return ((AppNetwork.Option.IntOption) option).getValue() == 1;
                }
            }
            return false;
        }

        @Nullable
        private String stringOption(String id) {
            // Works like isOn for string options: the first string option with this id decides,
            // and if there is none the result is null.
            for (AppNetwork.Option option : network.getOptions()) {
                if (option.getId().equals(id) && option instanceof AppNetwork.Option.StringOption) {
                    return ((AppNetwork.Option.StringOption) option).getValue();
                }
            }
            return null;
        }
    }
}

/*
 * Keeps the app's runtime settings in the default SharedPreferences and reads fixed feature
 * switches from app resources. init ensures a "pdf" folder on external storage, then compares the
 * stored network id and version with the resource values and reconfigures through
 * configureFirebaseAndNetwork when the stored ones are missing or older. Each network change keeps
 * the previous id so resetNetwork can restore it. setAddress turns short aliases into resource
 * server addresses ending in '/', and getTopicName and getEnvironment both classify the stored
 * address against those resource addresses.
 */
package com.is.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import com.calberio.log.Timber;

import java.io.File;

public class Parameters {

    private static final String KEY_NETWORK = "KEY_NETWORK";
    /**
     * Holds the network id that was current before the last setNetwork call, which resetNetwork
     * reads back.
     */
    private static final String KEY_NETWORK_OLD = "KEY_NETWORK_OLD";
    private static final String KEY_ADDRESS_IP = "KEY_ADDRESS_IP_CUSTOM_2";
    private static final String KEY_NETWORK_VERSION = "KEY_NETWORK_VERSION";


    private static final String KEY_DEMO_MODE = "is_in_demo_mode";
    private static final String KEY_QUICK_CREATE_ADVIEW = "quick_create_ad_view";
    private static final String KEY_NAME_DIRECTORY = "network_plan_directory";
    private static final String KEY_TOKEN_GCM = "token_gcm";
    private static final String KEY_SOCIAL_LOGIN_FEATURE = "has_social_login_feature";
    private static final String KEY_LOGIN_FEATURE = "has_login_feature";

    /**
     * Filled on the first call and reused for every later call, whatever Context is passed then.
     */
    private static SharedPreferences preferences;

    private Parameters() {
        // Constructeur vide pour empêcher l'instanciation de cette classe
    }


    public static SharedPreferences getSharedPreferences(Context context) {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences;
    }

    public static void init(Context context) {
        // getDirectoryName seeds the stored name from resources on first use, so this check can
        // also write that preference.
        if (getDirectoryName(context) != null) {
            // The folder is made at the external storage root; the directory name is not part of
            // the path.
            String network_plan_dir = Environment.getExternalStorageDirectory().toString();
            File pdfBudgetRepository = new File(network_plan_dir, "pdf");
            if (!pdfBudgetRepository.exists())
                pdfBudgetRepository.mkdir();

        }

        configureNetworkId(context);
    }

    private static void configureNetworkId(Context context) {
        // -1 marks a value that was never stored.
        int network = getSharedPreferences(context).getInt(KEY_NETWORK, -1);

        int networkResource = context.getResources().getInteger(R.integer.KEY_NETWORK);

        int networkVersion = getSharedPreferences(context).getInt(KEY_NETWORK_VERSION, -1);
        int networkResourceVersion = -1;

        // The resource version is written to preferences here, but the comparison below still uses
        // networkVersion, which was read before this write.
        try {
            networkResourceVersion = context.getResources().getInteger(R.integer.KEY_NETWORK_VERSION);
            setNetworkVersion(context, networkResourceVersion);
        } catch (Resources.NotFoundException e) {
            Timber.d(e, "Version number not found");
        }

        // Example: stored network 12, stored version 3 and resource version 4 give 3 < 4, so the
        // resource network replaces 12; with stored version 4 nothing changes.
        if (network == -1 || networkVersion == -1 || networkVersion < networkResourceVersion) {
            configureFirebaseAndNetwork(context, networkResource);
        }
    }

    public static int getNetwork(Context context) {
        // Falls back to the resource network id when none is stored.
        return getSharedPreferences(context).getInt(KEY_NETWORK, context.getResources().getInteger(R.integer.KEY_NETWORK));
    }

    public static void configureFirebaseAndNetwork(Context context, int network) {
        // The unsubscribe hook runs while the old network is still stored, and configureFirebase
        // runs only after the new id is saved.
        ISApp.Companion.firebaseUnSubscribeTopic(context);
        setNetwork(context, network);
        ISApp.Companion.configureFirebase(context);
    }

    public static void setNetwork(Context context, Integer network) {
        // The current value, or the resource default if none is stored, goes into KEY_NETWORK_OLD
        // before the new id is committed.
        int oldNetwork = getNetwork(context);
        getSharedPreferences(context).edit().putInt(KEY_NETWORK_OLD, oldNetwork).commit();
        getSharedPreferences(context).edit().putInt(KEY_NETWORK, network).commit();
    }

    public static void resetNetwork(Context context) {
        // With no saved previous network this restores -1. configureFirebaseAndNetwork then calls
        // setNetwork, which copies the restored id into KEY_NETWORK_OLD as well, so a second reset
        // keeps the same network.
        int oldNetwork = getSharedPreferences(context).getInt(KEY_NETWORK_OLD, -1);
        getSharedPreferences(context).edit().putInt(KEY_NETWORK, oldNetwork).apply();
        configureFirebaseAndNetwork(context, oldNetwork);
    }

    private static String configureFirebaseAndAddress(Context context, String address) {
        ISApp.Companion.firebaseUnSubscribeTopic(context);
        // updateDefaultAddress is false, so the normalized address is returned but not stored.
        String addressSet = setAddress(context, address, false);
        ISApp.Companion.firebaseSubscribeTopic(context);
        return addressSet;
    }

    public static String getTopicName(Context context) {
        int network = getNetwork(context);
        String address = getServerAddressStored(context);

        if (address == null || network == -1) {
            return null;
        }

        // Exact string match against the resource addresses. Example: network 42 with the stored
        // address equal to server_address_default_preprod gives "42_preprod", and any unmatched
        // address gives "42_local".
        String environment = address.equals(context.getString(R.string.server_address_default))
                ? "_prod" : address.equals(context.getString(R.string.server_address_default_preprod))
                ? "_preprod" : address.equals(context.getString(R.string.server_address_default_dev))
                ? "_dev" : address.equals(context.getString(R.string.server_address_default_qa))
                ? "_qa" : "_local";

        return network + environment;
    }

    private static String getServerAddressStored(Context context) {
        String defaultAddress = context.getString(R.string.server_address_default);
        // Unlike getOrConfigureAddress, this never runs configuration; it only falls back to the
        // default address.
        return getSharedPreferences(context).getString(KEY_ADDRESS_IP, defaultAddress);
    }

    public static String getOrConfigureAddress(Context context) {
        String address = getSharedPreferences(context).getString(KEY_ADDRESS_IP, null);
        // When nothing is stored, the default address goes through configureFirebaseAndAddress and
        // is returned normalized. Because that path does not save it, each later call takes the
        // same path until an address is stored.
        return address == null ? configureFirebaseAndAddress(context, context.getString(R.string.server_address_default)) : address;
    }

    private static void setNetworkVersion(Context context, int version) {
        getSharedPreferences(context).edit().putInt(KEY_NETWORK_VERSION, version).apply();
    }

    public static boolean isRidesharingMode(Context context) {
        return context.getResources().getBoolean(R.bool.has_ridesharing_features);
    }

    public static boolean hasFavoriteJourneys() {
        return ISApp.getAppContext().getResources().getBoolean(R.bool.favorite_journeys);
    }

    public static boolean hasLoginFeature(Context context) {
        // Either the stored flag or the resource flag turns the feature on, so the stored flag can
        // add it but cannot switch off a resource-enabled one.
        return getSharedPreferences(context).getBoolean(KEY_LOGIN_FEATURE, false) || context.getResources().getBoolean((R.bool.has_login_feature));
    }

    public static boolean hasSocialLoginFeature(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_SOCIAL_LOGIN_FEATURE, false) || context.getResources().getBoolean((R.bool.has_social_login_feature));
    }

    public static boolean hasCrowdsourcingTutorial() {
        return ISApp.getAppContext().getResources().getBoolean((R.bool.has_crowdsourcing_tutorial));
    }

    public static boolean hasCrowdsourcingStopFeature() {
        return ISApp.getAppContext().getResources().getBoolean((R.bool.has_crowdsourcing_stop_feature));
    }

    public static String setAddress(Context context, String address, boolean updateDefaultAddress) {
        // null, empty and the alias "prod" map to the default address; "dev", "qa" and "preprod"
        // map to their resource addresses; any other value is kept as given. Example: "host/api"
        // becomes "host/api/".
        if (address == null || address.equals(""))
            address = context.getString(R.string.server_address_default);
        else if (address.equals("prod"))
            address = context.getString(R.string.server_address_default);
        else if (address.equals("dev"))
            address = context.getString(R.string.server_address_default_dev);
        else if (address.equals("qa"))
            address = context.getString(R.string.server_address_default_qa);
        else if (address.equals("preprod"))
            address = context.getString(R.string.server_address_default_preprod);

        // Add a '/' at the end of the string
        if (!address.endsWith("/")) {
            address += "/";
        }

        // The result becomes the stored address read by getServerAddressStored and
        // getOrConfigureAddress only when updateDefaultAddress is true.
        if (updateDefaultAddress) {
            getSharedPreferences(context).edit().putString(KEY_ADDRESS_IP, address).apply();
        }

        return address;
    }

    public static String getUserServerAddress(Context context) {
        return getOrConfigureAddress(context);
    }

    public static boolean quickCreateAdView(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_QUICK_CREATE_ADVIEW, false);
    }

    public static boolean setQuickCreateAdView(Context context, boolean value) {
        return getSharedPreferences(context).edit().putBoolean(KEY_QUICK_CREATE_ADVIEW, value).commit();
    }

    public static void clearParametersOnUserDelete(Context context) {
        getSharedPreferences(context).edit().putBoolean(KEY_QUICK_CREATE_ADVIEW, false).apply();
        // Putting null for a key removes it from SharedPreferences.
        getSharedPreferences(context).edit().putString(KEY_TOKEN_GCM, null).apply();
    }

    public static void setDirectoryName(Context context, String directoryName) {
        getSharedPreferences(context).edit().putString(KEY_NAME_DIRECTORY, directoryName).apply();
    }

    public static boolean isDemoMode(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_DEMO_MODE, false);
    }

    public static boolean isShowingETA(Context context) {
        // Follows the demo-mode preference; there is no separate ETA setting.
        return isDemoMode(context);
    }

    public static String getDirectoryName(Context context) {
        String directoryName = getSharedPreferences(context).getString(KEY_NAME_DIRECTORY, null);
        // The first read copies the resource name into preferences, so later reads come from the
        // stored value.
        if (directoryName == null) {
            directoryName = context.getString(R.string.network_plan_directory);
            setDirectoryName(context, directoryName);
        }
        return directoryName;
    }

    public static boolean hasGuiding(Context context) {
        // Covers five modes; hasScooterGuiding, hasVtcGuiding and hasCarSharingGuiding are not
        // part of this check.
        return hasPTGuiding(context) || hasBikeGuiding(context) || hasCarGuiding(context) || hasWalkGuiding(context) || hasKickScooterGuiding(context);
    }

    public static boolean hasPTGuiding(Context context) {
        return context.getResources().getBoolean(R.bool.has_pt_guiding);
    }

    public static boolean hasBikeGuiding(Context context) {
        return context.getResources().getBoolean(R.bool.has_bike_guiding);
    }

    public static boolean hasWalkGuiding(Context context) {
        return context.getResources().getBoolean(R.bool.has_walk_guiding);
    }

    public static boolean hasCarGuiding(Context context) {
        return context.getResources().getBoolean(R.bool.has_car_guiding);
    }

    public static boolean hasKickScooterGuiding(Context context) {
        return context.getResources().getBoolean(R.bool.has_kickscooter_guiding);
    }

    public static boolean hasScooterGuiding(Context context) {
        return context.getResources().getBoolean(R.bool.has_scooter_guiding);
    }

    public static boolean hasVtcGuiding(Context context) {
        return context.getResources().getBoolean(R.bool.has_vtc_guiding);
    }

    public static boolean hasCarSharingGuiding(Context context) {
        return context.getResources().getBoolean(R.bool.has_carsharing_guiding);
    }

    public static boolean hasAlerting(Context context) {
        return context.getResources().getBoolean((R.bool.has_alerting_by_default));
    }

    public static boolean hasTimeSlotAlerting(Context context) {
        return context.getResources().getBoolean(R.bool.has_time_slot_alerting);
    }

    public static boolean hasElevatorsCrowdsourcing(Context context) {
        // Backed only by a user preference that defaults to false; no resource value is read.
        return getSharedPreferences(context).getBoolean("pref_elevators_crowdsourcing", false);
    }

    public static boolean isMultimodal() {
        return true;
    }

    public static boolean hasNetworkPlans(Context context) {
        return context.getResources().getBoolean(R.bool.has_network_plan);
    }

    public static boolean hasSubNetworks(Context context) {
        return context.getResources().getBoolean(R.bool.has_subNetworks);
    }

    public static boolean hasAlertDisruption(Context context) {
        return context.getResources().getBoolean((R.bool.has_alert_disruption));
    }

    public static boolean hasRidesharingAndTransport(Context context) {
        return context.getResources().getBoolean(R.bool.has_ridesharing_and_transport);
    }

    public static boolean hasAgeVerificationOnRegister(Context context) {
        return context.getResources().getBoolean(R.bool.has_age_verification_on_register);
    }

    public static String[] getUserEditableFields(Context context) {
        return context.getResources().getStringArray(R.array.user_profile_editable_fields);
    }

    @Deprecated
    public static String[] getUserProfileInformation(Context context) {
        return context.getResources().getStringArray(R.array.user_profile_info);
    }

    public static String getTransitPass(Context context) {
        return context.getResources().getString(R.string.transit_pass);
    }

    public static String getPasswordRegex(Context context) {
        return context.getResources().getString(R.string.password_regex);
    }

    public static ServerEnvironment getEnvironment(Context context) {
        // Only two resource addresses are told apart here: the default gives PROD, preprod gives
        // PREPROD, and dev, QA or any custom address gives DEV, unlike the five suffixes in
        // getTopicName.
        String serverAdress = Parameters.getServerAddressStored(context);
        String defaultServeur = context.getString(R.string.server_address_default);
        String preProdServer = context.getString(R.string.server_address_default_preprod);

        if (serverAdress.equals(defaultServeur)) {
            return ServerEnvironment.PROD;
        } else if (serverAdress.equals(preProdServer)) {
            return ServerEnvironment.PREPROD;
        }
        return ServerEnvironment.DEV;
    }

    public enum ServerEnvironment {
        PROD,
        PREPROD,
        DEV
    }
}

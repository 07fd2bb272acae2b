package com.is.android.domain.user.datasource;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.calberio.log.Timber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.is.android.data.remote.request.UserUpdateRequest;
import com.is.android.domain.user.User;
import com.is.android.domain.user.UserLoyalty;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Keeps the logged-in user in the preferences and in memory. A user is logged while one is stored.
 */
public class UserManager {

    private static final String PREF_USER = "user_manager_user";

    /**
     * The social account of the login in progress, null for a login with credentials.
     */
    private static User.SocialLogin currentSocial;

    private final Context context;
    private final Gson gson = new Gson();
    private final MutableStateFlow<User> userFlow = StateFlowKt.MutableStateFlow(null);
    private User user;
    private boolean loaded;

    public UserManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static User.SocialLogin getCurrentSocial() {
        return currentSocial;
    }

    public static void setCurrentSocial(User.SocialLogin socialLogin) {
        currentSocial = socialLogin;
    }

    /**
     * The logged-in user, then each user set or cleared; null while nobody is logged in. A logged-in
     * user is the one the user repository holds too (RepositoryUserKt.withRepositoryUser).
     */
    public Flow<User> getUserFlow() {
        getUser();
        return RepositoryUserKt.withRepositoryUser(userFlow);
    }

    public synchronized User getUser() {
        if (!loaded) {
            getUserFromDatabase();
        }
        return user;
    }

    /**
     * Reads the stored user again, dropping what was kept in memory.
     */
    public synchronized User getUserFromDatabase() {
        String json = getPrefs().getString(PREF_USER, null);
        try {
            user = json != null ? gson.fromJson(json, User.class) : null;
        } catch (Exception e) {
            Timber.w(e);
            user = null;
        }
        loaded = true;
        publish(user);
        return user;
    }

    public synchronized void setUser(User user) {
        this.user = user;
        loaded = true;
        update();
        publish(user);
    }

    /**
     * Stores the user of a login whose profile is still to be fetched.
     */
    public synchronized void setCredentialsUser(User user) {
        setUser(user);
    }

    public synchronized void clearUser() {
        user = null;
        loaded = true;
        currentSocial = null;
        getPrefs().edit().remove(PREF_USER).apply();
        userFlow.setValue(null);
    }

    public synchronized boolean userLogged() {
        return getUser() != null;
    }

    public synchronized void setLoyaltyPoints(UserLoyalty loyalty) {
        User current = getUser();
        if (current != null) {
            current.setLoyalty(loyalty);
            update();
        }
    }

    /**
     * Applies a profile update the server accepted to the stored user and hands it to the user
     * flow; fields the request leaves unset are kept.
     */
    public synchronized void updateUser(UserUpdateRequest request) {
        User current = getUser();
        if (current == null) return;
        if (request.getLastname() != null) current.setLastname(request.getLastname());
        if (request.getFirstname() != null) current.setFirstname(request.getFirstname());
        if (request.getPhone() != null) current.setPhone(request.getPhone());
        if (request.getGender() != null) current.setGender(request.getGender());
        if (request.getBirthdate() != null) current.setBirthdate(request.getBirthdate());
        if (request.getAddress() != null) current.setAddress(request.getAddress());
        if (request.getCity() != null) current.setCity(request.getCity());
        if (request.getPostalCode() != null) current.setPostalcode(request.getPostalCode());
        if (request.getEmail() != null) current.setEmail(request.getEmail());
        if (request.getTransitPasses() != null) current.setTransitPasses(request.getTransitPasses());
        if (request.getImageUrl() != null) current.setImageUrl(request.getImageUrl());
        if (request.getPassword() != null) current.setPassword(request.getPassword().getNewPassword());
        update();
        // Read back as a new instance: the flow holds the edited one and would not emit it again.
        getUserFromDatabase();
    }

    /**
     * Writes the user kept in memory, without the password; returns the number of users written,
     * 0 when none is logged.
     */
    public synchronized int update() {
        if (user == null) return 0;
        JsonObject json = gson.toJsonTree(user).getAsJsonObject();
        json.remove("password");
        getPrefs().edit().putString(PREF_USER, json.toString()).apply();
        return 1;
    }

    /**
     * Shows the user to the flow's collectors once the server's profile is in; the user of a login
     * still waiting for it has no id yet and counts as nobody.
     */
    private void publish(User user) {
        userFlow.setValue(user != null && user.getId() != null ? user : null);
    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}

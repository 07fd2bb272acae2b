/*
 * Drives password login, social login and password reset against the user web service, and reports
 * each stage to the manager, which is both the login activity and its callback. Each public entry
 * point calls manager.onPreExecute and then queues an asynchronous Retrofit call. Its callbacks
 * end with onPostExecute plus a message, onNotExist, onNoSocialLogin or onLogin. A successful
 * login or social login saves the response in shared preferences, stores the user in the user
 * manager, then fetches the profile through me() after a delay before reporting onLogin.
 * socialLogin reads UserManager.getCurrentSocial() without a null check, so a social session must
 * be set before it is called.
 */
package com.is.android.views.authentication.login.managers;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calberio.log.Timber;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.data.remote.request.UserLoginRequest;
import com.is.android.data.remote.response.RegisterUserResponse;
import com.is.android.domain.user.User;
import com.is.android.domain.user.datasource.UserManager;
import com.is.android.helper.SharedPreferencesHelper;
import com.is.android.infrastructure.fcm.DefaultMessagingListener;
import com.is.android.tools.Tools;
import com.is.android.views.authentication.commons.managers.AuthenticationDataManager;
import com.is.android.views.authentication.login.LoginManagerActivity;
import com.is.android.views.authentication.login.callbacks.LoginDataManagerCallback;
import com.is.android.views.user.Provider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Call WS for Login
 *
 */
public class LoginDataManager<T extends LoginManagerActivity & LoginDataManagerCallback> extends AuthenticationDataManager<T> {

    public LoginDataManager(T manager) {
        super(manager);
    }

    /**
     * Hook that login uses to build its request, so a subclass can send a different request type
     * for the same credentials.
     */
    protected UserLoginRequest getLoginRequest(String email, String password) {
        return new UserLoginRequest(email, password);
    }

    public void login(final String username, final String password) {
        //preExecute
        manager.onPreExecute(R.string.attempt_login);

        UserLoginRequest user = getLoginRequest(username, password);

        Contents.get().getUserService().login(user).enqueue(new Callback<RegisterUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterUserResponse> call, @NonNull Response<RegisterUserResponse> response) {
                // Runs before any branch, so the progress state is closed even when a null body is
                // routed on to onFailure below.
                manager.onPostExecute();
                RegisterUserResponse registerUserResponse = response.body();
                if (response.isSuccessful()) {
                    if (registerUserResponse == null) {
                        // A 2xx answer with no body is handled like a network failure, so the user
                        // sees the generic connection error.
                        onFailure(call, new Throwable(response.message()));
                    } else {
                        SharedPreferencesHelper.INSTANCE.saveUserResponse(manager.getBaseContext(), registerUserResponse);
                        User userManager = getCurrentUser();
                        userManager.setUsername(username);
                        // The single identifier typed at login is stored as both username and
                        // email.
                        userManager.setEmail(username);
                        userManager.setPassword(password);
                        // The token is taken from the login response body and kept on the user
                        // before the profile fetch replaces or merges fields.
                        userManager.setToken(response.body());
                        Contents.get().getUserManager().setUser(userManager);

                        userInfo(registerUserResponse);
                    }
                } else {
                    // 404 means the server knows no such account, and the typed credentials are
                    // handed back to the manager; any other error status gets the invalid-login
                    // message.
                    if (response.code() == 404) {
                        manager.onNotExist(username, password);
                    } else {
                        manager.onMessage(R.string.error_connection_invalid_login);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterUserResponse> call, @NonNull Throwable t) {
                Timber.w(t);
                manager.onMessage(R.string.error_connection);
                manager.onPostExecute();
            }
        });
    }

    public void socialLogin() {
        //preExecute
        manager.onPreExecute(R.string.attempt_login);

        final User currentUser = getCurrentUser();
        // Built from the credentials already held on the current user, plus the provider name of
        // the current social session.
        UserLoginRequest request = new UserLoginRequest(currentUser.getUsername(), currentUser.getPassword(), UserManager.getCurrentSocial().getProvider().toString());

        Contents.get().getUserService().login(request).enqueue(new Callback<RegisterUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterUserResponse> call, @NonNull Response<RegisterUserResponse> response) {
                // onPostExecute is not called on success here; logged() calls it once me()
                // answers.
                if (response.isSuccessful()) {
                    // The user id comes from the response headers, not from the body.
                    currentUser.setId(RegisterUserResponse.findUserIdFromHeaders(response));
                    currentUser.setToken(response.body());
                    SharedPreferencesHelper.INSTANCE.saveUserResponse(manager.getBaseContext(), response.body());
                    // Providers may return no email, so a placeholder is built from the id, e.g.
                    // id 42 gives "socialEmail42".
                    if (TextUtils.isEmpty(currentUser.getEmail())) {
                        currentUser.setEmail("socialEmail" + currentUser.getId());
                    }
                    Contents.get().getUserManager().setCredentialsUser(currentUser);
                    userInfo(response.body());
                    // The messaging token is pushed here, and logged() pushes it again after the
                    // profile fetch.
                    DefaultMessagingListener.Companion.updateTokenToServer();
                } else {
                    manager.onPostExecute();
                    handleSocialLoginFailure(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterUserResponse> call, @NonNull Throwable t) {
                manager.onPostExecute();
                Timber.wtf("Error connection " + UserManager.getCurrentSocial().toString(), t.getMessage());
                manager.onMessage(R.string.error_connection);
            }
        });
    }

    /**
     * Maps failed social logins by status: 400 gives the credentials error, 404 gives
     * onNoSocialLogin, and every other code gives the connection error.
     */
    private void handleSocialLoginFailure(Response response) {
        switch (response.code()) {
            case 400:
                Timber.wtf("Wrong credentials connection " + UserManager.getCurrentSocial().toString(), response);
                manager.onMessage(R.string.error_credentials);
                break;
            case 404:
                manager.onNoSocialLogin();
                break;
            default:
                Timber.wtf("Error connection " + UserManager.getCurrentSocial().toString(), response);
                manager.onMessage(R.string.error_connection);
                break;
        }
    }

    private void userInfo (RegisterUserResponse registerUserResponse)
    {
        // A Handler built without a Looper binds to the calling thread; Retrofit's Android
        // callbacks run on the main thread, so the profile fetch is posted there 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> logged(registerUserResponse), 500);
    }

    private void logged(final RegisterUserResponse registerUserResponse) {
        Contents.get().getUserService().me().enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                manager.onPostExecute();
                if (response.isSuccessful()) {
                    User userManager = getCurrentUser();
                    // For the CLASSIC, DIVIA and GINKO providers the fetched profile replaces the
                    // local user object. With no social session or another provider, the local
                    // user is kept and cherryPick is applied with the fetched profile.
                    if (UserManager.getCurrentSocial() != null
                            && (UserManager.getCurrentSocial().getProvider().toString().equals(Provider.CLASSIC.toString()) || UserManager.getCurrentSocial().getProvider().toString().equals(Provider.DIVIA.toString()) || UserManager.getCurrentSocial().getProvider().toString().equals(Provider.GINKO.toString()))) {
                        userManager = response.body();
                    } else {
                        userManager.cherryPick(response.body());
                    }
                    // The token from the login response is set again so that it is present even
                    // when the object was replaced by the fetched profile.
                    userManager.setToken(registerUserResponse);
                    Contents.get().getUserManager().setUser(userManager);
                    DefaultMessagingListener.Companion.updateTokenToServer();
                    manager.onLogin();
                } else {
                    manager.onMessage(R.string.error_connection);
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                manager.onPostExecute();
                Timber.w(t);
                manager.onMessage(R.string.error_connection);
            }
        });
    }


    public void resetPassword(String mobileOrMail) {
        //preExecute
        manager.onPreExecute(R.string.attempt_forget_ad);

        // The identifier travels in the request itself with an empty body; the reply carries no
        // content, only a status.
        Contents.get().getUserService().resetPassword(mobileOrMail, Tools.emptyBody()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                manager.onPostExecute();
                if (response.isSuccessful()) {
                    manager.onMessage(R.string.reset_password_ok_message);
                    // On success the screen steps back after showing the confirmation.
                    manager.onPrevious();
                } else if (response.code() == 404) {
                    manager.onMessage(R.string.forgot_password_mobile_or_email_not_found);
                } else {
                    manager.onMessage(R.string.forgot_password_error_ws_message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                manager.onPostExecute();
                Timber.w(t);
                manager.onMessage(R.string.forgot_password_error_ws_message);
            }
        });
    }
}

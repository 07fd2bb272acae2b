/*
 * Hosts the multi-step registration flow: it builds an ordered list of step fragments and advances
 * through them with move(1) as the fragments and RegistrationDataManager report each step
 * finished. The base order is credentials (only when START_POINT is 0), then email or phone
 * verification depending on has_email_validation, then the code, then user info, and a photo step
 * outside ridesharing mode. After the account is created, community and ad-creation steps may be
 * appended. The flow index and three flags are saved and restored across recreation. Most user
 * actions are also sent as Mixpanel events through the injected tag manager.
 */
package com.is.android.views.authentication.registration;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.calberio.feature.interop.ridesharing.legacy.CreateAdCallback;
import com.calberio.feature.interop.ridesharing.legacy.CreateAdFragment;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.is.android.Parameters;
import com.is.android.R;
import com.is.android.data.remote.request.RegisterUserRequest;
import com.is.android.tools.Tools;
import com.is.android.views.authentication.AuthenticationManagerActivity;
import com.is.android.views.authentication.registration.callbacks.RegistrationDataManagerCallback;
import com.is.android.views.authentication.registration.callbacks.RegistrationFlowCallback;
import com.is.android.views.authentication.registration.fragments.CodeFragment;
import com.is.android.views.authentication.registration.fragments.CredentialsFragment;
import com.is.android.views.authentication.registration.fragments.EmailFragment;
import com.is.android.views.authentication.registration.fragments.JoinCommunityFragment;
import com.is.android.views.authentication.registration.fragments.PhoneFragment;
import com.is.android.views.authentication.registration.fragments.RegisterUserInfoFragment;
import com.is.android.views.authentication.registration.fragments.RegisterUserPhotoFragment;
import com.is.android.views.authentication.registration.fragments.RegistrationFlowBaseFragment;
import com.is.android.views.authentication.registration.fragments.communities.CommunitiesFragment;
import com.is.android.views.authentication.registration.manager.RegistrationDataManager;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class RegistrationManagerActivity extends AuthenticationManagerActivity<RegistrationDataManager> implements RegistrationFlowCallback, RegistrationDataManagerCallback , CreateAdCallback {

    /**
     * Intent extra read by initFlow: 0 or absent includes the credentials step, and any other
     * value starts the flow at email or phone verification.
     */
    public static final String START_POINT = "START_POINT";
    private static final String FLOW_CURRENT_INDEX = "com.is.android.views.authentication.registration.RegistrationManagerActivity.FLOW_CURRENT_INDEX";
    private static final String HAS_COMMUNITIES = "com.is.android.views.authentication.registration.RegistrationManagerActivity.HAS_COMMUNITIES";
    private static final String IS_REGISTERED = "com.is.android.views.authentication.registration.RegistrationManagerActivity.IS_REGISTERED";
    private static final String IS_DISPLAYING_CGU = "com.is.android.views.authentication.registration.RegistrationManagerActivity.IS_DISPLAYING_CGU";
    /**
     * Set by onUserCreated from the server answer; when true, the join-community and communities
     * steps were appended.
     */
    protected boolean hasCommunities;
    /**
     * Once true, the back key leaves for home instead of walking back through the steps.
     */
    protected boolean isRegistered;
    /**
     * While true, a back press pops the fragment without moving the flow index, and the flag is
     * then cleared.
     */
    protected boolean isDisplayingCGU;

    /**
     * Resolved through Koin only on the first getValue() call, i.e. the first tracked event.
     */
    private Lazy<SDKTagManager> tagManager = KoinJavaComponent.inject(SDKTagManager.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // currentIndexFlow is inherited; restoring it keeps the position among fragments after
            // recreation.
            currentIndexFlow = savedInstanceState.getInt(FLOW_CURRENT_INDEX);
            hasCommunities = savedInstanceState.getBoolean(HAS_COMMUNITIES);
            isRegistered = savedInstanceState.getBoolean(IS_REGISTERED);
            isDisplayingCGU = savedInstanceState.getBoolean(IS_DISPLAYING_CGU);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(FLOW_CURRENT_INDEX, currentIndexFlow);
        outState.putBoolean(HAS_COMMUNITIES, hasCommunities);
        outState.putBoolean(IS_REGISTERED, isRegistered);
        outState.putBoolean(IS_DISPLAYING_CGU, isDisplayingCGU);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initFlow(boolean move) {
        // Each initialisation starts unregistered with a new data manager and a new fragment list,
        // dropping any steps appended earlier.
        isRegistered = false;
        setDataManager(new RegistrationDataManager<>(this));

        fragments = new ArrayList<>();

        int startPoint = getIntent().getIntExtra(START_POINT, 0);
        if (startPoint == 0) {
            fragments.add(CredentialsFragment.newInstance(CredentialsFragment.class, this));
        }
        // The same resource flag chooses the channel in onRequestValidationCode and validateCode,
        // so the shown fragment and the web service call always agree.
        if (getResources().getBoolean(R.bool.has_email_validation)) {
            fragments.add(RegistrationFlowBaseFragment.newInstance(EmailFragment.class, this));
        } else {
            fragments.add(RegistrationFlowBaseFragment.newInstance(PhoneFragment.class, this));
        }
        fragments.add(RegistrationFlowBaseFragment.newInstance(CodeFragment.class, this));

        fragments.add(RegistrationFlowBaseFragment.newInstance(RegisterUserInfoFragment.class, this));

        if(hasUserManagementAndNotRidesharing()) {
            // The photo step is added only when ridesharing mode is off.
            fragments.add(RegistrationFlowBaseFragment.newInstance(RegisterUserPhotoFragment.class, this));
        }

        if (move) move(1);
    }

    // states
    @Override
    public void adCreated() {
        // Finishing ad creation ends registration by going to the home screen.
        showHome();
    }

    // urls
    @Override
    public void viewUrl(String url, int title) {
        Tools.openInternalViewInBrowser(this, url, title);
    }

    //photo
    @Override
    public void sendPhoto(Bitmap bitmap, String extension) {
        ((RegistrationDataManager) dataManager).sendPhotoToServer(bitmap, extension);
        tagManager.getValue().track(trackBuilder -> {
            trackBuilder.mixpanel(Events.CREATE_ACCOUNT_PICTURE.getValue(), builder -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });

    }

    //login
    @Override
    public void doLogin(String email, String password) {
        // The email and password arguments are not used here; the call only advances the flow.
        onNext();
    }

    //code
    @Override
    public void onRequestValidationCode(boolean sendAgain) {
        if (getResources().getBoolean(R.bool.has_email_validation)) {
            ((RegistrationDataManager) dataManager).callWSSendEmail(sendAgain);
        } else {
            ((RegistrationDataManager) dataManager).callWSSendPhone(sendAgain);
        }
        tagManager.getValue().track(trackBuilder -> {
            trackBuilder.mixpanel(Events.CREATE_ACCOUNT_CONFIRM.getValue(), builder -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });

    }

    @Override
    public void onValidationCodeSent() {
        // A sent code moves the flow on to the code-entry step.
        move(1);
    }

    @Override
    public void validateCode(String code) {
        if (getResources().getBoolean(R.bool.has_email_validation)) {
            ((RegistrationDataManager) dataManager).callWSCheckEmailCode(code);
        } else {
            ((RegistrationDataManager) dataManager).callWSCheckSmsCode(code);
        }
        tagManager.getValue().track(trackBuilder -> {
            trackBuilder.mixpanel(Events.CREATE_ACCOUNT_CODE.getValue(), builder -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });

    }

    @Override
    public void onCodeValidationSucceeded() {
        // A validated code moves the flow on to the user-info step.
        move(1);
    }

    //user info
    @Override
    public void sendUser() {
        tagManager.getValue().track(trackBuilder -> {
            trackBuilder.mixpanel(Events.CREATE_ACCOUNT_INFOS.getValue(), builder -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });
        // The user-info step is only sent here; onUserCreated moves the flow on once the server
        // answers.
        dataManager.sendUserToServer();
    }

    @Override
    public void onRegistrationDone() {
        // Sets the index to the last built step so move(1) goes one past it, e.g. with 5 fragments
        // the index becomes 4 and the move targets 5.
        currentIndexFlow = fragments.size() - 1;
        move(1);
    }

    //intro communities
    @Override
    public void chooseCommunity() {
        // The communities step is appended at the end and shown straight away.
        fragments.add(CommunitiesFragment.newInstance(this, true));
        move(1);
    }

    //social login
    @Override
    public void doSocialLogin() {
        onNext();
    }

    @Override
    public void onUserCreated(RegisterUserRequest registerUserRequest, boolean hasCommunities) {
        tagManager.getValue().track(trackBuilder -> {
            trackBuilder.mixpanel(Events.CREATE_ACCOUNT_DONE.getValue(), builder -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });
        this.hasCommunities = hasCommunities;
        isRegistered = true;

        // Extra steps go after the existing list, so move(1) reaches them in the order added.
        if (hasCommunities) {
            fragments.add(RegistrationFlowBaseFragment.newInstance(JoinCommunityFragment.class, this));
            fragments.add(CommunitiesFragment.newInstance(this, true));
        }

        // In ridesharing mode without quick ad creation, an ad-creation step is appended with its
        // bypass button enabled through the bundle argument.
        if (Parameters.isRidesharingMode(this) && !Parameters.quickCreateAdView(this)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("args_bypass_button", true);
            CreateAdFragment caf = CreateAdFragment.newInstance(bundle, RegistrationManagerActivity.this);
            fragments.add(caf);
        }
        move(1);
    }

    //photo
    @Override
    public void skipPhotoUpload() {
        move(1);
    }

    @Override
    public void onPhotoUploaded() {
        move(1);
    }

    @Override
    public void onFlowEnded() {
        // RESULT_OK tells the calling screen that registration completed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        int fragmentCount = getSupportFragmentManager().getBackStackEntryCount();
        // Order matters: a registered user always goes home, a back stack of one or none closes
        // the activity, and otherwise one fragment is popped.
        if (isRegistered) {
            showHome();
        } else if (fragmentCount <= 1){
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
            if (!isDisplayingCGU) {
                currentIndexFlow--;
            }
            isDisplayingCGU = false;
        }
    }

    /**
     * Despite its name, this checks only that ridesharing mode is off.
     */
    private boolean hasUserManagementAndNotRidesharing() {
        return !Parameters.isRidesharingMode(this);
    }

}

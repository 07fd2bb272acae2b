/*
 * Runs the app's main screen: a bottom bar whose tabs are root fragments driven by a
 * NavController, a bottom sheet that shows its own chain of fragments, and a central primary
 * action button that opens a hub. onCreate builds the bar, the controller and the sheet, then asks
 * the view model for the start fragments. They are installed by startActivityFragments only while
 * canInitialiseFragments is true; otherwise they are parked in the view model until onResume or
 * onNewIntent. After installation, links, notification extras and shortcut actions from the intent
 * are routed once the network has loaded, and view model events drive badges, dialogs and
 * navigation.
 */
package com.`is`.android.views

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calberio.commonservices.ApiAvailability
import com.calberio.core.domain.NavigateToTripSearchFragmentUseCase
import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.core.feature.rocket.RocketBottomSheetMenuItem
import com.calberio.core.feature.rocket.RocketExternalAction
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.util.CoreActivity
import com.calberio.core.util.Feature
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.util.views.ViewOutlineProvider
import com.calberio.feature.interop.islogger.IScheduleLoggerUseCase
import com.calberio.feature.interop.maas.RedirectToMaas
import com.calberio.log.Timber
import com.calberio.mixpanelcollector.MixpanelDelegate
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener
import com.calberio.navigation.bottomsheet.BottomSheetFragment
import com.calberio.navigation.bottomsheet.BottomSheetNavigation
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.setBottomScrollingInsets
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.databinding.MainCalbeRioActivityBinding
import com.`is`.android.domain.launchSearch
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.trip.TripParameter
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.helper.DeepLinkingHelper
import com.`is`.android.infrastructure.config.FCMConfig
import com.`is`.android.infrastructure.fcm.DefaultMessagingListener
import com.`is`.android.infrastructure.fcm.FcmMessageType
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getThemeColor
import com.`is`.android.tools.MapTools
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.bottommenu.BottomMenuViewModel
import com.`is`.android.views.bottommenu.data.model.BottomMenuItem
import com.`is`.android.views.disruptions.DisruptionDetailFragment
import com.`is`.android.views.disruptions.GeneralNetworkTrafficTabFragment
import com.`is`.android.views.guiding.GuidingFragment
import com.`is`.android.views.launchnews.LaunchNewsFragment
import com.`is`.android.views.ridesharing.AdViewModel
import com.`is`.android.views.roadmapv2.RoadMapFragment
import com.`is`.android.views.rocket.rockethub.RocketPrimaryContainer
import com.`is`.android.views.rocket.rockethub.RocketView
import com.`is`.android.views.rocket.ui.RocketHubFragment
import com.`is`.android.views.rocket.ui.RocketHubViewModel
import com.`is`.android.views.schedules.SchedulesTabFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.`is`.android.views.user.UserViewModel
import com.`is`.android.views.userjourneys.UserJourneysTabFragment
import com.`is`.android.views.userjourneys.navigation.DynamicRideShareReceiver
import com.ncapdevi.fragnav.BottomBarOptions
import com.ncapdevi.fragnav.FABOptions
import com.ncapdevi.fragnav.FragmentInstantiator
import com.ncapdevi.fragnav.NavComponentOptions
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavListener
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.NavigationInteractions
import com.ncapdevi.fragnav.NotificationState
import com.ncapdevi.fragnav.TabLayoutOptions
import com.ncapdevi.fragnav.ToolbarOptions
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions

import dev.chrisbanes.insetter.doOnApplyWindowInsets

import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Acts as the NavListener that fragments report their toolbar and tab needs to, as both bottom bar
 * listeners, as the BottomSheetFlowListener through which fragments drive the sheet, and as the
 * RocketExternalAction target. It is open, and viewModel, initDeepLink, defaultToolbarOptions and
 * getBottomBarLabelVisibility can be overridden by a subclass.
 */
open class MainCalbeRio : BaseActivity(),
        NavListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener,
        BottomSheetFlowListener, RocketExternalAction {


    /**
     * Inflated in onCreate before setBottomBar, setNavController and initBottomSheetBehavior run,
     * because all three read views from it.
     */
    internal lateinit var binding: MainCalbeRioActivityBinding


    private val apiAvailability: ApiAvailability by inject()
    private val sharedPreferences: SharedPreferences by inject()
    private val rocketHandler: RocketView by inject()
    internal val rocketViewModel: RocketHubViewModel by viewModel()
    private val dispatcherProvider: CoroutinesDispatcherProvider by inject()
    private val bottomMenuViewModel: BottomMenuViewModel by viewModel()
    /**
     * Null when no RedirectToMaas is registered in Koin; a MaaS intent then only logs a warning in
     * onNewIntent.
     */
    private val redirectIntentToMaas: RedirectToMaas? by getKoin().injectOrNull()


    /**
     * Built with this activity as its Koin parameter and used by onStart; fragments get their own
     * instance through the remoteConfigCallback in setNavController.
     */
    private val fcmConfig: FCMConfig by inject { parametersOf(this) }
    /**
     * Optional Koin lookup; when present it is invoked once, as the last step of onCreate.
     */
    private val scheduleLogger: IScheduleLoggerUseCase? by getKoin().injectOrNull()
    /**
     * Lazy, so getAll runs on the first checkDeeplink call rather than when the activity is
     * constructed.
     */
    private val deepLinkInterceptors: List<DeepLinkInterceptorInterface> by lazy {
        getKoin().getAll<DeepLinkInterceptorInterface>()
    }


    /**
     * Null until setNavController runs in onCreate. The navController getter force-unwraps it, so
     * code that may run earlier or during teardown uses this nullable field instead.
     */
    private var _navController: NavController? = null
    /**
     * Pairs each bottom bar menu item with its root fragment; filled in setNavController.
     * checkShortcutsIntent searches it for the home-around-me root, and endRocketAnimationIfNeeded
     * compares fragment tags against it.
     */
    var rootFragments: List<Pair<MenuItem, Fragment>> = mutableListOf()

    /**
     * Created by initDeepLink inside startActivityFragments; checkDeeplink does nothing while it
     * is null. It is released in onDestroy and after every trip link.
     */
    var deepLinkingHelper: DeepLinkingHelper? = null
    /**
     * Created in onCreate, registered on the application context in onResume and unregistered in
     * onPause, so ride-sharing messages reach it only while the screen is resumed.
     */
    private var modalViewReceiver: DynamicRideShareReceiver? = null


    // Bottom Sheet
    override val bottomSheetNavigation =
            BottomSheetNavigation(supportFragmentManager, R.id.fragmentBottomSheetContainer)
    /**
     * Set by initBottomSheetBehavior. Its HIDDEN state tells onBackPressed whether back goes to
     * the tab stack or to the sheet flow.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null


    /**
     * Starts false and is set to null by onPrimaryActionClick; openPrimaryActionViewEvent is
     * ignored only while it is true.
     */
    private var primaryActionViewOpened: Boolean? = false

    private var startAppLater = false

    // A section tapped while a first launch loads the network: a later tap replaces it.
    private var pendingSection: Job? = null


    /**
     * Open so a subclass can supply its own view model. It carries the start-up handshake:
     * canInitialiseFragments, fragmentsToInitialize and launchStartFlow.
     */
    open val viewModel: MainActivityViewModel by viewModel()
    protected val userViewModel: UserViewModel by viewModel()


    /**
     * The order matters: views are inflated, then the bar, the controller and the sheet are set
     * up, and only then is the start flow launched, whose callback may install fragments into the
     * controller.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate - $savedInstanceState")
        super.onCreate(savedInstanceState)

        // create the receiver in onCreate
        modalViewReceiver = DynamicRideShareReceiver(this)


        // Also set in onPause, so the flag is set again each time the screen leaves the
        // foreground.
        CoreActivity.setNotResumedFromInstantAppActivity(true)

        binding = MainCalbeRioActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // setBottomBar must run before setNavController, because the controller takes
        // binding.bottomNavigation and its menu supplies the root fragments.
        setBottomBar()
        setNavController()
        initBottomSheetBehavior()

        // PreStart
        registerPreStartUI()

        // init App
        Timber.d("launchStartFlow")
        // The callback receives the start fragments. When state has already been saved
        // (canInitialiseFragments false), the list is parked in the view model and
        // resumeInitFragments installs it from onResume or onNewIntent, so no fragment transaction
        // is committed between onSaveInstanceState and the next resume.
        viewModel.launchStartFlow { fragments ->
            if (viewModel.canInitialiseFragments) {
                startActivityFragments(fragments)
            } else {
                viewModel.fragmentsToInitialize = fragments
            }
        }
        // A network plans request in the launching intent is opened right away, without waiting
        // for the network as the other intent routes in startActivityFragments do.
        intent?.run {
            if (hasExtra("NAVIGATION_GO_TO_NETWORK_PLANS")) {
                intentToNetworkPlans(this)
            }
        }

        // Runs only when a logger is registered in Koin.
        scheduleLogger?.invoke()
    }

    /**
     * Installs the start fragments and then wires everything that needs them: the primary action,
     * the deep-link helper, intent routing, the FCM token, the UI observers and tagging. It is
     * reached from the start-flow callback or from resumeInitFragments.
     */
    private fun startActivityFragments(fragments: List<NavigationFragment>) {
        navController.initialize(fragments = fragments)

        // Both translucent flags are cleared once real content is shown, so the bars no longer
        // draw over it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        setupPrimaryActionView()
        initDeepLink()
        // The screens that a link, a notification or a shortcut opens read the network, which a
        // first launch has not loaded yet: they open once it is there.
        lifecycleScope.launch(dispatcherProvider.main) {
            // first() suspends until loadNetwork emits once; the intent checks below then run on
            // the main dispatcher. If the lifecycle scope is cancelled first, none of them run.
            viewModel.loadNetwork().first()
            checkDeeplink()

            // A disruption found in the extras is pushed as a detail screen; when no key matches,
            // nothing is pushed.
            checkDisruptionDetailIntent()?.let { _navController?.navigate(it) }
            checkShortcutsIntent()
            checkNextDeparturesFragmentIntent()
        }
        // Sends the token only when the conditions in updateTokenFCM all hold.
        updateTokenFCM()

        // These observers are registered only after the fragments are installed, so their
        // navigation events always find an initialised controller.
        registerUI()
        registerTagging()
        registerFavoritesTagging()

        viewModel.initWootricSDK(this)

        // Launched separately from the routing coroutine, so app start configuration does not wait
        // for the network.
        lifecycleScope.launch(dispatcherProvider.main) { viewModel.configureAppStart() }
    }

    override fun onStart() {
        Timber.d("onStart")
        super.onStart()
        // A repeating fetch tied to this activity is started here on every onStart.
        fcmConfig.fetchRemoteConfigLoop(this)
        // Fetch the RemoteConfig once too
        fcmConfig.fetchRemoteConfigOnce(this)

        // Init Global UserViewModel
        userViewModel

        // Fades the container background from the splash colour to grey_100 over 200 ms;
        // ArgbEvaluator interpolates each channel, and every frame sets the background. It runs on
        // every onStart, so coming back to the app replays the fade.
        ValueAnimator.ofObject(
                ArgbEvaluator(),
                getCompatColor(R.color.splash_screen_color),
                getCompatColor(R.color.grey_100)
        ).apply {
            duration = 200L
            addUpdateListener { animation ->
                binding.frameContainer.setBackgroundColor(animation.animatedValue as Int)
            }
        }.run {
            start()
        }
    }

    /**
     * The insets listener and the receiver are set up on each resume. canInitialiseFragments is
     * then reopened, and any parked fragments are installed.
     */
    public override fun onResume() {
        Timber.d("onResume")
        super.onResume()
        dispatchWindowInsetsForChildren()

        // Listens for three ride-sharing FCM actions; the matching unregister is in onPause.
        applicationContext.registerReceiver(modalViewReceiver, IntentFilter().also {
            it.addAction(FcmMessageType.PASSENGERSTARTED.type)
            it.addAction(FcmMessageType.DRIVERSTARTED.type)
            it.addAction(FcmMessageType.UPDATEPOSITION.type)
        })

        // Set before resumeInitFragments: from now on, a start-flow result is installed directly
        // instead of parked.
        viewModel.canInitialiseFragments = true
        resumeInitFragments()
    }

    /**
     * The parked list is cleared before it is installed, so a second call from onResume or
     * onNewIntent does nothing instead of initialising the controller twice.
     */
    private fun resumeInitFragments() {
        viewModel.fragmentsToInitialize?.let {
            viewModel.fragmentsToInitialize = null
            startActivityFragments(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // After state is saved, start-flow results are parked until the next onResume.
        viewModel.canInitialiseFragments = false
        // The controller writes its own stack state into the same bundle.
        _navController?.onSaveInstanceState(outState)
    }

    public override fun onPause() {
        super.onPause()
        CoreActivity.setNotResumedFromInstantAppActivity(true)
        // Unregister the ride sharing receiver
        try {
            applicationContext.unregisterReceiver(modalViewReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.w(e)
        }
    }

    /**
     * The helper is released and the shared database closed before the base class tears the
     * activity down.
     */
    public override fun onDestroy() {
        deepLinkingHelper?.release()
        Contents.get().database.close()
        super.onDestroy()
    }

    /**
     * Back is handled by the first matching layer: a visible bottom sheet menu is hidden; if the
     * bottom sheet is hidden, the tab stack handles it; otherwise the sheet flow steps back.
     */
    override fun onBackPressed() {
        if (BottomSheetMenu.isVisible(this)) {
            BottomSheetMenu.hide(this)
        } else if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            // The stack is popped only when the controller's onBackPressed returns true. If it
            // returns false, or the controller is null, nothing else happens for this press.
            if (_navController?.onBackPressed() == true) {
                if (_navController?.popBack() == false) {
                    // If it's the last Fragment, than just exit
                    moveTaskToBack(true)
                }
                // Records whichever fragment is now on top of the controller.
                currentFragment = _navController?.currentFragment
            }
        } else {
            // The sheet is in some state other than HIDDEN, so back moves one step back in its
            // flow, and goBack hides the sheet when nothing comes before.
            goBack()
        }
    }


    /**
     * setIntent comes first, so every check below and checkDeeplink read the new intent. Unlike
     * startActivityFragments, these routes do not wait for the network. The user journeys, network
     * plans and MaaS branches exclude each other, while the disruption and next-departures checks
     * run whenever there are extras, and deep links are checked even without them.
     */
    override fun onNewIntent(intent: Intent?) {
        Timber.d("onNewIntent - $intent")
        super.onNewIntent(intent)
        setIntent(intent)

        resumeInitFragments()

        if (intent?.extras != null) {
            if (intent.hasExtra(FRAGMENT_TYPE_INTENT)) {
                val bundle = intent.extras
                // getInt returns 0 for a missing key, and only FRAGMENT_USER_JOURNEYS (1) opens a
                // screen.
                val fragmentType = bundle!!.getInt(FRAGMENT_TYPE_INTENT)
                if (fragmentType == FRAGMENT_USER_JOURNEYS) {
                    _navController?.navigate(UserJourneysTabFragment.newInstance())
                }
            } else if (intent.hasExtra("NAVIGATION_GO_TO_NETWORK_PLANS")) {
                intentToNetworkPlans(intent)
            } else if (intent.hasExtra("MAAS_EXTRA_ACTION_NAME")) {
                // The warning is logged whenever the left side is null, which includes the case
                // where no implementation is registered.
                redirectIntentToMaas?.invoke(intent, this, navController)
                        ?: Timber.w(
                                IllegalStateException("Received MaaS intent but without any RedirectToMaas implementation.")
                        )
            }


            checkDisruptionDetailIntent()?.let { _navController?.navigate(it) }

            checkNextDeparturesFragmentIntent()
        }

        checkDeeplink()
    }

    /**
     * Checks three places in order and returns the first match as a detail fragment, or null. For
     * example, extras holding both message_code and disruption_id take the first branch. The first
     * two branches pass all extras as arguments, and the third passes only the bundle nested under
     * AIRSHIP_EXTRA_PUSH_MESSAGE_BUNDLE.
     */
    protected fun checkDisruptionDetailIntent(): NavigationFragment? {
        Timber.d("Checking the intent for disruptions")
        return when {
            intent.extras?.containsKey("message_code") == true -> {
                Timber.d("Regular disruption found")
                getDisruptionDetailFragment(intent.extras!!)
            }

            intent.extras?.containsKey("disruption_id") == true -> {
                Timber.d("Regular disruption found")
                getDisruptionDetailFragment(intent.extras!!)
            }

            intent.extras?.getBundle(AIRSHIP_EXTRA_PUSH_MESSAGE_BUNDLE)?.containsKey("disruption_id") == true -> {
                Timber.d("Airship disruption found")
                getDisruptionDetailFragment(intent.extras?.getBundle(AIRSHIP_EXTRA_PUSH_MESSAGE_BUNDLE)!!)
            }

            else -> null
        }
    }

    /**
     * Opens the network plans screen by class name, with all of the intent's extras as its
     * arguments.
     */
    private fun intentToNetworkPlans(intent: Intent) {
        navController.navigateToFeatureFragment(
                "com.calberio.feature.transport.networkplans.ui.NetworkPlansTabFragment",
                intent.extras
        )
    }

    /**
     * Reads the intent action and compares it with the four shortcut constants; a null or unknown
     * action does nothing.
     */
    private fun checkShortcutsIntent() {
        intent.action?.let {
            when (it) {
                ACTION_SHORTCUT_SCHEDULES -> navController.navigate(SchedulesTabFragment.newInstance())
                ACTION_SHORTCUT_SEARCH -> (navController.currentFragment as NavigationFragment).launchSearch()
                ACTION_SHORTCUT_INFO_TRAFFIC -> navController.navigate(GeneralNetworkTrafficTabFragment.newInstance())
                ACTION_SHORTCUT_AROUNDME -> {
                    // The current tab's stack is popped to its root before the home fragment is
                    // opened by class name.
                    navController.popBackToRootFragment()
                    navController.navigateToFeatureFragment(
                            "com.calberio.homearoundme.ui.home.HomeFragment"
                    )
                    // Around me opens once the home root is resumed: after a start screen is popped
                    // that takes longer than 100 ms.
                    rootFragments.firstOrNull { it.second is Feature.HomeAroundMe.HomeListener }?.second?.lifecycleScope
                            ?.launchWhenResumed { HomeAroundMeLauncher.run() } ?: Handler().postDelayed(HomeAroundMeLauncher, 100)
                }
                else -> Unit
            }
        }
    }

    /**
     * Skipped entirely while the controller has not been created.
     */
    private fun checkNextDeparturesFragmentIntent() {
        if (intent.hasExtra("intent_key_sa_id")) {
            // Missing coordinates default to 0.0. The helper clears the stop and line of the
            // departures opened before, as every other opening does.
            if (_navController != null) NextDeparturesNavigationHelper.launchFragment(
                    this,
                    null,
                    intent.getStringExtra("intent_key_sa_id"),
                    intent.getStringExtra("intent_key_sa_name"),
                    intent.getDoubleExtra("intent_key_sa_lat", 0.0),
                    intent.getDoubleExtra("intent_key_sa_lon", 0.0)
            )
        }
    }

    /**
     * The controller gets the key first, and the base class handles it only when the controller
     * does not consume it.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (_navController?.onKeyUp(keyCode, event) == true) true else super.onKeyUp(keyCode, event)
    }


    //region ---------------------------------------- UI -----------------------------------------

    private fun registerPreStartUI() {
        // Registered in onCreate before the start flow is launched, so a rooted device is reported
        // even before any fragment is installed.
        viewModel.rootedDeviceDetectedEvent.observeEvent(this) {
            showRootedDeviceDialog()
        }
    }

    private fun registerUI() {
        viewModel.launchNewsEvent.observeEvent(this) {
            navController.navigate(
                    LaunchNewsFragment(), options = FragNavTransactionOptions
                    .Builder()
                    .customAnimations(
                            R.animator.anim_fade_in, R.animator.anim_fade_out,
                            R.animator.anim_fade_in, R.animator.anim_fade_out
                    ).build()
            )
        }

        // Maps the disruption state to a badge amount: Number(3) gives 3, Dot gives -1, and Hidden
        // gives 0, which removes the badge in setBottomNavigationCounter.
        viewModel.disruptionCounter.observeEvent(this, {
            setBottomNavigationCounter(R.id.navigation_disruptions, when (it) {
                is NotificationState.Number -> it.value
                is NotificationState.Dot -> -1
                is NotificationState.Hidden -> 0
            })
        })

        // User
        if (resources.getBoolean(R.bool.has_ridesharing_features)) {
            // Observed only in builds with ride-sharing features; displayNotificationCounter picks
            // which bar item shows the count.
            userViewModel.notificationCount.observe(this, Observer {
                displayNotificationCounter(it, resources.getBoolean(R.bool.has_ridesharing_and_transport))
            })
        }

        viewModel.startGuiding.observeEvent(this) {
            navController.navigate(GuidingFragment())
        }

        userViewModel.userConnectedEvent.observeEvent(this) {
            // When the user is not connected and login is mandatory, an authentication screen is
            // pushed. It is created by reflection, so that class needs a no-argument constructor.
            if (!it && resources.getBoolean(R.bool.has_login_mandatory)) {
                _navController?.pushFragment(Feature.Authentication.getMainClass(this).java.newInstance())
            }
        }

        // Rocket
        rocketViewModel.goToAroundMeEvent.observeEvent(this) {
            onGoToAroundMe(it)
        }

        rocketViewModel.openBottomMenuEvent.observeEvent(this) {
            onOpenBottomMenu(it)
        }

        rocketViewModel.openPrimaryActionViewEvent.observeEvent(this) {
            // Returns from this event only; later events are still observed.
            if (primaryActionViewOpened == true) return@observeEvent
            onPrimaryActionClick()
        }

        rocketViewModel.launchSearchEvent.observeEvent(this) {
            (_navController?.currentFragment as NavigationFragment).launchSearch()
        }

        rocketViewModel.animatePrimaryAction.observeEvent(this) {
            // The animation runs in the activity's lifecycle scope on the two animate views;
            // endRocketAnimationIfNeeded stops it once a non-root fragment resumes.
            rocketHandler.startAnimation(
                    lifecycleScope,
                    listOf<View>(
                            binding.animateItemFirst,
                            binding.animateItemSecond
                    )
            )
        }

        // BottomMenu
        bottomMenuViewModel.showLoginDialog.observeEvent(this) {
            onShowLoginDialog()
        }
    }

    /**
     * Each handler here is constructed with the activity and invoked at once with its argument.
     */
    private fun showRootedDeviceDialog() = PreStartUiHandler(this)(Unit)

    // Around me opens on the chosen category, or as it is when none is given.
    private fun onGoToAroundMe(category: ProximityFilters.Category?) =
            category?.let(HomeAroundMeHandler(this)) ?: HomeAroundMeLauncher.run()

    /**
     * A null item list is passed on as an empty list.
     */
    private fun onOpenBottomMenu(items: List<RocketBottomSheetMenuItem>?) = RocketMenuHandler(this)(items.orEmpty())

    private fun onShowLoginDialog() = LoginRequiredHandler(this)(Unit)

    private fun registerTagging() {
        // The debug taggers preference defaults to false when it has never been written.
        val debugTaggers = sharedPreferences.getBoolean("tag_debuggers_enabled", false)

        viewModel.sdkTagManager.initDebug(this, debugTaggers)
    }

    private fun registerFavoritesTagging() {
        // Each favourites update recomputes three properties: whether a home and a work favourite
        // exist, and how many favourites there are in total. Null data gives false, false and 0.
        // Nothing is sent unless the tag manager's delegate is a MixpanelDelegate.
        viewModel.favoriteManager.favoritePlaces.observe(this, Observer { res ->
            (viewModel.sdkTagManager.mixpanelDelegate as? MixpanelDelegate)?.let {
                val hasFavoriteHome = res.data?.any { place -> place.picto == FavoritePlace.Icon.HOME } ?: false
                val hasFavoriteWork = res.data?.any { place -> place.picto == FavoritePlace.Icon.WORK } ?: false
                val favoriteNumber = res.data?.size ?: 0

                it.setFavoriteProperties(hasFavoriteHome, hasFavoriteWork, favoriteNumber)

                it.identifyPeople()
            }
        })
    }

    //endregion ------------------------------------------------------------------------------------

    //region ------------------------------------ NAVIGATION -------------------------------------

    open fun initDeepLink() {

        // Open for subclasses; an override must set deepLinkingHelper, or checkDeeplink does
        // nothing.
        deepLinkingHelper = DeepLinkingHelper(this)
    }

    /**
     * Builds the controller around this screen's views. The bottom action views are given only
     * when the bottom menu has a rocket spacing item, and the FAB is never given. It then sets
     * four default option sets (toolbar, tab layout, bottom bar, FAB) and the root fragments taken
     * from the bottom bar menu.
     */
    private fun setNavController() {
        _navController = NavController(
                activity = this, fragmentContainerId = R.id.frame_container, appBarLayout = binding.mainInstantAppBarLayout,
                collapsingToolbarLayout = binding.mainInstantCollapsingToolbarLayout,
                toolbar = binding.mainInstantToolbar,
                tabLayout = binding.tabLayout,
                floatingActionButton = null,
                bottomActionViews = getPrimaryActionButton()?.let { listOf(it, binding.primaryBottomBarIcon) },
                bottomView = binding.bottomNavigation,
                remoteConfigCallback = object : NavigationFragment.RemoteConfigCallback {
                    override fun onRemoteConfigNeeded(fragment: NavigationFragment) {
                        Timber.d("Reinstatiating an FCM Config tied to the lifecycle of the fragment")
                        // Each fragment that asks gets a new FCMConfig from Koin, parameterised
                        // with that fragment rather than the activity.
                        getKoin().get<FCMConfig> { parametersOf(fragment) }.fetchRemoteConfig(fragment)
                    }
                },
                fragmentInstantiator = object : FragmentInstantiator {
                    override fun <T : Fragment> instantiate(clazz: KClass<T>): T? {
                        // Fragments come from Koin, and the result is null when no definition
                        // exists for the class.
                        return getKoin().getOrNull(clazz)
                    }
                },
                onNavigation = { defaultToolBarFor(it) })

        val defaultToolbarLayout = mutableListOf<NavComponentOptions>()
        defaultToolbarLayout.add(defaultToolbarOptions())

        // The pair holds the normal tab text colour with its alpha replaced by an integer resource
        // (0 to 255; for example, 128 is about half opaque), followed by the selected text colour.
        defaultToolbarLayout.add(
                TabLayoutOptions(
                        tabIndicatorColor = getThemeColor(R.attr.tabLayoutIndicatorColor),
                        selectedTabTextColorPair = Pair(ColorUtils.setAlphaComponent(getThemeColor(R.attr.tabLayoutTextNormalColor), resources.getInteger(R.integer.tabLayoutTextNormalAlpha)),
                                getThemeColor(R.attr.tabLayoutTextSelectedColor)),
                        backgroundColor = getThemeColor(R.attr.toolbarForegroundColor)))
        defaultToolbarLayout.add(BottomBarOptions())
        defaultToolbarLayout.add(FABOptions())
        _navController?.setDefaultOptions(defaultToolbarLayout)

        Timber.d("getBottomBarFragments")
        // The root fragments depend on the inflated menu, so binding.bottomNavigation must already
        // be set up; they are stored in rootFragments for later lookups.
        rootFragments = bottomMenuViewModel.getBottomBarFragments(getKoin(), binding.bottomNavigation.menu)
        _navController?.setRootFragments(rootFragments)
        Timber.d("rootFragments added : $rootFragments")
    }

    // Each navigation is reported to the Flipper navigation plugin, when there is one.
    private fun defaultToolBarFor(fragmentName: String) = FragmentNavigationHandler(this)(fragmentName)

    /**
     * Returns the primary action button when the bottom menu has a rocket spacing
     */
    private fun getPrimaryActionButton(): View? {
        // Any RocketSpacing item in the bottom menu enables the primary button; otherwise the
        // controller gets no bottom action views.
        return if (bottomMenuViewModel.bottomMenuItems.any { it is BottomMenuItem.RocketSpacing }) binding.primaryBottomBarButton else null
    }

    /**
     * Default toolbar styling, overridable by subclasses; colours are resolved from theme
     * attributes at call time.
     */
    open fun defaultToolbarOptions(): ToolbarOptions = ToolbarOptions(
            foregroundColor = getThemeColor(R.attr.toolbarForegroundColor),
            titleTextColor = R.attr.toolbarForegroundColor,
            tintColorStateList = getThemeColor(R.attr.toolbarIconColor),
            backgroundDrawableResource = R.drawable.toolbar_gradient_background,
            toolbarIconId = R.drawable.ic_arrow_back_white_24dp
    )


    /**
     * The rocket handler receives the button, its icon and the content container; tapping the
     * button follows the same path as the open event from the view model.
     */
    private fun setupPrimaryActionView() {
        rocketHandler.initWithViews(
                RocketPrimaryContainer(
                        binding.primaryBottomBarButton, binding.primaryBottomBarIcon,
                        binding.frameContainer
                )
        )
        binding.primaryBottomBarButton.setOnClickListener { onPrimaryActionClick() }
    }

    /**
     * Marks the primary action as not open, tracks the click, then pushes the hub fragment.
     */
    private fun onPrimaryActionClick() {
        primaryActionViewOpened = null

        viewModel.sdkTagManager.track(PrimaryActionClickTracker)

        navController.navigate(RocketHubFragment())
    }

    private fun dispatchWindowInsetsForChildren() {
        // Called on every onResume, which sets the listener again; each time insets arrive, every
        // child of the container receives the same insets.
        binding.frameContainer.doOnApplyWindowInsets { view, insets, _ ->
            // Forward the insets to every child of the container
            (view as ViewGroup).children.forEach { child -> ViewCompat.dispatchApplyWindowInsets(child, insets) }
        }
    }

    private fun updateTokenFCM() {
        // All three must hold; a null userConnected counts as not connected.
        if (MapTools.checkPlayServices(this, apiAvailability) && NetworkIds.isRideSharing() && userViewModel.userConnected == true) {
            DefaultMessagingListener.updateTokenToServer(this)
        }
    }

    /**
     * This activity handles both selection and reselection, and the toolbar starts with no
     * navigation icon.
     */
    private fun setBottomBar() {
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this)
        binding.bottomNavigation.setOnNavigationItemReselectedListener(this)
        binding.bottomNavigation.labelVisibilityMode = getBottomBarLabelVisibility()
        binding.mainInstantToolbar.navigationIcon = null
    }

    open fun getBottomBarLabelVisibility(): Int {
        // A boolean resource decides whether labels are shown or hidden.
        return if (resources.getBoolean(R.bool.has_bottom_items_with_label)) LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        else LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED
    }

    /**
     * Only 0 removes the badge; any other amount, including the -1 used for a dot, is passed on
     * with the colorPrimary attribute.
     */
    private fun setBottomNavigationCounter(target: Int, amount: Int) {
        if (amount == 0) {
            _navController?.removeBottomBarNotification(target)
        } else {
            _navController?.setBottomBarNotification(
                    target,
                    amount,
                    R.attr.colorPrimary
            )
        }

    }

    /**
     * A null counter becomes 0 and removes the badge. Builds with both ride sharing and transport
     * badge the menu item, and other builds badge the notification item.
     */
    private fun displayNotificationCounter(counter: Int?, isRidesharingAndTransportApp: Boolean) {
        setBottomNavigationCounter(if (isRidesharingAndTransportApp) R.id.navigation_menu else R.id.navigation_notification, counter
                ?: 0)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Debug tagging is set up again with the stored preference only when request 230
            // returns and overlay drawing is now allowed.
            230 -> if (Settings.canDrawOverlays(this)) {
                viewModel.sdkTagManager.initDebug(this, sharedPreferences.getBoolean("tag_debuggers_enabled", false))
            }
        }
    }
    //endregion

    //region -------------------------------------- DeepLinks ------------------------------------


    private fun getDisruptionDetailFragment(extra: Bundle): NavigationFragment {
        // The flag is put into the bundle it is given, and that bundle becomes the arguments, so
        // keys such as disruption_id reach the detail screen.
        val disruptionDetailFragment = DisruptionDetailFragment.newInstance()
        val bundle = extra
        bundle.putBoolean("disable_navigation", true)
        disruptionDetailFragment.arguments = bundle
        return disruptionDetailFragment as NavigationFragment
    }

    /**
     * Does nothing until initDeepLink has created the helper. The helper parses the intent with
     * the registered interceptors and reports back through the callbacks below.
     */
    private fun checkDeeplink() {
        deepLinkingHelper?.checkDynamicLink(intent, deepLinkInterceptors, object : DeepLinkingHelper.OnDeepLinkParsed {
            override fun onResetPasswordRequested(email: String?, token: String?) {
                _navController?.navigate(
                        Feature.Authentication.getResetPasswordClass(this@MainCalbeRio).newInstance(),
                        bundleOf(
                                "PASSWORD_REQUEST_EMAIL" to email,
                                "PASSWORD_REQUEST_TOKEN" to token
                        ))
            }

            override fun onTripCreated(dialog: ProgressDialog?, tripParameter: TripParameter?) {
                dialog?.dismiss()
                // A link counts as valid with a destination and either time; the origin is not
                // checked here.
                if (isAValidTripParameter(tripParameter)) {
                    // The stored trip parameters are cleared and then replaced by those from the
                    // link.
                    Contents.get().clearTripParameters()
                    Contents.get().tripParameters = tripParameter

                    try {
                        // A null origin throws inside this try and ends in the generic error
                        // toast, like any other failure of the use case.
                        // The link gives a departure or an arrival time.
                        val date = tripParameter!!.departureTime?.let { JourneyRequest.RouteDateType.DepartureAt(it) }
                                ?: JourneyRequest.RouteDateType.ArrivalBy(tripParameter.arrivalTime)
                        // The use case is fetched from Koin on each link and opens trip search
                        // with both places and the chosen date type.
                        getKoin().get<NavigateToTripSearchFragmentUseCase>().invoke(navController, tripParameter.from!!.toNewPoi(), tripParameter.to.toNewPoi(), date)
                    } catch (e: Exception) {
                        Toast.makeText(this@MainCalbeRio, R.string.error_generic, Toast.LENGTH_SHORT).show()
                    }

                } else {
                    Toast.makeText(this@MainCalbeRio, R.string.deep_link_malformed_error_message, Toast.LENGTH_SHORT).show()
                }
                // Released after every trip link, whether it was valid or not.
                deepLinkingHelper?.release()
            }

            override fun onJourneyCreated(journey: Journey?) {
                // Returns when the journey or its ad list is null or empty. Otherwise the ad list
                // is reset, only the first ad becomes current, and its detail opens read-only.
                if (journey?.rideSharingAdResults.orEmpty().isEmpty()) return
                val rideSharingAdResults = journey!!.rideSharingAdResults!!
                val adViewModel = getViewModel<AdViewModel>()
                adViewModel.ads = ArrayList()
                adViewModel.currentAd = rideSharingAdResults[0].ad
                _navController?.navigateToFeatureFragment(
                        "com.calberio.ridesharing.legacy.ads.AdDetailFragment",
                        bundleOf("intent_context" to RideSharingAd.Context.RESULTS_READ_ONLY_DETAILS)
                )
            }

            override fun onDisplayFavoriteJourney(favoriteJourneyName: String?) {
                // A link without a favourite journey name opens nothing.
                if (favoriteJourneyName == null) return
                _navController?.navigate(RoadMapFragment.newInstance(favoriteJourneyName))
            }

            override fun onGuidingArgsCreated() {
                viewModel.onGuidingArgsCreated()
            }

            override fun onCompletePayment() {
                try {
                    // When the payment fragment class cannot be loaded, the failure is only
                    // logged.
                    navController.navigateToFeatureFragment("com.calberio.android.eticketing.ui.deeplink.PaymentDeepLinkFragment")
                } catch (e: ClassNotFoundException) {
                    Timber.w(e)
                }

            }

            // Lets the helper push any fragment it builds straight onto the controller.
            override fun navigateTo(fragment: NavigationFragment) = navController.navigate(fragment)

            override fun hasDeepLinkInfo(hasDeepLink: Boolean) {

            }

        })
    }

    /**
     * Returns true only when the parameters exist, have a departure or arrival time, and have a
     * destination.
     */
    private fun isAValidTripParameter(tripParameter: TripParameter?): Boolean {
        return (tripParameter != null
                && (tripParameter?.departureTime != null || tripParameter?.arrivalTime != null)
                && tripParameter?.to != null)
    }

    //endregion ------------------------------------------------------------------------------------

    //region ---------------------------------------- NavListener --------------------------------------------------------------------------

    companion object {
        /**
         * Extra key read by onNewIntent; its value is compared with FRAGMENT_USER_JOURNEYS.
         */
        const val FRAGMENT_TYPE_INTENT = "MainCalbeRio.fragment.type"
        const val FRAGMENT_USER_JOURNEYS = 1
        const val ITEM_FROM_FLIGHT_RESULT_CODE = 987
        /**
         * Key of a nested push bundle that checkDisruptionDetailIntent searches for disruption_id.
         */
        const val AIRSHIP_EXTRA_PUSH_MESSAGE_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE"

        /**
         * Shortcut action strings matched in checkShortcutsIntent.
         */
        const val ACTION_SHORTCUT_SCHEDULES = "SHORTCUT_SCHEDULES"
        const val ACTION_SHORTCUT_SEARCH = "SHORTCUT_SEARCH"
        const val ACTION_SHORTCUT_INFO_TRAFFIC = "SHORTCUT_INFO_TRAFFIC"
        const val ACTION_SHORTCUT_AROUNDME = "SHORTCUT_AROUNDME"
    }

    /**
     * Each resumed fragment pushes its interactions to the controller, and the rocket animation
     * may end here.
     */
    override fun fragmentResumed(interactions: NavigationInteractions, animation: Boolean?) {
        Timber.d("Fragment resumed")
        _navController?.setInteractions(interactions, animation = animation)
        endRocketAnimationIfNeeded()
    }

    /**
     * Ends the animation only while one runs and the resumed fragment's tag matches no root
     * fragment's tag. For example, the hub being pushed during the animation ends it, while a tab
     * root resuming does not.
     */
    private fun endRocketAnimationIfNeeded() {
        if (rocketHandler.isAnimationOngoing) {
            _navController?.let { navController ->
                navController.currentFragment?.let { fragment ->
                    if (!rootFragments.map { it.second }.any { it.tag == fragment.tag }) {
                        rocketHandler.endAnimation()
                    }
                }
            }
        }
    }

    /**
     * Forwards a single option change from a fragment to the controller.
     */
    override fun updateNavComponent(option: NavComponentOptions, clazz: KClass<out NavComponentOptions>, animation: Boolean?) {
        _navController?.setInteraction(option, clazz, animation)
    }

    /**
     * Throws if read before setNavController has run in onCreate.
     */
    override val navController
        get() = _navController!!

    /**
     * Items are dispatched by their menu order, not their id. Returning false while the network
     * loads leaves the tapped item unselected until the pending job opens it.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The sections read the network: one tapped before a first launch has loaded it opens once
        // it is there, as the shortcuts do.
        pendingSection?.cancel()
        if (runCatching { viewModel.appNetworkManager.getNetwork() }.isFailure) {
            pendingSection = lifecycleScope.launch(dispatcherProvider.main) {
                viewModel.loadNetwork().first()
                bottomMenuViewModel.onItemClicked(item.order, navController)
            }
            return false
        }
        return bottomMenuViewModel.onItemClicked(item.order, navController)
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        // Reselecting a tab first pops to its root. When nothing was popped, the root fragment
        // gets the reselect instead. The bar keeps its item selected while a tapped section waits
        // for the network, so that reselect is a later tap too.
        pendingSection?.cancel()
        if (_navController?.popBackToRootFragment() != true) {
            _navController?.onRootStatePressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //endregion

    //region ------------------------------------- Bottom Sheet Implementation --------------------------------------------------------------------

    override fun startFlow(frags: List<Fragment>) {
        // Each sheet call follows the same path: BottomSheetNavigation returns the fragment to
        // show, or null. A non-null result expands the sheet, and a fragment that is not a
        // BottomSheetFragment gets no title.
        bottomSheetNavigation.startFlow(frags)?.let { updateBottomSheet(it as? BottomSheetFragment) }
    }

    override fun addToCurrentFlow(frags: Fragment) {
        bottomSheetNavigation.addToCurrentFlow(frags)?.let { updateBottomSheet(it as? BottomSheetFragment) }
    }

    override fun displayInBottomSheet(frag: Fragment) {
        bottomSheetNavigation.forward(frag)?.let { updateBottomSheet(it as? BottomSheetFragment) }
    }

    override fun goForward() {
        // At the end of the flow, forward returns null and the sheet is hidden.
        bottomSheetNavigation.forward()?.let { updateBottomSheet(it as? BottomSheetFragment) } ?: hideBottomSheetNav()
    }

    override fun goBack() {
        // At the start of the flow, back returns null and the sheet is hidden.
        bottomSheetNavigation.back()?.let { updateBottomSheet(it as? BottomSheetFragment) } ?: hideBottomSheetNav()
    }

    override fun close() {
        hideBottomSheetNav()
    }

    private fun hideBottomSheetNav() {
        // The flow is cleared before the sheet is hidden. If the sheet was showing, the state
        // callback calls this method again once HIDDEN is reported.
        bottomSheetNavigation.clear()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }


    /**
     * Animates the layout change, sets the title, then switches to fit-to-contents and expands, so
     * the sheet sizes to the new fragment.
     */
    private fun updateBottomSheet(frag: BottomSheetFragment?) {
        Timber.d("Updating BottomSheet with Fragment : $frag")
        TransitionManager.beginDelayedTransition(binding.bottomSheetContainer)
        bottomSheetResumed(frag?.bottomSheetTitle)
        bottomSheetBehavior?.isFitToContents = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Called when the current [BottomSheetFragment] is resumed, sets the Title
     */
    private fun bottomSheetResumed(title: Int?) {
        // A null title hides the title view; otherwise its string resource is shown.
        binding.bottomSheetTitle.isVisible = title != null
        title?.run {
            binding.bottomSheetTitle.text = getString(this)
        }
    }

    /**
     * Sets up the sheet with rounded top corners of 12 dp, clipped to its outline. It starts
     * hidden, with a peek height of 0 and full state saving, and any path that hides it, including
     * a swipe or a tap on the background, clears the flow.
     */
    private fun initBottomSheetBehavior() {
        binding.bottomSheetContainer.setBottomScrollingInsets()

        binding.bottomSheetContainer.clipToOutline = true
        binding.bottomSheetContainer.outlineProvider = ViewOutlineProvider.corneredTopBounds(dp2px(12))

        BottomSheetBehavior.from(binding.bottomSheetContainer).apply {
            isFitToContents = false
            peekHeight = 0
            saveFlags = BottomSheetBehavior.SAVE_ALL
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(BottomSheetStateCallback(this@MainCalbeRio))
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // NoOp
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // A user swipe that hides the sheet also clears its flow.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        hideBottomSheetNav()
                    }
                }
            })
        }.also {
            bottomSheetBehavior = it
        }
        // Tapping the dimmed background closes the sheet and clears its flow.
        binding.bg.setOnClickListener { hideBottomSheetNav() }
    }

    //endregion

    //region ---------------------------- RocketExternalAction -----------------------------------

    override fun closeRocket() {
        // Closing is left to the view model, which owns the primary action view's state.
        rocketViewModel.closePrimaryActionView()
    }

    //endregion

    //region ----------------------------------------- Events ----------------------------------------------------------------------------------


    fun onEvent(event: MainMenuEvent) {

    }

    fun onEvent(event: MainSectionEvent) {

    }

    //endregion

}

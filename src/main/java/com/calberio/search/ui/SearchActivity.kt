/*
 * Runs a place search screen: it reads optional origin and destination places from the launching
 * intent, builds a view model from them plus a search mode, and forwards typing, item taps, menu
 * actions and button clicks to that view model. The view model answers through LiveData values and
 * one-shot events, which registerUI turns into list updates, error and loading visibility,
 * snackbars, a two-phase card animation and, on close, a from/to pair for
 * Feature.Search.searchListener. onCreate must read the extras before the lazy view model is first
 * touched, and must create the adapter before the views use it; the list itself is attached only
 * when the enter transition ends.
 */
package com.calberio.search.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.CoreActivity
import com.calberio.core.util.Feature
import com.calberio.core.util.adapters.scrollToTopWhenItemsChanges
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.transitions.transitionListener
import com.calberio.feature.interop.favorites.EditFavoritesDestinationContract
import com.calberio.log.Timber
import com.calberio.model.core.data.place.Poi
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.KeyboardTools
import com.calberio.sdk.tools.setBottomScrollingInsets
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.databinding.SearchActivityBinding
import com.calberio.search.koin.deleteSearchItemByIdModule
import com.calberio.search.koin.searchModule
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.gone
import com.`is`.android.sharedextensions.visible
import dev.chrisbanes.insetter.doOnApplyWindowInsets
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf

internal class SearchActivity : CoreActivity() {

    /**
     * Joins the delete-by-id module and the search module into the one list this screen declares.
     */
    override fun useModules(): List<Module> = deleteSearchItemByIdModule + searchModule

    /**
     * Predictive item animations are turned off, so the RecyclerView skips the extra pre-layout
     * pass used to animate items arriving from off screen; registerUI's smooth scroll also runs
     * through this manager.
     */
    internal val layoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
        override fun supportsPredictiveItemAnimations(): Boolean = false
    }

    /**
     * The view model is created lazily on first access, and originPoi and destinationPoi are
     * captured at that moment. registerUI in onCreate is the first access, and it comes after the
     * extras are read; any earlier access would pass both places as null.
     */
    internal val viewModel: SearchViewModel by viewModel {
        parametersOf(
            originPoi,
            destinationPoi,
            getSearchMode(intent.extras)
        )
    }

    private lateinit var binding: SearchActivityBinding
    private lateinit var adapter: AsyncListDifferDelegationAdapter<SearchItem>
    private lateinit var keyboardWatcher: KeyboardTools

    private val locationClient: FusedLocationClient by inject()

    /**
     * Both places come from parcelable extras in onCreate and stay null when the extras or their
     * keys are absent.
     */
    private var destinationPoi: Poi? = null
    private var originPoi: Poi? = null

    /**
     * Registered as a field initializer, during construction and so before the activity starts, as
     * the Activity Result API requires. The callback ignores the returned value and reports a
     * favorites change for every result it receives.
     */
    internal val updateFavoriteContract = registerForActivityResult(getKoin().get<EditFavoritesDestinationContract>()) {
        viewModel.favoritesChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before registerUI so that the lazily created view model receives these places.
        intent.extras?.let { extras ->
            destinationPoi = extras.getParcelable("intent-destination-poi")
            originPoi = extras.getParcelable("intent-origin-poi")
        }
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setInsetListeners()
        // Built before onViewCreated, because that setup hooks scroll-to-top onto the adapter and
        // later attaches it to the list.
        adapter = getSearchAdapter()
        onViewCreated()
        registerUI(viewModel)
    }

    private fun setInsetListeners() {
        // Only the searchContainer top padding follows the top inset, so the search field stays in the safe area.
        binding.searchContainer.doOnApplyWindowInsets { view, insets, initialState ->
            (view.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Padding is rebuilt from the initial padding on each dispatch, so repeated insets
                // don't accumulate: an initial top of 16 px with a 24 px status bar gives 40 px
                // every time. Nothing changes when the container's params aren't ConstraintLayout
                // params.
                view.updatePadding(
                    top = initialState.paddings.top + insets.systemWindowInsetTop,
                    left = initialState.paddings.left,
                    right = initialState.paddings.right,
                    bottom = initialState.paddings.bottom,
                )
            }
        }
        binding.searchRecyclerView.setBottomScrollingInsets()
    }

    private fun onViewCreated(): SearchActivityBinding = binding.apply {
        // Kept in a field so the keyboard can be raised once the enter transition finishes.
        keyboardWatcher = KeyboardTools(this@SearchActivity)
        val cardBackgroundColor = this@SearchActivity.getCompatColor(R.color.search_field_background_color)
        searchCardView.backgroundTintList = ColorStateList.valueOf(cardBackgroundColor)
        searchRecyclerView.layoutManager = layoutManager
        searchBackground.setBackgroundResource(R.drawable.toolbar_gradient_background)
        backButton.setOnClickListener { finish() }
        clearButton.setOnClickListener { viewModel.onClearButtonClick() }
        this@SearchActivity.adapter.scrollToTopWhenItemsChanges(searchRecyclerView)
        (searchRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false // To avoid flashing view when transitioning
        errorRetryButton.setOnClickListener {
            viewModel.onResetButtonClick()
        }
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence is forwarded as an empty string, and the clear button shows only
                // while the field holds text. Text pushed by the searchEditText observer also
                // arrives here, since setText notifies text watchers.
                viewModel.onTextChanged(s ?: "")
                clearButton.isVisible = !s.isNullOrEmpty()
            }
        })

        // The adapter is attached and the keyboard raised only once the enter transition ends, so
        // the list stays empty while the layout is still moving.
        startViewEnterAnimation {
            searchRecyclerView.adapter = adapter
            keyboardWatcher.showKeyboard(searchEditText)
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, so this screen leaves with fragment_close_exit and the screen
        // below gets no enter animation. Every close that goes through finish gets this, including
        // the back button and closeViewEvent.
        overridePendingTransition(0, R.anim.fragment_close_exit)
    }

    private fun getSearchAdapter(): AsyncListDifferDelegationAdapter<SearchItem> {
        // Item taps go straight to the view model, while the two menu callbacks open a bottom
        // sheet built around the tapped item's content.
        return searchAdapter(
            context = this,
            onClick = { item -> viewModel.onSearchItemClick(item) },
            onRecentItemMenuClick = { itemContent ->
                BottomSheetMenu.show(
                    activity = this,
                    list = mutableListOf<BottomSheetMenuItem>().apply {
                        add(
                            BottomSheetMenuItem(
                                label = R.string.add_to_favorite,
                                icon = R.drawable.ic_fav_star,
                                interaction = { addToFavoriteAction(this@SearchActivity, itemContent) },
                            )
                        )
                        // The recent-item sheet always offers adding to favorites. Deletion is
                        // added only when can_delete_history_item is true, so the sheet holds one
                        // or two entries.
                        if (resources.getBoolean(R.bool.can_delete_history_item)) {
                            add(
                                BottomSheetMenuItem(
                                    label = R.string.delete,
                                    icon = R.drawable.ic_delete_black_24dp,
                                    interaction = { deleteHistoryItemAction(this@SearchActivity, itemContent) },
                                )
                            )
                        }
                    },
                )
            },
            onDeleteFavoriteItemMenuClick = { itemContent ->
                BottomSheetMenu.show(
                    activity = this,
                    list = listOfNotNull(
                        BottomSheetMenuItem(
                            label = R.string.edit,
                            icon = R.drawable.ic_edit_24dp,
                            interaction = {
                                if (itemContent.context is SearchItem.Place.Context.Favorite) {
                                    // The edit entry is turned into null by takeIf when
                                    // can_edit_favorite_item is false, and listOfNotNull then
                                    // drops it, leaving only delete. Choosing edit launches the
                                    // edit screen only for a Favorite context; for any other
                                    // context the tap does nothing.
                                    updateFavoriteContract.launch(itemContent.context.id)
                                }
                            },
                        ).takeIf { resources.getBoolean(R.bool.can_edit_favorite_item) },
                        BottomSheetMenuItem(
                            label = R.string.delete_from_favorites,
                            icon = R.drawable.ic_delete_black_24dp,
                            interaction = { deleteFavoriteAction(this@SearchActivity, itemContent) },
                        )
                    ),
                )
            }
        )
    }

    private fun registerUI(viewModel: SearchViewModel) {
        with(viewModel) {
            with(this@SearchActivity) {
                // Each new list replaces the adapter's items and then smooth-scrolls to position
                // 0. SNAP_TO_START aligns the first item with the top edge rather than merely
                // bringing it into view.
                searchList.observe(this, Observer {
                    adapter.items = it
                    val smoothScroller = object : LinearSmoothScroller(this@SearchActivity) {
                        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                    }
                    smoothScroller.targetPosition = 0
                    layoutManager.startSmoothScroll(smoothScroller)
                })
                // The list and the error layout are shown one at a time: true hides the results
                // and shows the retry area, and false does the reverse.
                sameOriginDestinationError.observe(this, Observer {
                    binding.searchRecyclerView.isVisible = !it
                    binding.errorLayout.isVisible = it
                })
                searchEditTextResHint.observe(this, Observer {
                    binding.searchEditText.setHint(it)
                })
                searchEditText.observe(this, Observer {
                    binding.searchEditText.setText(it)
                })
                isLoading.observe(this, Observer {
                    binding.progress.isVisible = it
                })
                // The mode switches to DESTINATION before the origin is stored, and a null payload
                // only switches the mode.
                originEvent.observeEvent(this) {
                    viewModel.updateSearchMode(CurrentSearchMode.DESTINATION)
                    it?.let(viewModel::setOrigin)
                }
                // The chosen destination is kept for closeViewEvent.
                destinationEvent.observeEvent(this) {
                    it?.let(viewModel::setDestination)
                }
                animateToOrigin.observeEvent(this) {
                    // Besides moving the card, this animation sets the mode back to ORIGIN partway
                    // through.
                    animateDestinationChange()
                }
                // The message is shown for LENGTH_LONG with its text recoloured white by
                // withTextColor.
                errorEvent.observeEvent(this) { errorMessage ->
                    withTextColor(
                        snackbar = Snackbar.make(binding.rootView, errorMessage, Snackbar.LENGTH_LONG),
                        color = Color.WHITE,
                    ).show()
                }
                // The origin falls back to the last known position, then to the destination, and a
                // search for a single place hands it as both ends. With nothing chosen, nothing is
                // sent to the listener, but the screen still closes.
                closeViewEvent.observeEvent(this) {
                    // The last position is read fresh on every close event, but it is used only
                    // when no origin has been chosen.
                    val currentLocation = locationClient.getFastLastPositionNoBounds()
                    // Example: with no origin chosen, a known last position and destination D, the
                    // pair is a UserPosition labelled with the current-position string, then D.
                    // With no last position either, the pair is D to D.
                    val origin: SearchItem? = viewModel.origin ?: currentLocation?.let { coordinatesData ->
                        SearchItem.UserPosition(coordinatesData, getString(R.string.user_navigation_current_position))
                    } ?: viewModel.destination
                    val destination = viewModel.destination ?: origin
                    if (origin != null && destination != null) {
                        // Nothing is sent when Feature.Search.searchListener is null. Both ends
                        // are converted with toPoi before being paired.
                        Feature.Search.searchListener?.onFromToSelected(Pair(origin.toPoi(), destination.toPoi()))
                    }
                    finish()
                }
            }
        }
    }

    /**
     * Works in two phases. First the edit text is hidden and the card slides up out of view while
     * the mode flips to ORIGIN. Then the edit text is shown again and the card slides back down to
     * its usual top margin.
     */
    private fun animateDestinationChange() {
        binding.searchContainer.run {
            // Second phase. It runs only from the first slide's onEnd listener, so it never
            // overlaps the upward slide.
            val showSearchContainer: () -> Unit = {
                binding.searchEditText.visible(
                    animate = true,
                    duration = 200,
                    startDelay = 100,
                ) {
                    // Focus returns to the field once it is visible again.
                    binding.searchEditText.requestFocus()
                }
                val transition = TransitionSet().apply {
                    setInterpolator(DecelerateInterpolator())
                    addTransition(ChangeBounds())
                }
                val constraint = ConstraintSet().apply {
                    clone(this@run)
                    // Clearing the bottom link and tying the top to the parent's top plus
                    // searchCardViewTopMargin lets ChangeBounds slide the card down into place
                    // over ENTER_ANIMATION_DURATION.
                    clear(R.id.searchCardView, ConstraintSet.BOTTOM)
                    connect(R.id.searchCardView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                        this@SearchActivity.resources.getDimensionPixelSize(R.dimen.searchCardViewTopMargin)
                    )
                }
                TransitionManager.beginDelayedTransition(this@run, transition.setDuration(ENTER_ANIMATION_DURATION))
                constraint.applyTo(this@run)
            }
            // Pins the container to its current measured height, and reassigning the params makes
            // the change take effect. Hiding the edit text then can't shrink the container while
            // the card moves.
            layoutParams = layoutParams.also { it.height = measuredHeight }
            binding.searchEditText.gone(
                animate = true,
                duration = 150,
            ) {
                // The mode changes while the field is hidden, before the card starts sliding.
                viewModel.updateSearchMode(CurrentSearchMode.ORIGIN)
                val transition = TransitionSet().apply {
                    setInterpolator(DecelerateInterpolator())
                    addTransition(ChangeBounds())
                }
                val listener = transitionListener(
                    onEnd = { _: Transition -> showSearchContainer() }
                )
                val constraint = ConstraintSet().apply {
                    clone(this@run)
                    // Removing the top link and tying the card's bottom to the parent's top puts
                    // the card just above the container's top edge, out of sight.
                    clear(R.id.searchCardView, ConstraintSet.TOP)
                    connect(R.id.searchCardView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                }
                TransitionManager.beginDelayedTransition(this@run, transition.setDuration(ENTER_ANIMATION_DURATION).apply {
                    // The listener is added only when transitionListener returns one; without it,
                    // showSearchContainer never runs and the card stays hidden.
                    listener?.let { addListener(it) }
                })
                constraint.applyTo(this@run)
            }
        }
    }

    private fun withTextColor(snackbar: Snackbar, @ColorInt color: Int): Snackbar {
        // Reaches Material's snackbar_text view inside the snackbar and recolours it. The same
        // Snackbar is returned so the call can be chained into show.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            .setTextColor(color)
        return snackbar
    }

    private fun startViewEnterAnimation(
        onEnd: () -> Unit = { },
    ) {
        // post defers the transition to a later pass of the main-thread queue, after onCreate has
        // returned, so the inflated layout is in place when its constraints are cloned.
        binding.rootView.post {
            binding.rootView.run {
                val listener = transitionListener(
                    onEnd = { _: Transition ->
                        onEnd()
                        binding.rootView.setBackgroundColor(this@SearchActivity.getCompatColor(R.color.grey_300))
                    }
                )
                // AutoTransition animates from the XML constraints to the set below. The container
                // is pinned to the top, the background stretches from the top down to the
                // container's bottom, and the list fills the remaining space.
                val transition: TransitionSet = AutoTransition()
                val constraint = ConstraintSet().apply {
                    clone(this@run)
                    connect(R.id.searchContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                    clear(R.id.searchContainer, ConstraintSet.BOTTOM)
                    connect(R.id.searchBackground, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                    connect(R.id.searchBackground, ConstraintSet.BOTTOM, R.id.searchContainer, ConstraintSet.BOTTOM, 0)
                    connect(R.id.searchRecyclerView, ConstraintSet.TOP, R.id.searchBackground, ConstraintSet.BOTTOM, 0)
                    connect(R.id.searchRecyclerView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                }
                TransitionManager.beginDelayedTransition(this@run, transition.setDuration(ENTER_ANIMATION_DURATION).apply {
                    listener?.let { addListener(it) }
                })
                constraint.applyTo(this@run)
            }
        }
    }

    private fun getSearchMode(arguments: Bundle?): Feature.Search.SearchMode {
        // A missing bundle or a missing search-mode string falls back to SEARCH with a debug log.
        // A present string is resolved by enum name through valueOf.
        val id = arguments?.getString("intent-search-mode")
        return id?.let(Feature.Search.SearchMode::valueOf) ?: run {
            Timber.d("SearchMode $id not found, using default SEARCH")
            Feature.Search.SearchMode.SEARCH
        }
    }

    companion object {
        /**
         * One duration, 200 ms, is shared by the enter transition and both card slides.
         */
        private const val ENTER_ANIMATION_DURATION = 200L
    }
}

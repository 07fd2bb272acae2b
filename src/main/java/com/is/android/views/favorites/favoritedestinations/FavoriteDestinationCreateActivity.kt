/*
 * Lets the user create or edit one favorite destination. onCreate reads the optional favorite id
 * and icon from the intent, wires the icon picker, the address field and the save button, sets up
 * the map and observes the view model. Every choice is gathered in a single FavoritePlaceRequest:
 * setPoi fills it from the search result, and showFavorite replaces it with the loaded favorite.
 * The map may be ready before or after an address exists, so both onMapReady and each address
 * change call showOnMap. Saving adds or updates depending on the id, and every success, including
 * a delete, ends in finishChanged.
 */
package com.`is`.android.views.favorites.favoritedestinations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.Feature
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.SupportMapFragment
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.EventObserver
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.R
import com.`is`.android.databinding.FavoriteFormActivityBinding
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.tools.Tools
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationCreateActivityViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * Creates a favorite destination, or edits the one whose id is in EXTRA_FAVORITE_ID: its address,
 * chosen in the search, shown on the map, and its icon. It ends with RESULT_FAVORITE_CHANGED when
 * the favorite was saved or deleted.
 */
class FavoriteDestinationCreateActivity : BaseActivity(), OnMapReadyCallback {

    private lateinit var binding: FavoriteFormActivityBinding
    private val viewModel: FavoriteDestinationCreateActivityViewModel by viewModel()

    /**
     * When null the screen is in creation mode. This value picks the title, the save path and
     * whether the delete item is in the menu.
     */
    private var favoriteId: String? = null
    /**
     * Replaced whole by showFavorite but changed in place by the icon listener and setPoi, so an
     * icon picked before the loaded favorite arrives is overwritten by the favorite's picto.
     */
    private var request = FavoritePlaceRequest()
    /**
     * Null until onMapReady, so showOnMap does nothing before then.
     */
    private var map: MapKit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoriteFormActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        favoriteId = intent.getStringExtra(EXTRA_FAVORITE_ID)
        setTitle(if (favoriteId == null) R.string.favorite_create_title else R.string.favorite_edit_title)
        (intent.getSerializableExtra(EXTRA_ICON) as? FavoritePlace.Icon)?.let { request.picto = it }

        // The default picto of a new request, unless EXTRA_ICON replaced it just above.
        binding.favoritesIcons.select(request.picto)
        binding.favoritesIcons.setListener { icon ->
            request.picto = icon
            binding.favoritesIcons.updateLayout(icon)
        }
        binding.adresse.setOnClickListener { searchAddress() }
        binding.buttonValid.setOnClickListener { save() }
        setUpMap()

        // A null loading value hides the bar, like false.
        viewModel.isLoading.observe(this) { binding.progressBar.isVisible = it == true }
        // Only creation reports through these view model streams; updates and deletes observe the
        // LiveData their own calls return.
        viewModel.addFavoriteSuccess.observe(this, EventObserver { finishChanged() })
        viewModel.addFavoriteError.observe(this) { Tools.toast(this, getString(R.string.err_add_favorite)) }

        // Loaded only in edit mode. Only a SUCCESS that carries data fills the form, so loading
        // and errors leave it as it is.
        favoriteId?.let { id ->
            viewModel.getFavorite(id).observe(this) { resource ->
                val favorite = resource?.data
                if (resource?.status == Status.SUCCESS && favorite != null) showFavorite(favorite)
            }
        }
    }

    private fun setUpMap() {
        // Reuses a map fragment already in the container, as after recreation; otherwise one comes
        // from Koin and commitNow attaches it before getMapAsync. Anything other than a
        // SupportMapFragment leaves map null.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map)
            ?: getKoin().get<Fragment>(named("SupportMapFragmentStringQualifier")).also {
                supportFragmentManager.beginTransaction().replace(R.id.map, it).commitNow()
            }
        (mapFragment as? SupportMapFragment)?.getMapAsync(this)
    }

    override fun onMapReady(map: MapKit) {
        this.map = map
        showOnMap()
    }

    private fun showOnMap() {
        // Returns when either coordinate is missing, so the camera stays where it was.
        val lat = request.address.lat ?: return
        val lon = request.address.lon ?: return
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), ZOOM))
    }

    private fun showFavorite(favorite: IFavoritePlace<*>) {
        (favorite as? FavoritePlace)?.let { request = FavoritePlaceRequest.buildFrom(it) }
        // If the favorite is not a FavoritePlace the request keeps its earlier values, and the
        // favorite's label is shown when the address has no name.
        binding.adresse.text = request.address.name ?: favorite.label
        binding.favoritesIcons.select(request.picto)
        binding.favoritesIcons.updateLayout(request.picto)
        showOnMap()
        // Rebuilds the menu so the delete item is added for this favorite.
        invalidateOptionsMenu()
    }

    private fun searchAddress() {
        // setPoi runs only once getPoi returns a place. The launch is tied to the activity's
        // lifecycle.
        lifecycleScope.launch {
            val poi = Feature.Search.getPoi(this@FavoriteDestinationCreateActivity, Feature.Search.SearchMode.ADD_FAVORITE)
            setPoi(poi)
        }
    }

    private fun setPoi(poi: Poi) {
        request.id = poi.id
        request.label = poi.name
        // A type whose text matches no constant name falls back to ADDRESS.
        request.type = ISPlace.Type.values().firstOrNull { it.name == poi.type } ?: ISPlace.Type.ADDRESS
        // A new ISAddress replaces the old one, so nothing from an earlier pick remains.
        request.address = ISAddress().apply {
            name = poi.name
            city = poi.city
            postCode = poi.postalCode
            lat = poi.latLng.latitude
            lon = poi.latLng.longitude
            modes = poi.modes.map { it.toString() }
        }
        binding.adresse.text = poi.name
        showOnMap()
    }

    private fun save() {
        // lat stands for a chosen address, since setPoi sets lat and lon together.
        if (request.address.lat == null) {
            Tools.toast(this, getString(R.string.favorite_address_required))
            return
        }
        // An empty label takes the address name, or stays empty when that name is null.
        if (request.label.isEmpty()) request.label = request.address.name.orEmpty()
        val id = favoriteId
        if (id == null) {
            // Tracked only on creation.
            viewModel.sdkTagManager.track { mixpanel(name = Events.FAVORITES_ADD.value) }
            viewModel.addFavoritePlace(request)
        } else {
            // SUCCESS finishes and ERROR shows the same message as a failed creation; loading
            // states are ignored. Each tap on save adds a new observer.
            viewModel.updateFavoritePlace(request, id).observe(this) { resource ->
                when (resource?.status) {
                    Status.SUCCESS -> finishChanged()
                    Status.ERROR -> Tools.toast(this, getString(R.string.err_add_favorite))
                    else -> Unit
                }
            }
        }
    }

    private fun delete(id: String) {
        viewModel.removeFavorite(id).observe(this) { resource ->
            when (resource?.status) {
                Status.SUCCESS -> finishChanged()
                // A failed delete shows the general error message, not the favorite one.
                Status.ERROR -> Tools.toast(this, getString(R.string.error_exception))
                else -> Unit
            }
        }
    }

    private fun finishChanged() {
        // setResult must come before finish for the caller to receive it.
        setResult(RESULT_FAVORITE_CHANGED)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only an existing favorite can be deleted. Returning true shows the menu.
        if (favoriteId != null) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.delete)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Finishes without setResult, so the caller gets the default RESULT_CANCELED.
            finish()
            true
        }
        MENU_DELETE -> {
            // With no id, the item does nothing.
            favoriteId?.let { delete(it) }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_FAVORITE_ID = "favorite_id"
        private const val EXTRA_ICON = "favorite_icon"
        private const val MENU_DELETE = 1
        private const val ZOOM = 16f

        /**
         * The result of a saved or deleted favorite, as FavoriteDestinationListFragment reads it.
         */
        const val RESULT_FAVORITE_CHANGED = FavoriteDestinationListFragment.RESULT_OK

        /**
         * Passed by launchActivityAtPositionForResult, so the caller can match the result.
         */
        const val REQUEST_CODE = 90

        /**
         * Creation of a favorite; position is not used.
         */
        @JvmStatic
        fun getIntent(context: Context?, @Suppress("UNUSED_PARAMETER") position: Int): Intent =
            Intent(context, FavoriteDestinationCreateActivity::class.java)

        /**
         * Edition of the favorite favoriteId.
         */
        @JvmStatic
        fun getIntent(context: Context?, favoriteId: String): Intent =
            Intent(context, FavoriteDestinationCreateActivity::class.java).putExtra(EXTRA_FAVORITE_ID, favoriteId)

        /**
         * Creation of a favorite with the given icon, e.g. the home one from the home screen.
         */
        @JvmStatic
        fun launchActivityAtPositionForResult(activity: Activity?, icon: FavoritePlace.Icon) {
            // With no activity nothing is started.
            activity ?: return
            activity.startActivityForResult(
                Intent(activity, FavoriteDestinationCreateActivity::class.java).putExtra(EXTRA_ICON, icon),
                REQUEST_CODE
            )
        }
    }
}

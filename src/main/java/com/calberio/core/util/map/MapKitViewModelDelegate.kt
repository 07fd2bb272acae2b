/*
 * Keeps one MapKit reference and runs camera moves, padding and marker additions on it, suspending
 * callers until the map arrives. onMapReady stores the map, wakes the coroutines counted as
 * waiting in whenMapIsReady through mapReadyChannel, then applies fixed UI settings and the style.
 * The moveMapTo and animateMapTo overloads set mapMovedByApi and may use up savedZoomLevel, while
 * resetCurrentZoomLevel returns the camera to savedPosition at savedZoomLevel. Marker icons are
 * built from tinted local drawables or from operator logos loaded with Glide, cached in the shared
 * mapIconsBitmaps, with operatorIconsStack marking logos still loading.
 */
package com.calberio.core.util.map

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.collection.LruCache
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calberio.core.data.transport.getDrawableMap
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.log.Timber
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.Circle
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.MapStyleOptions
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline
import com.calberio.model.core.data.network.AppNetwork
import com.`is`.android.sharedextensions.createScaledBitmap
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.sharedextensions.toBitmap
import kotlinx.coroutines.channels.Channel

/**
 * The Context serves resources, Glide and the style file, and the FusedLocationClient is used only
 * for the permission check in setOptions.
 */
class MapKitViewModelDelegate(
    val context: Context,
    val locationClient: FusedLocationClient
) : IMapKitViewModelDelegate {

    /**
     * Null until onMapReady and again after onCleared; whenMapIsReady runs its block at once only
     * while this is set.
     */
    override var map: MapKit? = null
    /**
     * Counts the calls that went to wait on mapReadyChannel. Nothing here decreases it, so each
     * onMapReady sends once for every call ever counted, and sends beyond the receivers now
     * suspended are dropped by trySend.
     */
    private var mapChannelWaitingSize = 0
    /**
     * Created with no capacity argument, so it buffers nothing: a coroutine that starts receive
     * after onMapReady's sends waits for the next onMapReady.
     */
    override val mapReadyChannel = Channel<MapKit>()
    /**
     * This class only ever sets it to true, just before it issues a camera move.
     */
    override var mapMovedByApi = false

    /**
     * Read only in setOptions, so changing it after onMapReady does not affect the my-location
     * layer until setOptions runs again.
     */
    override var hasLocation: Boolean = true
    override var savedPosition: LatLng? = null
    /**
     * Cleared by resetCurrentZoomLevel and onCleared, and also used up by a LatLng move given a
     * null zoom.
     */
    override var savedZoomLevel: Float? = null
    override var polyline: MutableList<Polyline> = mutableListOf()
    override var polygons: MutableList<Polygon> = mutableListOf()
    override val circles: MutableList<Circle> = mutableListOf()


    /**
     * Pixel size of default_marker_size, read on first use. It is the fallback when
     * getBrandBitmapDescriptor gets a null iconSize and the default iconSize of
     * animateMarkerItemSize.
     */
    val markerSize: Int by lazy {
        context.resources.getDimensionPixelSize(com.calberio.core.R.dimen.default_marker_size)
    }

    override fun onMapReady(map: MapKit) {
        // Set first, so whenMapIsReady calls made from now on run their block directly instead of
        // waiting.
        this.map = map
        // Sends one map per waiter counted in whenMapIsReady. trySend on this rendezvous channel
        // only hands the map to a receiver already suspended in receive; any other send is dropped
        // without blocking.
        repeat(mapChannelWaitingSize) {
            mapReadyChannel.trySend(element = map)
        }
        map.setOptions()
    }

    override fun onCleared() {
        // Clears the content drawn on the map before the reference is dropped; the shared icon
        // cache and operatorIconsStack are left as they are.
        map?.clear()
        map = null
        savedZoomLevel = null
        savedPosition = null
    }

    /**
     * With a map set, the block runs once and a non-null result returns at once. A null result
     * falls through, so the block runs a second time with a map from the channel, and that call
     * waits for the next onMapReady even though the map is set. With no map, the call counts
     * itself as a waiter and suspends until onMapReady sends one.
     */
    override suspend fun <R> whenMapIsReady(block: suspend (MapKit) -> R): R? {
        map?.let {
            block.invoke(it)?.let { value ->
                return value
            }
        }
        mapChannelWaitingSize++
        val readyMap = mapReadyChannel.receive()
        return block.invoke(readyMap)
    }

    /**
     * Each suspending overload waits through whenMapIsReady and then calls the overload that takes
     * an explicit map, which acts at once. A Unit result is non-null, so this returns after one
     * run.
     */
    override suspend fun setMapPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        whenMapIsReady {
            setMapPadding(it, paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    override fun setMapPadding(map: MapKit, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        map.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override suspend fun animateMapTo(latLng: LatLng, zoom: Float?) {
        whenMapIsReady {
            animateMapTo(it, latLng, zoom)
        }
    }

    override fun animateMapTo(map: MapKit, latLng: LatLng, zoom: Float?) {
        // A null zoom takes the saved zoom level, once; with none saved it only recentres.
        val movement = (zoom ?: savedZoomLevel)?.let {
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                it
            )
        } ?: CameraUpdateFactory.newLatLng(latLng)
        if (zoom == null) savedZoomLevel = null

        // Set before the camera call is issued, so it is already true while the move runs.
        mapMovedByApi = true
        map.animateCamera(movement)
    }

    override suspend fun moveMapTo(latLng: LatLng, zoom: Float?) {
        whenMapIsReady {
            moveMapTo(it, latLng, zoom)
        }
    }

    /**
     * Uses the same zoom rule as animateMapTo: with savedZoomLevel 15 and a null zoom it moves to
     * zoom 15 and clears the saved value; with zoom 12 it moves to 12 and keeps the saved 15.
     */
    override fun moveMapTo(map: MapKit, latLng: LatLng, zoom: Float?) {
        val movement = (zoom ?: savedZoomLevel)?.let {
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                it
            )
        } ?: CameraUpdateFactory.newLatLng(latLng)
        if (zoom == null) savedZoomLevel = null

        mapMovedByApi = true
        map.moveCamera(movement)
    }

    override suspend fun animateMapTo(latLngBounds: LatLngBounds, padding: Int) {
        whenMapIsReady {
            animateMapTo(it, latLngBounds, padding)
        }
    }

    override fun animateMapTo(map: MapKit, latLngBounds: LatLngBounds, padding: Int) {
        // Unlike the LatLng overloads, the bounds overloads neither read nor clear savedZoomLevel.
        val movement = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding)

        mapMovedByApi = true
        map.animateCamera(movement)
    }

    override suspend fun moveMapTo(latLngBounds: LatLngBounds, padding: Int) {
        whenMapIsReady {
            moveMapTo(it, latLngBounds, padding)
        }
    }

    override fun moveMapTo(map: MapKit, latLngBounds: LatLngBounds, padding: Int) {
        val movement = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding)

        mapMovedByApi = true
        map.moveCamera(movement)
    }

    /**
     * If addMarker returns null while the map is set, whenMapIsReady waits for another onMapReady
     * and adds the marker again.
     */
    override suspend fun addMarker(markerOption: MarkerOptions): Marker? {
        return whenMapIsReady {
            it.addMarker(markerOption)
        }
    }

    /**
     * Animates back only when both a position and a zoom are saved; a position saved without a
     * zoom leaves the camera alone. Both values are cleared in every case, and when there is no
     * map only the animation is skipped.
     */
    override fun resetCurrentZoomLevel() {
        val zoomLevel = savedZoomLevel
        val position = savedPosition

        if (position != null && zoomLevel != null) {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel))
        }
        savedPosition = null
        savedZoomLevel = null
    }

    override fun MapKit.setOptions() {
        // The my-location layer is only switched on here, never off, so a map that already shows
        // it keeps it.
        if (hasLocation && locationClient.checkLocationPermission()) {
            isMyLocationEnabled = true
        }
        uiSettings.apply {
            isMyLocationButtonEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isMapToolbarEnabled = false
        }

        setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                context,
                com.calberio.core.R.raw.instant_core_map_style
            )
        )
    }

    /**
     * With a brand, the logo path runs first, and its null result (still loading or just
     * requested) falls back to the local icon, so a marker can show the local icon until
     * onBitmapRetrieved delivers the logo. Local icons are tinted with colorRes and cached under
     * iconRes_colorRes, for example 12_34. iconSize matters only for the brand path.
     */
    override fun getBitmapDescriptor(
        brand: AppNetwork.Operator?,
        iconSize: Int?,
        iconRes: Int,
        colorRes: Int,
        onBitmapRetrieved: (String, BitmapDescriptor?) -> Unit,
    ): BitmapDescriptor? {

        val requestBrand = brand?.run {
            getBrandBitmapDescriptor(brand, iconSize, onBitmapRetrieved)
        }
        return requestBrand ?: mapIconsBitmaps.get("${iconRes}_$colorRes")
        ?: run {
            // The !! throws if getDrawableMap returns null for this resource.
            val icon = getDrawableMap(context, iconRes, context.getCompatColor(colorRes))!!
                .toBitmap()
            BitmapDescriptorFactory.fromBitmap(icon).apply {
                mapIconsBitmaps.put("${iconRes}_$colorRes", this)

            }
        }
    }

    override fun getBrandBitmapDescriptor(
        brand: AppNetwork.Operator,
        iconSize: Int?,
        onBitmapRetrieved: (String, BitmapDescriptor?) -> Unit
    ): BitmapDescriptor? {

        // A null iconSize becomes markerSize. Sizes are part of the cache key, so id_48 and id_64
        // for one brand are loaded and stored separately.
        return getBrandIconInfo(
            brand,
            iconSize ?: markerSize,
        ) { operatorId, bitmapDescriptor ->
            onBitmapRetrieved(operatorId, bitmapDescriptor)
        }
    }

    private fun getBrandIconInfo(
        brand: AppNetwork.Operator,
        iconSize: Int,
        onBitmapRetrieved: ((String, BitmapDescriptor) -> Unit)? = null
    ): BitmapDescriptor? {
        // Returns null both while the logo is loading and for a new request. The finished icon
        // arrives through onBitmapRetrieved and is cached under brand.id and iconSize.
        val cacheKey = "${brand.id}_$iconSize"
        // A cached icon wins first. After that, an id already in flight returns null, so while one
        // size of a brand loads, a request for another size of the same id also gets null, starts
        // no load and never gets its callback.
        return when {
            mapIconsBitmaps.get(cacheKey) != null -> {
                mapIconsBitmaps.get(cacheKey)
            }

            operatorIconsStack.contains(brand.id) -> {
                null
            }

            else -> {
                // Marked as in flight before the asynchronous load starts.
                brand.apply {
                    operatorIconsStack.add(id)
                }
                Glide.with(context).asDrawable()
                    .load(brand.logoUrl).apply(
                        RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // Puts the logo into the operatorIcon layer of operator_poi_layer,
                            // renders the layers to a bitmap, and scales it to iconSize by
                            // iconSize pixels.
                            val initialBitmap =
                                (context.getCompatDrawable(com.calberio.core.R.drawable.operator_poi_layer) as LayerDrawable).apply {
                                    setDrawableByLayerId(com.calberio.core.R.id.operatorIcon, resource)
                                }.toBitmap().createScaledBitmap(iconSize, iconSize)
                            BitmapDescriptorFactory.fromBitmap(initialBitmap)
                                .apply {
                                    val operatorId = brand.id
                                    mapIconsBitmaps.put(cacheKey, this)
                                    // Removed after loading, so a later call hits the cache
                                    // instead of loading again.
                                    operatorIconsStack.remove(operatorId)
                                    onBitmapRetrieved?.invoke(operatorId, this)
                                }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // Removing the mark lets a later call try again; nothing is cached and
                            // no callback fires.
                            operatorIconsStack.remove(brand.id)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            //no op
                        }
                    })
                null
            }

        }
    }

    /**
     * Builds an icon the way getBitmapDescriptor does but skips mapIconsBitmaps, then animates the
     * marker's size. For a brand it always loads the logo through Glide and animates only after
     * the load succeeds.
     */
    fun animateMarkerItemSize(
        brand: AppNetwork.Operator?,
        iconSize: Int = markerSize,
        iconRes: Int,
        colorRes: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
    ) {

        if (brand == null) {
            val icon = getDrawableMap(context, iconRes, context.getCompatColor(colorRes))!!
                .toBitmap()
            animateMarkerSize(iconSize, marker, icon, fromToValues)

        } else {
            // There is no onLoadFailed override here, so when the logo load fails the marker is
            // not animated.
            Glide.with(context).asDrawable()
                .load(brand.logoUrl)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        val bitmap =
                            (context.getCompatDrawable(com.calberio.core.R.drawable.operator_poi_layer) as LayerDrawable).apply {
                                setDrawableByLayerId(com.calberio.core.R.id.operatorIcon, resource)
                            }.toBitmap().createScaledBitmap(iconSize, iconSize)
                        animateMarkerSize(iconSize, marker, bitmap, fromToValues)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        //no op
                    }
                })
        }
    }

    internal fun animateMarkerSize(
        iconSize: Int,
        marker: Marker,
        bitmap: Bitmap,
        fromToValues: Pair<Float, Float>
    ) {

        // Animates a scale factor: fromToValues 1.0 to 1.5 with iconSize 100 ends at a 150 by 150
        // pixel icon.
        val rotateAnimation = ValueAnimator.ofFloat(fromToValues.first, fromToValues.second)

        // Lasts 150 ms, making a new scaled bitmap and descriptor on every frame.
        rotateAnimation.duration = 150
        rotateAnimation.addUpdateListener { animator ->
            val value = animator.animatedValue as Float

            // Sizes truncate toward zero, so 100 times 0.333 gives 33.
            bitmap.createScaledBitmap(
                (iconSize * value).toInt(),
                (iconSize * value).toInt()
            ).apply {
                // Only setIcon is guarded; its exceptions are logged and the animation keeps
                // running.
                try {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(this))
                } catch (e: java.lang.Exception) {
                    Timber.d(e)
                }
            }

        }
        rotateAnimation.start()
    }

    companion object {
        /**
         * Shared by every instance and kept after onCleared. Local icons (iconRes with colorRes) and
         * operator logos (brand.id with iconSize) share one key space. The default LruCache sizeOf counts
         * entries, so at most 50 are kept.
         */
        val mapIconsBitmaps = LruCache<String, BitmapDescriptor>(50)
    }

    /**
     * Brand ids whose logo load is in flight. An id is added before the Glide request and removed
     * when the load succeeds or fails. Unlike mapIconsBitmaps, each instance has its own set.
     */
    override val operatorIconsStack = mutableSetOf<String>()
}

/**
 * Forwards to the imported createScaledBitmap, passing this bitmap as the source.
 */
private fun Bitmap.createScaledBitmap(newWidth: Int, newHeight: Int): Bitmap = createScaledBitmap(this, newWidth, newHeight)

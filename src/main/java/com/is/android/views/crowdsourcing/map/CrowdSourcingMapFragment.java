/*
 * Lets the user refine a stop's location by panning a map: the stop marker follows the camera
 * center, and a circle around the original point turns red once the center goes past the allowed
 * radius. The point comes from setPoint or from the first item of the stop overlay. onCreateView
 * must load the radius and circle color before any drawing happens. showOverlay runs from
 * setStopOverlay when a map view exists, and again from onMapReady, which also installs the camera
 * listeners. When the camera settles within the radius, the position and its distance are reported
 * through ImproveLocationCallback; otherwise the camera is sent back to the point.
 */
package com.is.android.views.crowdsourcing.map;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.LatLng;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.R;
import com.is.android.components.overlay.StopPointOverlay;
import com.is.android.domain.aroundme.Proximity;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.sharedextensions.ConvertersKt;
import com.is.android.tools.MapTools;
import com.is.android.views.base.fragments.GenericLegacyMapFragment;

import java.util.Map;

public class CrowdSourcingMapFragment extends GenericLegacyMapFragment<StopPoint> implements GenericLegacyMapFragment.OnGenericMapActions {

    /**
     * Allowed distance in meters from point, read from resources; it is both the circle radius and
     * the threshold that SphericalUtil distances are compared against.
     */
    private int limitDistance;
    private StopPointOverlay stopOverlay;
    StopPointOverlay tmp;
    private Map<String, Marker> markerMap;
    /**
     * Faded marker at the stop's starting spot, kept hidden until the live marker has moved away
     * from it.
     */
    Marker initialPosition;
    private int circleColor;
    /**
     * Circle around point; it is set back to null whenever the map is cleared, so drawLimitCircle
     * creates a new one.
     */
    private MapTools.IsochronCircleMarkerWrapper distanceMarker;
    private LatLng point;
    private ImproveLocationCallback callback;

    public static CrowdSourcingMapFragment newInstance(MapViewCreatedListener callback, boolean liteMode) {
        final CrowdSourcingMapFragment fragment = new CrowdSourcingMapFragment();
        fragment.setCallback(callback);
        fragment.setLiteMode(liteMode);
        return fragment;
    }

    public static CrowdSourcingMapFragment newInstance(MapViewCreatedListener callback, boolean liteMode, LatLng point) {
        final CrowdSourcingMapFragment fragment = new CrowdSourcingMapFragment();
        fragment.setCallback(callback);
        fragment.setLiteMode(liteMode);
        fragment.setPoint(point);
        return fragment;
    }

    /**
     * The overlay must hold at least one item, because setStopOverlay reads item 0 to derive
     * point.
     */
    public static CrowdSourcingMapFragment newInstance(MapViewCreatedListener callback, boolean liteMode, StopPointOverlay stopOverlay) {
        final CrowdSourcingMapFragment fragment = new CrowdSourcingMapFragment();
        fragment.setCallback(callback);
        fragment.setLiteMode(liteMode);
        fragment.setStopOverlay(stopOverlay);
        return fragment;
    }

    public void setStopOverlay(StopPointOverlay stopOverlay) {
        this.stopOverlay = stopOverlay;
        setPoint(LocationExtKt.toModel(this.stopOverlay.getItem(0).getPosition()));
        // When no map view exists yet, drawing is left to onMapReady, which calls showOverlay
        // itself.
        if (getMapView() != null) {
            showOverlay();
        }
    }

    public void setImproveLocationCallback(ImproveLocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values must be loaded before drawLimitCircle runs, since they give the radius and
        // the in-range color.
        limitDistance = getResources().getInteger(R.integer.crowdsourcing_map_stop_point_circle_radius);
        circleColor = getResources().getColor(R.color.map_circle_color_light);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        hideActionsContainer();

        googleMap.setOnCameraMoveListener(() -> {
            drawLimitCircle(LocationExtKt.toModel(googleMap.getCameraPosition().target));
            if (stopOverlay != null && stopOverlay.size() > 0) {
                Marker currentMarker = markerMap.get(stopOverlay.getItemIdByIndex(0));
                // Only the live marker from the stop overlay follows the camera center; the faded
                // copy stays at the starting position.
                currentMarker.setPosition(googleMap.getCameraPosition().target);

                //Show the initial position marker once the moving marker has left it
                if (!initialPosition.isVisible()) {
                    Location A = new Location("DEFAULT");
                    A.setLatitude(initialPosition.getPosition().latitude);
                    A.setLongitude(initialPosition.getPosition().longitude);

                    Location B = new Location("DEFAULT");
                    B.setLatitude(currentMarker.getPosition().latitude);
                    B.setLongitude(currentMarker.getPosition().longitude);

                    // The 0.1 meter threshold ignores tiny offsets, so the faded marker appears
                    // only once the live marker has actually moved off it.
                    if (A.distanceTo(B) > 0.1) {
                        initialPosition.setVisible(true);
                    }
                }
            }
        });

        googleMap.setOnCameraIdleListener(() -> {
            if (point != null) {
                drawLimitCircle(LocationExtKt.toModel(googleMap.getCameraPosition().target));
                // Example: with a 50 m limit, a camera resting 62 m away is sent back to point,
                // and the early return skips the callback; at 30.7 m the callback receives 30.
                if (SphericalUtil.computeDistanceBetween(LocationExtKt.toGoogle(point), googleMap.getCameraPosition().target) > limitDistance) {
                    MapTools.zoomToPosition(point, getMapView(), true, limitDistance);
                    return;
                }
            }
            if (callback != null && point != null) {
                // Reached only when a point exists and the camera settled within the limit; the
                // int cast truncates the meters toward zero.
                callback.onLocationSelected(LocationExtKt.toModel(googleMap.getCameraPosition().target),
                        (int) SphericalUtil.computeDistanceBetween(LocationExtKt.toGoogle(point), googleMap.getCameraPosition().target)
                );
            }
        });
        showOverlay();
    }

    @Override
    protected SupportMapFragment createSupportMapFragment(GoogleMapOptions options) {
        SupportMapFragment fragment = SupportMapFragment.newInstance(options);
        fragment.getMapAsync(this);
        return fragment;
    }

    private void showOverlay() {
        if (!isAdded()) return;
        if ((stopOverlay != null) && (stopOverlay.size() > 0)) {
            // Clearing the map removes every marker and circle, so distanceMarker is dropped and
            // the circle is redrawn from scratch.
            getMapView().clear();
            distanceMarker = null;
            drawLimitCircle(point);
            tmp = new StopPointOverlay(getContext());
            Integer drawable = Proximity.getLineStopPointAroundPin(Modes.Companion.fromEnum(Modes.BUS.getMode()));

            if ((drawable != null)&&(getContext() != null)) {
                tmp.addItem(stopOverlay.getItem(0), ConvertersKt.bitmapFromVectorDrawable(getContext(), drawable));
                // The faded copy is added first at z-index 98, so the live marker added next at 99
                // draws on top of it. markerMap is then overwritten, which leaves initialPosition
                // as the only handle to the copy.
                markerMap = MapTools.addMarkers(tmp, getMapView());
                markerMap.get(tmp.getItemIdByIndex(0)).setZIndex(98);
                markerMap.get(tmp.getItemIdByIndex(0)).setAlpha(0.6f);
                initialPosition = markerMap.get(tmp.getItemIdByIndex(0));
                initialPosition.setVisible(false);
                markerMap = MapTools.addMarkers(stopOverlay, getMapView());
                markerMap.get(stopOverlay.getItemIdByIndex(0)).setZIndex(99);
            }
        }

        centerOnOverlayBounds();
    }

    private void centerOnOverlayBounds() {
        if (stopOverlay != null && stopOverlay.size() > 0) {
            // Uses the center of the overlay's bounds first and falls back to point; with neither
            // set, the camera is left as it is.
            MapTools.zoomToPosition(stopOverlay.getBounds().getCenter(), getMapView(), false, limitDistance);
        } else if (point != null) {
            MapTools.zoomToPosition(point, getMapView(), false, limitDistance);
        }
    }

    private void drawLimitCircle(LatLng target) {
        if (distanceMarker != null) {
            try {
                // The circle stays centered on point, and the target only picks its color: with a
                // 50 m limit, a target 55 m away turns it red, while one 40 m away keeps the light
                // color.
                distanceMarker.redraw(point, SphericalUtil.computeDistanceBetween(LocationExtKt.toGoogle(point), LocationExtKt.toGoogle(target)) < limitDistance ? circleColor : Color.RED);
            } catch (IllegalArgumentException exception) {
                distanceMarker.remove();
                distanceMarker = null;
            }
        } else {
            // Created centered on point with radius limitDistance, in the in-range color whatever
            // the target.
            distanceMarker = MapTools.drawCircleAroundCurrentPosition(getMapView(), point, getResources().getDimensionPixelSize(R.dimen.map_circle_width), limitDistance, circleColor, R.drawable.ic_crowdsourcing_distance, true);
        }
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }

    /**
     * Receives the chosen position and its distance from the original point in whole meters.
     */
    public interface ImproveLocationCallback {
        void onLocationSelected(LatLng newLocation, int distanceToOriginalPoit);
    }

    @Override
    public void onCenterActionClick() {
        if (!isAdded()) return;
        centerOnOverlayBounds();
    }
}

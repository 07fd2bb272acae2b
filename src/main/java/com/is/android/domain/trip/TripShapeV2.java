/*
 * Turns a list of trip steps into map-ready data: markers, and point lists grouped by how each leg
 * should be drawn. buildShape walks the steps once and picks a branch by the step's transport
 * mode. Each branch fills some of the shared collections: line paths keyed by line, walk, bike,
 * car, flight and on-demand lists, per-section paths, and one flat list of every drawn point. The
 * shapeLoaded flag makes later buildShape calls do nothing until reset() clears everything. The
 * whole state is parcelled in a fixed field order that the private parcel constructor reads back
 * in the same order.
 */
package com.is.android.domain.trip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.google.maps.android.PolyUtil;
import com.calberio.core.data.transport.ModesKt;
import com.calberio.core.data.transport.PoiExtKt;
import com.calberio.log.Timber;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.BitmapDescriptor;
import com.calberio.maps.model.BitmapDescriptorFactory;
import com.calberio.maps.model.LatLng;
import com.calberio.maps.model.MarkerOptions;
import com.calberio.model.core.data.transport.Modes;
import com.calberio.model.core.data.transport.Poi;
import com.calberio.model.core.data.transport.Transport;
import com.is.android.R;
import com.is.android.components.view.ParcelableArrayListLatLng;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.trip.results.pathinfo.cyclability.SectionInfo;
import com.is.android.domain.trip.results.step.AirGateStep;
import com.is.android.domain.trip.results.step.BikeSharingStationStep;
import com.is.android.domain.trip.results.step.CarStep;
import com.is.android.domain.trip.results.step.ExtendedInfoStep;
import com.is.android.domain.trip.results.step.FreeFloatingVehicleInformationStep;
import com.is.android.domain.trip.results.step.FreeFloatingVehicleStep;
import com.is.android.domain.trip.results.step.KickScooterStationStep;
import com.is.android.domain.trip.results.step.PTStep;
import com.is.android.domain.trip.results.step.ParkStep;
import com.is.android.domain.trip.results.step.Step;
import com.is.android.domain.trip.results.step.TODStep;
import com.is.android.sharedextensions.ConvertersKt;
import com.is.android.sharedextensions.StringsKt;
import com.is.android.tools.MapBitmapDescriptorTools;
import com.is.android.tools.MapTools;
import com.is.android.tools.PolylineData;
import com.is.android.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TripShapeV2 implements Parcelable {

    /**
     * Joins a line id and its colour URL into one key of pathsPointsTC, so two lines with the same
     * id but different colours stay apart.
     */
    public static final String TC_KEY_SEPARATOR = "##";

	/**
	 * Every marker produced by buildShape: stops, stations, parks, vehicles, and the optional
	 * start and end pins.
	 */
	private ArrayList<MarkerOptions> pathFullPoints = new ArrayList<>();

    /**
     * Public-transport paths grouped by "lineId##colourUrl". Paths from several steps on the same
     * line are appended to one list.
     */
    private HashMap<String,List<ParcelableArrayListLatLng>> pathsPointsTC = new HashMap<>();
    /**
     * Insertion-ordered paths per section for bike-like and car steps that carry section infos;
     * each value holds the decoded shape of one section.
     */
    private LinkedHashMap<SectionInfo,List<ParcelableArrayListLatLng>> extendedPathPoints = new LinkedHashMap<>();
    private List<SectionInfo> extendedPathSectionInfos = new ArrayList<>();

    private List<ParcelableArrayListLatLng> pathsPointsWalk = new ArrayList<>();
    private List<ParcelableArrayListLatLng> pathsPointsExitDirection;
    private List<ParcelableArrayListLatLng> pathsPointsBike;
    private List<ParcelableArrayListLatLng> pathsPointsCar;
    private List<ParcelableArrayListLatLng> pathsPointsFlight;
    private List<PolylineData> pathPointsTOD;

	/**
	 * Every point drawn for the trip, plus stop positions. containsLocation tests against this
	 * list.
	 */
	private ParcelableArrayListLatLng fullPoints;
	
	/**
	 * Set once buildShape finishes the loop. While true, buildShape returns at once; reset() sets
	 * it back to false.
	 */
	private boolean shapeLoaded;
	
	public TripShapeV2() {
        pathsPointsExitDirection = new ArrayList<>();
        pathsPointsBike = new ArrayList<>();
        pathsPointsCar = new ArrayList<>();
        pathsPointsFlight = new ArrayList<>();
        pathPointsTOD = new ArrayList<>();
        fullPoints = new ParcelableArrayListLatLng();
		shapeLoaded = false;
	}
	
	/**
	 * Runs one pass over the steps and appends to the shared collections; it never clears them, so
	 * callers rebuild through reset() first. modeIcons is a per-call cache handed to
	 * MapBitmapDescriptorTools so that public-transport steps can share icon descriptors.
	 */
	public void buildShape(Context context, List<Step> steps, boolean softIcons, boolean showDepartureArrivalPoint) {
        HashMap<String, BitmapDescriptor> modeIcons = new HashMap<>();

        // The null or empty check runs before the shapeLoaded guard, so an empty list logs a
        // warning even when a shape is already built.
        if (steps == null || steps.isEmpty()) {
            Timber.w(new Exception("steps null"));
            return;
        }

        if (shapeLoaded || context == null)
			return;

		// Kept so the last step can be reached after the loop for the arrival marker.
		int stepsCount = steps.size();
		for (Step step : steps) {
			boolean isPoi = step.getTransport() instanceof Transport.Poi;

			// A POI step builds a descriptor from the POI drawable, but only a kick-scooter
			// station adds a marker. That path casts the step to KickScooterStationStep, so a step
			// of another class with this POI type would throw. The descriptor stays null when the
			// drawable converts to no bitmap.
			if (isPoi) {
                Poi poiType = ((Transport.Poi) step.getTransport()).getPoi();

                Bitmap iconBitmap = null;

                BitmapDescriptor bitmapDescriptor = null;

                iconBitmap = ConvertersKt.toNullableBitmap(PoiExtKt.getDrawableMap(poiType, context));

                if (iconBitmap != null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap);
                }

                if (poiType == Poi.KICKSCOOTERSTATION)
                    pathFullPoints.add(com.is.android.tools.MapTools.getMarkerItemFromBikeInfo(context, ((KickScooterStationStep) step).getKickScooterStation(), bitmapDescriptor));
			} else if (!(step.getTransport() instanceof Transport.Step)) {
                if (step.getTransport() instanceof Transport.Mode) {
                    Modes modes = ((Transport.Mode) step.getTransport()).getMode();

                    // Fetched once for every mode. Only the bike-station, park and park-and-ride,
                    // and check-in/out branches use it.
                    LayerDrawable drawable = ModesKt.getDrawableMap(modes, context);
                    List<ParcelableArrayListLatLng> paths;
                    switch (modes) {
                        case FERRY:
                        case TRAIN:
                        case COACH:
                        case BUS:
                        case RER:
                        case TRAMWAY:
                        case METRO:
                        case LOCALTRAIN:
                        case FUNICULAR:
                        case RAILSHUTTLE:
                        case AERIALLIFT:
                            // For rail, bus, ferry and similar modes, the encoded projection is
                            // decoded. When it is empty and the step is a PTStep, the fallback is
                            // one single-point list per stop.
                            paths = buildPointsForDraw(step, step.getRouteProjection());
                            for (ParcelableArrayListLatLng points : paths)
                                fullPoints.addAll(points);

                            // Only a PTStep gets stop markers and a pathsPointsTC entry; any other
                            // step with these modes only adds to fullPoints.
                            if (step instanceof PTStep) {
                                PTStep PTStep = (PTStep) step;
                                addPathDepartureArrivalStops(context, step, PTStep.getLineColorToDisplay());

                                BitmapDescriptor departureArrivalDescriptor = MapBitmapDescriptorTools.getBitmapDescriptor(context, modeIcons, softIcons, step);

                                for (Stop stop : PTStep.getSteps()) {
                                    LatLng northeast = LocationExtKt.toModel(stop.getPosition());
                                    // Stops with a zero latitude or a zero longitude are skipped,
                                    // as they would pin the marker at the origin. Each kept stop
                                    // also goes into fullPoints, so its position is counted as
                                    // well as the path points.
                                    if (northeast.latitude != 0.0 && northeast.longitude != 0.0) {
                                        pathFullPoints.add(com.is.android.tools.MapTools.getMarkerItemFromStop(stop, departureArrivalDescriptor));
                                        fullPoints.add(LocationExtKt.toModel(stop.getPosition()));
                                    }
                                }

                                String tcId = PTStep.getLine().getId() + TC_KEY_SEPARATOR + PTStep.getLine().getColoururl();
                                // The first step on a line stores its own paths list as the value.
                                // A later step on the same key appends to that list, so both steps
                                // end up in one list for the line.
                                if (pathsPointsTC.containsKey(tcId)) {
                                    List<ParcelableArrayListLatLng> listTC = pathsPointsTC.get(tcId);
                                    listTC.addAll(paths);
                                    pathsPointsTC.put(tcId, listTC);
                                } else {
                                    pathsPointsTC.put(tcId, paths);
                                }
                            }
                            break;
                        case BIKE:
                        case PBIKE:
                        case SCOOTER:
                        case KICKSCOOTER:
                            // Bike-like steps with section infos are drawn by section. Their infos
                            // are appended, so extendedPathSectionInfos keeps the sections of
                            // every such step seen so far. paths is then rebuilt from that whole
                            // list. Example: after a bike step with sections A and B, a second one
                            // with C gives paths for A, B and C, and all three are added to
                            // fullPoints on that pass.
                            if (step instanceof ExtendedInfoStep && ((ExtendedInfoStep) step).getSectionInfos() != null) {
                                ExtendedInfoStep extendedStep = (ExtendedInfoStep) step;

                                extendedPathSectionInfos.addAll(extendedStep.getSectionInfos());
                                extendedPathPoints.putAll(buildExtendedPointsForDraw(extendedStep));

                                paths = new ArrayList<>();

                                for (SectionInfo sectionInfo : extendedPathSectionInfos) {
                                    List<ParcelableArrayListLatLng> points = extendedPathPoints.get(sectionInfo);
                                    if (points != null)
                                        paths.addAll(points);
                                }
                            } else if (!(step instanceof ExtendedInfoStep) && step instanceof FreeFloatingVehicleStep) {
                                LayerDrawable modeActionDrawable = ModesKt.getDrawableMap(step.getMode(), context);

                                pathFullPoints.add(com.is.android.tools.MapTools.getMarkerItemFromStop(step.getFrom(), BitmapDescriptorFactory.fromBitmap(ConvertersKt.toBitmap(modeActionDrawable))));

                                paths = buildPointsForDraw(step, step.getRouteProjection());
                                pathsPointsBike.addAll(paths);
                            } else {
                                paths = buildPointsForDraw(step, step.getRouteProjection());
                                pathsPointsBike.addAll(paths);
                            }

                            for (ParcelableArrayListLatLng points : paths)
                                fullPoints.addAll(points);
                            break;
                        case BIKESHARINGSTATION:
                            pathFullPoints.add(com.is.android.tools.MapTools.getMarkerItemFromBikeInfo(context, ((BikeSharingStationStep) step).getBikeSharingStation(), BitmapDescriptorFactory.fromBitmap(ConvertersKt.toBitmap(drawable))));
                            break;
                        case WALK:
                            // addPathDepartureArrivalStops returns at once for WALK steps, so
                            // walking legs get no coloured stop markers here.
                            addPathDepartureArrivalStops(context, step, Color.BLACK);

                            paths = buildPointsForDraw(step, step.getRouteProjection());

                            // One projection string that decodes to no points is replaced by a
                            // straight from-to segment. The segment is appended, so paths then
                            // holds the empty list and the two-point list. With no projection at
                            // all, a walk step gets an empty paths and draws nothing.
                            if (paths.size() == 1 && paths.get(0).isEmpty()) {
                                ParcelableArrayListLatLng points = new ParcelableArrayListLatLng();
                                points.add(LocationExtKt.toModel(step.getFrom().getPosition()));
                                points.add(LocationExtKt.toModel(step.getTo().getPosition()));
                                paths.add(points);
                            }

                            pathsPointsWalk.addAll(paths);

                            for (ParcelableArrayListLatLng points : paths)
                                fullPoints.addAll(points);
                            break;
                        case CAR:
                        case VTC:
                        case CARRENTAL:
                        case PRIVATETAXI:
                            if (step instanceof CarStep && ((CarStep) step).getSectionInfos() != null) {
                                CarStep carStep = (CarStep) step;
                                // Unlike the bike branch, this replaces the collected section list
                                // with a copy of this step's list rather than appending to it.
                                // Car sections are drawn through extendedPathPoints and are not
                                // added to pathsPointsCar.
                                extendedPathSectionInfos = new ArrayList<>(carStep.getSectionInfos());
                                extendedPathPoints.putAll(buildExtendedPointsForDraw(carStep));

                                paths = new ArrayList<>();

                                for (SectionInfo sectionInfo : extendedPathSectionInfos) {
                                    List<ParcelableArrayListLatLng> points = extendedPathPoints.get(sectionInfo);
                                    if (points != null)
                                        paths.addAll(points);
                                }
                            } else {
                                // Cars without section infos, and car steps of another class, go
                                // to pathsPointsCar as plain paths.
                                paths = buildPointsForDraw(step, step.getRouteProjection());
                                pathsPointsCar.addAll(paths);
                            }

                            for (ParcelableArrayListLatLng points : paths)
                                fullPoints.addAll(points);
                            break;
                        case RIDESHARING:
                            paths = buildPointsForDraw(step, step.getRouteProjection());
                            for (ParcelableArrayListLatLng points : paths)
                                fullPoints.addAll(points);

                            // Ride-sharing legs share pathsPointsCar, so they are drawn in the
                            // same style as car legs.
                            pathsPointsCar.addAll(paths);
                            break;
                        case PARK:
                        case AIRPARK:
                            // The cast assumes every PARK or AIRPARK step is a ParkStep. The
                            // real-time colour icon is used only when availability is real-time
                            // and the park returns a bitmap; otherwise the mode drawable is used.
                            // If both are missing, no marker is added.
                            ParkStep parkStep = ((ParkStep) step);
                            Bitmap bitmap = null;
                            if (parkStep.getPark().isAvailabilityRealTime()) {
                                bitmap = parkStep.getPark().getParkIconColor();
                            }
                            if (bitmap != null) {
                                pathFullPoints.add(com.is.android.tools.MapTools.getMarkerItemFromStop(step.getFrom(), BitmapDescriptorFactory.fromBitmap(bitmap)));
                            } else {
                                if (drawable != null) {
                                    pathFullPoints.add(com.is.android.tools.MapTools.getMarkerItemFromStop(step.getFrom(), BitmapDescriptorFactory.fromBitmap(ConvertersKt.toBitmap(drawable))));
                                }
                            }
                            break;
                        case RSP:
                        case PARKANDRIDE:
                            if (drawable != null)
                                pathFullPoints.add(MapTools.getMarkerItemFromStop(step.getFrom(), BitmapDescriptorFactory.fromBitmap(ConvertersKt.toBitmap(drawable))));
                            break;
                        case GATE:
                            // Gate legs are stored as flight paths and also counted in fullPoints.
                            paths = buildPointsForDraw(step, step.getRouteProjection());
                            for (ParcelableArrayListLatLng points : paths)
                                fullPoints.addAll(points);

                            pathsPointsFlight.addAll(paths);
                            break;
                        case RIDESHARINGCHECKIN:
                            if (step.getFromStop() != null && drawable != null)
                                pathFullPoints.add(MapTools.getMarkerItemFromStop(step.getFrom(), BitmapDescriptorFactory.fromBitmap(ConvertersKt.toBitmap(drawable))));
                            break;
                        case RIDESHARINGCHECKOUT:
                            if (step.getToStop() != null && drawable != null)
                                pathFullPoints.add(MapTools.getMarkerItemFromStop(step.getFrom(), BitmapDescriptorFactory.fromBitmap(ConvertersKt.toBitmap(drawable))));
                            break;
                        case FREEFLOATINGVEHICLEINFORMATION:
                            // The icon comes from the vehicle information's own mode, not the
                            // step's mode, so it shows the actual vehicle type.
                            if (step.getFromStop() != null && step instanceof FreeFloatingVehicleInformationStep) {
                                var modeFreeFloating = Modes.Companion.fromEnum(((FreeFloatingVehicleInformationStep) step).getFreeFloatingVehicleInformation().getMode());
                                var iconFloating = ModesKt.getDrawableMap(modeFreeFloating, context);


                                pathFullPoints.add(MapTools.getMarkerItemFromStop(step.getFrom(), BitmapDescriptorFactory.fromBitmap(ConvertersKt.toBitmap(iconFloating))));
                            }
                            break;
                        case TOD:
                            var routeProjection = step.getRouteProjection();
                            // An on-demand leg with no projection gets a straight encoded line
                            // from getDirectPath. If either end stop is missing, that array is
                            // empty as well, and only a PTStep would then fall back to stop
                            // points.
                            if (routeProjection == null || routeProjection.length == 0) {
                                //Will display a direct line between FROM and TO
                                routeProjection = getDirectPath(step);
                            }
                            paths = buildPointsForDraw(step, routeProjection);

                            for (ParcelableArrayListLatLng points : paths)
                                fullPoints.addAll(points);

                            // Default colour comes from the mode_tod resource. For a TODStep it is
                            // replaced by the line's colour URL parsed as a colour, and the
                            // default stays if parsing fails inside StringsKt.parseColor.
                            int color = ContextCompat.getColor(context, R.color.mode_tod);
                            if (step instanceof TODStep) {
                                color = StringsKt.parseColor(((TODStep) step).getLine().getColoururl(), color);
                            }

                            // Each path becomes its own PolylineData with the same colour, so a
                            // leg with three projection strings gives three polylines.
                            for (ParcelableArrayListLatLng points : paths) {
                                PolylineData polylineData = new PolylineData(color, points);
                                pathPointsTOD.add(polylineData);
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
		}
		// Set before the start and end pins are added, so a failure while adding them still leaves
		// the shape marked as loaded.
		shapeLoaded = true;

		// Start pin at the first step's origin and end pin for the last step. stepsCount is at
		// least 1 here because empty lists returned earlier.
		if (showDepartureArrivalPoint)
			addDepartureArrivalPoint(context, steps.get(0).getFrom(), steps.get(stepsCount - 1));
	}
	
	/**
	 * Adds one coloured marker, 18dp converted to pixels, at each non-null end of a step. Both
	 * markers share one bitmap descriptor. Walk steps are excluded here, which is why the WALK
	 * branch can call it and get no markers.
	 */
	private void addPathDepartureArrivalStops(Context context, Step step, int color) {
			if (context == null)
				return;
			
			if(step.getTransport() instanceof Transport.Mode && (((Transport.Mode) step.getTransport()).getMode() == Modes.WALK)) {
				return;
			}

			Bitmap bitmap = MapTools.getColoredMarkerBitmap(context.getResources(), color, (int) Tools.convertDpToPixel(18, context));
			BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
			
			if (step.getFrom() != null)
				pathFullPoints.add(com.is.android.tools.MapTools.getMarkerItemFromStop(step.getFrom(), markerIcon));
			if (step.getTo() != null)
				pathFullPoints.add(com.is.android.tools.MapTools.getMarkerItemFromStop(step.getTo(), markerIcon));
		}

	/**
	 * Adds the two trip-end pins with zIndex 1 so they sit above the other markers, and widens
	 * fullPoints to cover both ends. The departure point is inserted at index 0 and the arrival
	 * point appended, so the list still runs from start to end.
	 */
	private void addDepartureArrivalPoint(Context context, Stop departureStop, Step stepEnd) {
		// The marker size in pixels comes from a dimension resource, rounded; for example 31.5px
		// becomes 32.
		int size = Math.round(context.getResources().getDimension(R.dimen.map_startend_marker_size));
		pathFullPoints.add(MapTools.getMarkerItemFromStop(context, departureStop, R.drawable.ic_place_start_24dp, size).zIndex(1));

        Stop arrivalStop;
        // For an air-gate leg the pin goes on the source airport of its path. fullPoints below
        // still uses stepEnd.getTo().
        if (stepEnd instanceof AirGateStep)
		    arrivalStop = ((AirGateStep) stepEnd).getPathSrc().getAirport();
        else
            arrivalStop = stepEnd.getTo();
		// Anchored at its centre, while the start pin keeps the default anchor set by MapTools.
		pathFullPoints.add(MapTools.getMarkerItemFromStop(context, arrivalStop, R.drawable.ic_place_end_24dp, size).anchor(0.5f, 0.5f).zIndex(1));
		
		if (departureStop != null)
			fullPoints.add(0,LocationExtKt.toModel(departureStop.getPosition()));
		if (stepEnd.getTo() != null)
			fullPoints.add(LocationExtKt.toModel(stepEnd.getTo().getPosition()));
	}

	/**
	 * Returns one point list per encoded shape string, decoded with MapTools.decode. With no
	 * shapes, a PTStep gives one single-point list per stop, and any other step gives an empty
	 * list. The result is never null, and callers rely on that when they loop over it.
	 */
	private List<ParcelableArrayListLatLng> buildPointsForDraw(Step step, String[] shape) {
		List<ParcelableArrayListLatLng> points = new ArrayList<>();

		if (shape != null && shape.length > 0) {
			for (String aShape : shape) {
				ParcelableArrayListLatLng pointOptions = new ParcelableArrayListLatLng();
				pointOptions.addAll(MapTools.decode(aShape));
				points.add(pointOptions);
			}
		} else if (step instanceof PTStep) {
			PTStep PTStep = (PTStep)step;
			List<Stop> stops = PTStep.getSteps();

			for (Stop halt : stops) {
				ParcelableArrayListLatLng pointOptions = new ParcelableArrayListLatLng();
				pointOptions.add(LocationExtKt.toModel(halt.getPosition()));
				points.add(pointOptions);
			}
		}
		return points;
	}

	/**
	 * Decodes each section's shape on its own, so the result holds one entry per section in the
	 * step's order. Each value is a one-element list. SectionInfo objects that are equal as map
	 * keys collapse into one entry, and the last one wins.
	 */
	private LinkedHashMap<SectionInfo,List<ParcelableArrayListLatLng>> buildExtendedPointsForDraw(ExtendedInfoStep step) {
	    LinkedHashMap<SectionInfo,List<ParcelableArrayListLatLng>> pointsMap = new LinkedHashMap<>();

	    for (SectionInfo sectionInfo : step.getSectionInfos()) {
            List<ParcelableArrayListLatLng> points = new ArrayList<>();
            points.addAll(buildPointsForDraw(step, new String[]{sectionInfo.getShape()}));
            pointsMap.put(sectionInfo, points);
        }

        return pointsMap;
    }
	
	/**
	 * The getters return the live collections, not copies, so callers that change them change this
	 * shape's state.
	 */
	public List<MarkerOptions> getPathFullPoints() {
		return pathFullPoints;
	}
	
	public ParcelableArrayListLatLng getFullPoints() {
		return fullPoints;
	}
	
	public Map<String, List<ParcelableArrayListLatLng>> getPathsPointsTC() {
		return pathsPointsTC;
	}

    public LinkedHashMap<SectionInfo,List<ParcelableArrayListLatLng>> getExtendedPathPoints() {
        return extendedPathPoints;
    }

    public List<SectionInfo> getExtendedPathSectionInfos() {
        return extendedPathSectionInfos;
    }

    public List<ParcelableArrayListLatLng> getPathsPointsFlight() {
        return pathsPointsFlight;
    }

    public void setPathsPointsFlight(List<ParcelableArrayListLatLng> pathsPointsFlight) {
        this.pathsPointsFlight = pathsPointsFlight;
    }

    public List<ParcelableArrayListLatLng> getPathsPointsCar() {
        return pathsPointsCar;
    }

    public List<ParcelableArrayListLatLng> getPathsPointsWalk() {
        return pathsPointsWalk;
    }

    public void setPathsPointsWalk(List<ParcelableArrayListLatLng> pathsPointsWalk) {
        this.pathsPointsWalk = pathsPointsWalk;
    }

    public List<ParcelableArrayListLatLng> getPathsPointsExitDirection() {
        return pathsPointsExitDirection;
    }

    public List<ParcelableArrayListLatLng> getPathsPointsBike() {
        return pathsPointsBike;
    }

    public void setPathsPointsBike(List<ParcelableArrayListLatLng> pathsPointsBike) {
        this.pathsPointsBike = pathsPointsBike;
    }

    public void setPathsPointsCar(List<ParcelableArrayListLatLng> pathsPointsCar) {
        this.pathsPointsCar = pathsPointsCar;
    }

    /**
     * Returns the same list as getPathsPointsCar.
     */
    public List<ParcelableArrayListLatLng> getPathPointsCar () {
        return pathsPointsCar;
    }

    public List<PolylineData> getPathPointsTOD() {
        return pathPointsTOD;
    }

    public void setPathPointsTOD(List<PolylineData> polyLineList) {
        this.pathPointsTOD = polyLineList;
    }

	public boolean shapeLoadedFromJourney() {
		return shapeLoaded;
	}

	/**
	 * Delegates to MapTools with every point collected so far, including stop positions and the
	 * trip-end points. Before buildShape, or after reset(), the list is empty.
	 */
	public boolean containsLocation(LatLng location) {
		return MapTools.containsLocation(location, fullPoints);
	}
	
	/**
	 * Each collection is cleared in place when it exists, so lists already handed out by the
	 * getters also become empty. A null field, which the setters can leave behind, is recreated
	 * instead. Setting shapeLoaded to false lets the next buildShape run.
	 */
	public void reset() {
		if (pathFullPoints != null)
			pathFullPoints.clear();
		else
			pathFullPoints = new ArrayList<>();
				
		if (pathsPointsExitDirection != null)
			pathsPointsExitDirection.clear();
		else
			pathsPointsExitDirection = new ArrayList<>();

		if (fullPoints != null)
			fullPoints.clear();
		else
			fullPoints = new ParcelableArrayListLatLng();

		if (pathsPointsBike != null)
			pathsPointsBike.clear();
		else
			pathsPointsBike = new ArrayList<>();

		if (pathsPointsTC != null)
			pathsPointsTC.clear();
		else
			pathsPointsTC = new HashMap<>();

		if (pathsPointsWalk != null)
			pathsPointsWalk.clear();
		else
			pathsPointsWalk = new ArrayList<>();

		if (pathsPointsCar != null)
		    pathsPointsCar.clear();
		else
		    pathsPointsCar = new ArrayList<>();

        if (extendedPathPoints != null)
            extendedPathPoints.clear();
        else
            extendedPathPoints = new LinkedHashMap<>();

        if (extendedPathSectionInfos != null)
            extendedPathSectionInfos.clear();
        else
            extendedPathSectionInfos = new ArrayList<>();

        if (pathsPointsFlight != null)
            pathsPointsFlight.clear();
        else
            pathsPointsFlight = new ArrayList<>();

		shapeLoaded = false;

		if (pathPointsTOD != null)
		    pathPointsTOD.clear();
		else
		    pathPointsTOD = new ArrayList<>();
	}

	// Will display a direct line between FROM and TO
	private String[] getDirectPath(Step step) {

		// An empty array tells buildPointsForDraw there is no shape, so it returns no paths for a
		// step that is not a PTStep.
		if ( step.getFromStop() == null || step.getToStop() == null) {
			String[] tab = {};
			return tab;
		}

		// Built from the stops' raw latitude and longitude rather than getPosition, and used only
		// as the two ends of one segment.
		var stepStartLatLng = new com.calberio.maps.model.LatLng(step.getFromStop().getLat(), step.getFromStop().getLon());
		var stepEndLatLng = new com.calberio.maps.model.LatLng(step.getToStop().getLat(), step.getToStop().getLon());

		var latLongList = new ArrayList<com.calberio.maps.model.LatLng>();
		latLongList.add(stepStartLatLng);
		latLongList.add(stepEndLatLng);

		// Encodes the two points in the Google encoded-polyline format, so the caller's decode
		// step gives back one two-point path like any server-sent projection.
		String encodedPath = PolyUtil.encode(LocationExtKt.toGoogle(latLongList));

		String[] encodedPathTab = new String[1];
		encodedPathTab[0] = encodedPath;

		return encodedPathTab;
	}

	/**
	 * Required by Parcelable; it rebuilds instances through the private parcel constructor.
	 */
	public static final Parcelable.Creator<TripShapeV2> CREATOR = new Parcelable.Creator<TripShapeV2>() {
		public TripShapeV2 createFromParcel(Parcel in) {
			return new TripShapeV2(in);
		}

		public TripShapeV2[] newArray(int size) {
			return new TripShapeV2[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order here must match the read order in TripShapeV2(Parcel) one for one. A
		// field added or moved on only one side shifts every later read.
		parcel.writeList(pathFullPoints);
        parcel.writeList(pathsPointsFlight);
		parcel.writeList(pathsPointsWalk);
		parcel.writeList(pathsPointsCar);
		parcel.writeList(pathsPointsBike);
		parcel.writeMap(pathsPointsTC);
        parcel.writeMap(extendedPathPoints);
        parcel.writeList(extendedPathSectionInfos);
		parcel.writeList(fullPoints);
        parcel.writeList(pathsPointsExitDirection);
		// The boolean is stored as an int, 1 or 0, and read back as readInt() == 1.
		parcel.writeInt(shapeLoaded ? 1 : 0);
		parcel.writeList(pathPointsTOD);
	}

	/**
	 * Lists that have no field initializer are created here before reading. pathFullPoints,
	 * pathsPointsWalk, pathsPointsTC, extendedPathPoints and extendedPathSectionInfos already
	 * exist from their field initializers. readList and readMap fill these existing collections in
	 * place.
	 */
	private TripShapeV2(Parcel parcel) {
		pathsPointsBike = new ArrayList<>();
		pathsPointsCar = new ArrayList<>();
        pathsPointsFlight = new ArrayList<>();
        pathPointsTOD = new ArrayList<>();
		fullPoints = new ParcelableArrayListLatLng();
        pathsPointsExitDirection = new ArrayList<>();

		parcel.readList(pathFullPoints, MarkerOptions.class.getClassLoader());
        parcel.readList(pathsPointsFlight, ParcelableArrayListLatLng.class.getClassLoader());
		parcel.readList(pathsPointsWalk, ParcelableArrayListLatLng.class.getClassLoader());
		parcel.readList(pathsPointsCar, ParcelableArrayListLatLng.class.getClassLoader());
		parcel.readList(pathsPointsBike, ParcelableArrayListLatLng.class.getClassLoader());
		parcel.readMap(pathsPointsTC, ParcelableArrayListLatLng.class.getClassLoader());
        parcel.readMap(extendedPathPoints, ParcelableArrayListLatLng.class.getClassLoader());
        parcel.readList(extendedPathSectionInfos, SectionInfo.class.getClassLoader());
		parcel.readList(fullPoints, ParcelableArrayListLatLng.class.getClassLoader());
        parcel.readList(pathsPointsExitDirection, ParcelableArrayListLatLng.class.getClassLoader());
		// Restores the loaded flag, so a shape rebuilt from a parcel is not built again by
		// buildShape until reset() is called.
		shapeLoaded = parcel.readInt() == 1;
		parcel.readList(pathPointsTOD, PolylineData.class.getClassLoader());
	}
}

/*
 * Builds road map steps from a journey's legs in two passes. The first pass creates one typed step
 * per leg, optionally swapping each public transport leg's line for the network's. The second pass
 * fills what depends on the whole list: neighbour modes, first and last flags, editability,
 * timeline labels, the ride sharing operator and whether a bike sharing station is a pickup.
 * Neighbour modes need every step created first, and the station flag reads the next mode, so that
 * work comes after setNextMode.
 */
package com.is.android.domain.trip.results.step;

import android.content.Context;

import com.calberio.model.core.data.transport.Modes;
import com.calberio.model.core.data.transport.Poi;
import com.calberio.model.core.data.transport.Transport;
import com.is.android.R;
import com.is.android.domain.network.location.bikesharingstation.BikeSharingStation;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.line.LineManager;
import com.is.android.domain.trip.TripParameter;
import com.is.android.domain.trip.results.Path;
import com.is.android.tools.FormatTools;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the legs of a journey into road map steps, one step per leg and in the same order, so a
 * step and its leg share their index.
 */
public final class StepsBuilder {

    private StepsBuilder() {
    }

    /**
     * @param ridesharingOperator the journey's ride sharing operator, given to ride sharing steps
     * @param linesLoaded         true when the legs already carry the network's lines (a stored
     *                            journey); otherwise each public transport leg takes the network's
     *                            line of the same id, which knows more than the leg's copy
     */
    public static List<Step> build(List<Path> paths, String ridesharingOperator, Context context,
                                   TripParameter tripParameter, boolean linesLoaded) {
        List<Step> steps = new ArrayList<>();
        // Null legs give an empty list rather than null.
        if (paths == null) return steps;

        // The manager is only fetched when lines are not loaded yet; Koin's getOrNull gives null
        // when none is registered, and the legs then keep their own lines.
        LineManager lineManager = linesLoaded ? null : KoinJavaComponent.<LineManager>getOrNull(LineManager.class);
        for (Path path : paths) {
            // The line is replaced inside the leg itself, so the step sees the network's line
            // through its path.
            if (lineManager != null) loadLine(path, lineManager);
            steps.add(create(path));
        }

        // This pass runs after every step exists, because each step reads its neighbours' modes.
        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            // The first step gets no previous mode and the last no next mode; a lone step gets
            // null for both and is both first and last.
            step.setPreviousMode(i > 0 ? steps.get(i - 1).getMode() : null);
            step.setNextMode(i < steps.size() - 1 ? steps.get(i + 1).getMode() : null);
            step.setFirstStep(i == 0);
            step.setLastStep(i == steps.size() - 1);
            // Every step of a journey gets the same value: true whenever a trip parameter was
            // given.
            step.setEditable(tripParameter != null);
            step.setTimelineIntermediateStepsLabel(intermediateStepsLabel(context, step));

            if (step instanceof RideSharingStep) {
                ((RideSharingStep) step).setRidesharingOperator(ridesharingOperator);
            }
            if (step instanceof BikeSharingStationStep) {
                BikeSharingStation station = ((BikeSharingStationStep) step).getBikeSharingStation();
                // A station followed by a BIKE step is where a bike is taken (true); followed by
                // WALK, where it is left (false). This relies on setNextMode having run above.
                if (station != null) station.setBikeSharingStationStart(step.getNextMode() == Modes.BIKE);
            }
        }
        return steps;
    }

    private static void loadLine(Path path, LineManager lineManager) {
        Path.VehicleJourney vehicleJourney = path.getVehiclejourney();
        // Legs without a run or a line are left as they are, as are lines the manager does not
        // know.
        if (vehicleJourney == null || vehicleJourney.getLine() == null) return;
        Line known = lineManager.getLineById(vehicleJourney.getLine().getId());
        if (known != null) vehicleJourney.setLine(known);
    }

    /**
     * A public transport step counts the stops it rides to; other steps show their distance.
     */
    private static String intermediateStepsLabel(Context context, Step step) {
        if (step instanceof PTStep) {
            // The stops passed plus the arrival stop: 3 intermediate stops give a count of 4.
            int stops = ((PTStep) step).getSteps().size() + 1;
            return context.getResources().getQuantityString(R.plurals.roadmap_step_stops_count, stops, stops);
        }
        // Metres are rounded to a whole number: 1234.6 gives 1235, while 0.4 rounds to 0 and gives
        // no label.
        long distance = Math.round(step.getDistance());
        return distance > 0 ? FormatTools.formatDistance((int) distance, true) : null;
    }

    private static Step create(Path path) {
        // Kick scooter stations arrive as a point of interest rather than a mode, so they are
        // checked first, as in Step's constructor.
        Transport transport = path.getMode() != null ? Transport.Companion.from(path.getMode()) : null;
        if (transport instanceof Transport.Poi && ((Transport.Poi) transport).getPoi() == Poi.KICKSCOOTERSTATION) {
            return new KickScooterStationStep(path);
        }
        Modes mode = Modes.Companion.fromEnumNullable(path.getMode());
        // A missing or unknown mode gives a plain Step.
        if (mode == null) return new Step(path);
        // Public transport modes are handled before the switch, so the switch needs no case for
        // them.
        if (Modes.Companion.getPUBLIC_TRANSPORT_MODES().contains(mode)) return new PTStep(path);
        switch (mode) {
            case TOD:
                return new TODStep(path);
            case WALK:
                return new WalkStep(path);
            case WAITING:
                return new WaitingStep(path);
            case VIASTEP:
                return new ViaStep(path);
            case BIKE:
                return new BikeStep(path);
            case PBIKE:
                return new PrivateBikeStep(path);
            case CAR:
                return new CarStep(path);
            case CARRENTAL:
                return new CarRentalStep(path);
            case VTC:
                return new VtcStep(path);
            case PRIVATETAXI:
                return new RideHailingStep(path);
            case SCOOTER:
            case KICKSCOOTER:
                return new FreeFloatingVehicleStep(path);
            case FREEFLOATINGVEHICLEINFORMATION:
                return new FreeFloatingVehicleInformationStep(path);
            case BIKESHARINGSTATION:
                return new BikeSharingStationStep(path);
            case BIKEPARK:
                return new BikeParkStep(path);
            case SECUREBIKEPARK:
                return new SecureBikeParkStep(path);
            case PARK:
            case AIRPARK:
                return new ParkStep(path);
            case PARKANDRIDE:
                return new ParkAndRideStep(path);
            case RIDESHARING:
                return new RideSharingStep(path);
            case RIDESHARINGCHECKIN:
            case RIDESHARINGCHECKOUT:
                return new RideSharingCheckInAndOutStep(path);
            case GATE:
                return new AirGateStep(path);
            default:
                return new Step(path);
        }
    }
}

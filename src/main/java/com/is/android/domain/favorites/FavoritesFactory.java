/*
 * Converts between the app's network models (Line, StopArea, StopPoint, Place) and the favorites
 * types (ISLine, ISStopArea, ISStopPoint, ISMode) in both directions, and rebuilds displayable POI
 * objects from stored favorite places. getISLine and the stop converters build favorites types
 * from network models, with line conversion nested inside stop areas and stop-area conversion
 * nested inside stop points. favoriteLineToLine and toLine convert back to Line, using the private
 * list helpers for destinations and maps. favoritePlaceToPoi chooses a concrete Place subclass by
 * favorite type, and for stop areas it asks the stop-area manager first. Every member is static
 * and no state is kept between calls.
 */
package com.is.android.domain.favorites;

import com.calberio.log.Timber;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.domain.favorites.place.datasource.FavoriteDestination;
import com.is.android.domain.network.SubNetwork;
import com.is.android.domain.network.location.Destination;
import com.is.android.domain.network.location.Flight;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.SearchPlace;
import com.is.android.domain.network.location.bikesharingstation.BikeSharingStation;
import com.is.android.domain.network.location.carsharingstation.CarSharingStation;
import com.is.android.domain.network.location.event.Event;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.line.LineMap;
import com.is.android.domain.network.location.line.LineMobilityfacility;
import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.ParkAndRide;
import com.is.android.domain.network.location.stop.StopArea;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.RideSharingPark;
import com.is.android.favorites.domain.ISDestination;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISLineMap;
import com.is.android.favorites.domain.ISLineMobilityFacilities;
import com.is.android.favorites.domain.ISMode;
import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.domain.ISStopArea;
import com.is.android.favorites.domain.ISStopPoint;
import com.is.android.favorites.domain.ISSubNetwork;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.tools.date.DateTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FavoritesFactory {

    /**
     * Private so the class is only used through its static methods.
     */
    private FavoritesFactory() {
    }

    /**
     * Copies a Line into a new ISLine field by field. The mode goes through getLineMode, so an
     * absent or unmatched mode becomes ISMode.UNKNOWN instead of throwing. Mobility facilities are
     * always a non-null object, and a null sub-network stays null. Destinations and maps are not
     * set here, even though toLine and favoriteLineToLine read them back.
     */
    public static ISLine getISLine(Line line) {

        ISLine ISLine = new ISLine();
        ISLine.setId(line.getId());
        ISLine.setImageTimestamp(line.getImageTimestamp());
        ISLine.setImageName(line.getImageName());
        ISLine.setlName(line.getLname());
        ISLine.setsName(line.getSname());
        ISLine.setColor(line.getColoururl());
        ISLine.setTextColor(line.getTextcoloururl());
        ISLine.setMode(getLineMode(line.getMode()));
        ISLine.setMobilityFacilities(getISLineMobilityFacilities(line.getMobilityfacility()));
        ISLine.setFavoriteModes(line.getFavoriteModes());
        ISLine.setOperatorId(line.getOperatorid());
        ISLine.setTtsName(line.getTtsName());

        ISLine.setSubNetwork(toISSubnetwork(line.getSubNetwork()));

        ISLine.setScheduleSearchMode(line.getSchedulesearchmode());
        ISLine.setHasTwitter(line.getHasTwitter());

        return ISLine;
    }

    private static ISMode getLineMode(String mode) {

        // Two paths end at UNKNOWN: fromEnumNullable returning null, and ISMode.valueOf throwing
        // IllegalArgumentException when the Modes value's mode name has no matching ISMode
        // constant.
        try {
            Modes m = Modes.Companion.fromEnumNullable(mode);
            if (m!=null){
                return ISMode.valueOf(m.getMode());
            }
        } catch (IllegalArgumentException e) {
        }
        return ISMode.UNKNOWN;
    }

    /**
     * A null input means nothing is known, so all three facilities are set to NO_INFO. Otherwise
     * audio and visual are reduced to AVAILABLE or NOT_AVAILABLE from booleans, while wheelchair
     * access keeps three states. A null wheelchair string gives NO_INFO, and any other string is
     * looked up by exact constant name, so a string that names no FacilityAvailability constant
     * throws IllegalArgumentException out of getISLine.
     */
    private static ISLineMobilityFacilities getISLineMobilityFacilities(LineMobilityfacility mobilityFacility) {

        ISLineMobilityFacilities facilities = new ISLineMobilityFacilities();

        if (mobilityFacility != null) {
            facilities.setAudio(mobilityFacility.hasAudioInformation() ? ISLineMobilityFacilities.FacilityAvailability.AVAILABLE : ISLineMobilityFacilities.FacilityAvailability.NOT_AVAILABLE);
            facilities.setVisual(mobilityFacility.hasVisualInformation() ? ISLineMobilityFacilities.FacilityAvailability.AVAILABLE : ISLineMobilityFacilities.FacilityAvailability.NOT_AVAILABLE);
            if (mobilityFacility.getSuitableforwheelchairs() != null) {
                facilities.setWheelchairs(ISLineMobilityFacilities.FacilityAvailability.valueOf(mobilityFacility.getSuitableforwheelchairs()));
            } else {
                facilities.setWheelchairs(ISLineMobilityFacilities.FacilityAvailability.NO_INFO);
            }
        } else {
            facilities.setAudio(ISLineMobilityFacilities.FacilityAvailability.NO_INFO);
            facilities.setVisual(ISLineMobilityFacilities.FacilityAvailability.NO_INFO);
            facilities.setWheelchairs(ISLineMobilityFacilities.FacilityAvailability.NO_INFO);
        }
        return facilities;
    }

    /**
     * Only id and name are carried over; a null input gives null, which getISLine stores
     * unchanged.
     */
    private static ISSubNetwork toISSubnetwork(SubNetwork subNetwork) {
        if (subNetwork == null) return null;
        ISSubNetwork iSSubNetwork = new ISSubNetwork();
        iSSubNetwork.setId(subNetwork.getId());
        iSSubNetwork.setName(subNetwork.getName());
        return iSSubNetwork;
    }

    /**
     * STAR and any unlisted constant share the star drawable. A null icon throws
     * NullPointerException, because a switch on an enum dereferences the value.
     */
    public static int getDisplayIcon(FavoritePlace.Icon icon) {
        switch (icon) {
            case HOME:
                return R.drawable.ic_fav_home;
            case WORK:
                return R.drawable.ic_fav_work;
            case STAR:
            default:
                return R.drawable.ic_fav_star;
        }
    }

    /**
     * Returns the same drawable as getDisplayIcon for every constant, including the star fallback.
     */
    public static int getHomeDisplayIcon(FavoritePlace.Icon icon) {
        switch (icon) {
            case HOME:
                return R.drawable.ic_fav_home;
            case WORK:
                return R.drawable.ic_fav_work;
            case STAR:
            default:
                return R.drawable.ic_fav_star;
        }
    }

    /**
     * When the favorite already holds a Line, that stored object itself is returned. Otherwise the
     * data must be an ISLine, or the cast throws ClassCastException. The rebuild matches toLine:
     * the mode is stored back by its enum name, the sub-network contributes only its name, and the
     * operator id fills both operator id and operator name.
     */
    public static Line favoriteLineToLine(IFavoriteLine iFavoritesLine) {

        if (iFavoritesLine.getData() instanceof Line) {
            return (Line) iFavoritesLine.getData();
        }

        ISLine ISLine = (ISLine) iFavoritesLine.getData();
        Line line = new Line();
        line.setId(ISLine.getId());
        line.setImageTimestamp(ISLine.getImageTimestamp());
        line.setImageName(ISLine.getImageName());

        line.setOperatorid(ISLine.getOperatorId());
        line.setTextcolor(ISLine.getTextColor());
        line.setColor(ISLine.getColor());
        line.setTtsName(ISLine.getTtsName());
        line.setSname(ISLine.getsName());
        line.setLname(ISLine.getlName());
        line.setFavoriteModes(ISLine.getFavoriteModes());
        line.setSchedulesearchmode(ISLine.getScheduleSearchMode());

        if (ISLine.getMode() != null) {
            line.setMode(ISLine.getMode().name());
        }
        line.setDestinations(toDestinationsList(ISLine.getDestinations()));
        line.setMaps(toLineMapsList(ISLine.getMaps()));
        if (ISLine.getSubNetwork() != null)
            line.setSubnetworkname(ISLine.getSubNetwork().getName());

        line.setOperatorname(ISLine.getOperatorId());
        line.setHasTwitter(ISLine.getHasTwitter());

        return line;
    }

    /**
     * Same field mapping as favoriteLineToLine, starting from an ISLine directly. Mode,
     * destinations and maps are converted back, while mobility facilities and the sub-network id
     * set by getISLine are not. A null mode leaves the Line's mode unset; ISMode.UNKNOWN, for
     * example, becomes the string "UNKNOWN".
     */
    public static Line toLine(ISLine iSline) {
        Line line = new Line();
        line.setId(iSline.getId());
        line.setImageTimestamp(iSline.getImageTimestamp());
        line.setImageName(iSline.getImageName());
        line.setOperatorid(iSline.getOperatorId());
        line.setTextcolor(iSline.getTextColor());
        line.setColor(iSline.getColor());
        line.setTtsName(iSline.getTtsName());
        line.setSname(iSline.getsName());
        line.setLname(iSline.getlName());
        line.setFavoriteModes(iSline.getFavoriteModes());
        line.setSchedulesearchmode(iSline.getScheduleSearchMode());

        if (iSline.getMode() != null) {
            line.setMode(iSline.getMode().name());
        }

        line.setDestinations(toDestinationsList(iSline.getDestinations()));
        line.setMaps(toLineMapsList(iSline.getMaps()));
        if (iSline.getSubNetwork() != null)
            line.setSubnetworkname(iSline.getSubNetwork().getName());
        line.setOperatorid(iSline.getOperatorId());
        line.setOperatorname(iSline.getOperatorId());

        line.setHasTwitter(iSline.getHasTwitter());

        return line;
    }

    /**
     * Null or empty input yields the immutable Collections.emptyList(), so callers must not add to
     * the result. Each display text fills both display and name, and the direction enum is stored
     * as its ordinal: a direction that is the second constant of its enum gives dir 1. A null
     * direction leaves dir at Destination's default.
     */
    private static List<Destination> toDestinationsList(List<ISDestination> destinationsList) {

        if (destinationsList == null || destinationsList.isEmpty()) {
            return Collections.emptyList();
        }

        List<Destination> destinationsList1 = new ArrayList<>();
        Destination destination;

        for (ISDestination dest : destinationsList) {
            destination = new Destination();
            destination.setDisplay(dest.getDisplay());
            if (dest.getDirection() != null) {
                destination.setDir(dest.getDirection().ordinal());
            }
            destination.setName(dest.getDisplay());
            destination.setId(dest.getId());

            destinationsList1.add(destination);
        }

        return destinationsList1;
    }

    /**
     * Keeps only each map's URL; null or empty input returns the immutable empty list, as in
     * toDestinationsList.
     */
    private static List<LineMap> toLineMapsList(List<ISLineMap> lineMapList) {

        if (lineMapList == null || lineMapList.isEmpty()) {
            return Collections.emptyList();
        }
        LineMap lineMap;
        ArrayList<LineMap> lineMaps = new ArrayList<>();
        for (ISLineMap iSlineMap : lineMapList) {
            lineMap = new LineMap();
            lineMap.setUrl(iSlineMap.getUrl());
            lineMaps.add(lineMap);
        }
        return lineMaps;
    }

    /**
     * The numeric POI type is the favorite type's ordinal plus one, so the first constant gives 1.
     * A Place already held in data is wrapped directly. Otherwise a place is rebuilt from the
     * favorite's own fields. When data is null, no place is built, and the POI wraps null while
     * still being marked favorite with its icon.
     */
    public static POI favoritePlaceToPoi(IFavoritePlace iFavoritePlace) {
        int type = iFavoritePlace.getType().ordinal()+1;
        Place place = null;

        final Object iFavoritePlaceData = iFavoritePlace.getData();
        boolean buildFromData = iFavoritePlaceData != null;
        // This early return leaves the drawable unset, unlike the final path.
        if (buildFromData && iFavoritePlace.getData() instanceof Place){
            POI POI = new POI(type, (Place) iFavoritePlace.getData());
            POI.setFavorite(true);
            return POI;
        }

        if (buildFromData) {
            String id = iFavoritePlace.getId();
            String label = iFavoritePlace.getLabel();
            String address = iFavoritePlace.getAddressName();
            String placeTypeName = iFavoritePlace.getType().name();
            Double lat = null;
            Double lon = null;

            // Coordinates come from the ISPlace when data is one; for any other data they come
            // from getPosition(), which must then be non-null.
            if (iFavoritePlace.getData() instanceof ISPlace){
                lat = ((ISPlace) iFavoritePlace.getData()).getLat();
                lon =((ISPlace) iFavoritePlace.getData()).getLon();
            }
            else {
                lat = iFavoritePlace.getPosition().getLatitude();
                lon = iFavoritePlace.getPosition().getLongitude();
            }

            String city = iFavoritePlace.getCity();

            String postcode = iFavoritePlace.getPostCode();
            List<String> modes = iFavoritePlace.getModes();


            // Type constants not listed here leave place null, so the POI at the end wraps null.
            switch (iFavoritePlace.getType()) {
                case STOP_AREA:
                case STOPAREA:
                    // A stop area found by the stop-area manager is used as is, without the
                    // favorite's address or type. Only on a miss is one rebuilt, and that path
                    // casts data to ISPlace, so non-ISPlace data there throws ClassCastException.
                    // The favorite's id is kept in both rebuild branches.
                    place = Contents.get().getStopAreaManager().getStopArea(id);
                    if (place == null) {
                        ISStopArea ISStopArea = ((ISPlace) iFavoritePlace.getData()).getStopArea();
                        place = new StopArea();

                        if (ISStopArea != null) {//build from favorite data
                            place.setId(id);
                            place.setName(ISStopArea.getName());
                            place.setLat(ISStopArea.getLat());
                            place.setLon(ISStopArea.getLon());
                            place.setCity(ISStopArea.getCity());
                            place.setPostCode(ISStopArea.getPostalCode());
                        }
                        else {//data is empty, build from favorite infos
                            place.setId(id);
                            place.setName(label);
                            place.setLat(lat);
                            place.setLon(lon);
                            place.setCity(city);
                            place.setPostCode(postcode);
                        }

                        // Address and type are set after either rebuild branch, so both variants
                        // carry them.
                        place.setAddress(address);
                        place.setType(placeTypeName);
                    }

                    break;
                case ADDRESS:
                    place = new Place();

                    // An address favorite needs an id. Without one, the failure is logged through
                    // Timber.wtf and the whole method returns null instead of a POI, which callers
                    // must handle.
                    if (id != null) {
                        place.setId(id);
                        place.setLat(lat);
                        place.setLon(lon);
                        place.setName(label);
                        place.setAddress(address);
                        place.setCity(city);
                        place.setType(placeTypeName);
                        place.setPostCode(postcode);
                    } else {
                        Timber.wtf("getFromIntent null from address\nname : " + label + " type" + placeTypeName);
                        return null;
                    }

                    break;

                case EXTERNAL_LOCATION:
                    // External locations return here, so this POI is neither marked favorite nor
                    // given a drawable. The id also serves as the origin external id and the label
                    // as the restricted name. Only this branch copies the favorite's modes.
                    SearchPlace searchPlace = new SearchPlace();
                    searchPlace.setId(id);
                    searchPlace.setName(label);
                    searchPlace.setAddress(address);
                    searchPlace.setRestrictedName(label);
                    searchPlace.setOriginExtId(id);
                    searchPlace.setType(placeTypeName);
                    searchPlace.setLat(lat);
                    searchPlace.setLon(lon);
                    searchPlace.setCity(city);
                    searchPlace.setPostCode(postcode);
                    searchPlace.setType(placeTypeName);
                    searchPlace.setModes(modes);
                    return new POI(type, searchPlace);

                // This branch and the station, park and event branches below copy the same fields;
                // none of them sets the postcode, which only stop areas, addresses and external
                // locations receive.
                case BIKE_SHARING_STATION:
                    place = new BikeSharingStation();
                    place.setId(id);
                    place.setName(label);
                    place.setAddress(address);
                    place.setLat(lat);
                    place.setLon(lon);
                    place.setCity(city);
                    place.setType(placeTypeName);
                    break;
                case RIDE_SHARING_PARK:
                    place = new RideSharingPark();
                    place.setId(id);
                    place.setName(label);
                    place.setAddress(address);
                    place.setLat(lat);
                    place.setLon(lon);
                    place.setType(placeTypeName);
                    place.setCity(city);
                    break;
                case PARK_AND_RIDE:
                case PARKANDRIDE:
                    place = new ParkAndRide();
                    place.setId(id);
                    place.setName(label);
                    place.setAddress(address);
                    place.setLat(lat);
                    place.setLon(lon);
                    place.setType(placeTypeName);
                    place.setCity(city);
                    break;
                case PARK:
                    place = new Park<>();
                    place.setId(id);
                    place.setName(label);
                    place.setAddress(address);
                    place.setLat(lat);
                    place.setLon(lon);
                    place.setType(placeTypeName);
                    place.setCity(city);
                    break;
                case CAR_SHARING_STATION:
                    place = new CarSharingStation();
                    place.setId(id);
                    place.setName(label);
                    place.setAddress(address);
                    place.setLat(lat);
                    place.setLon(lon);
                    place.setType(placeTypeName);
                    place.setCity(city);
                    break;
                case EVENT:
                    place = new Event();
                    place.setId(id);
                    place.setName(label);
                    place.setAddress(address);
                    place.setLat(lat);
                    place.setLon(lon);
                    place.setType(placeTypeName);
                    place.setCity(city);
                    break;
                // A flight gets only its flag, its type, and a departure date and hour taken from
                // new Date() when this runs, so those values reflect the conversion time; id,
                // label and coordinates are not copied.
                case FLIGHT:
                    place = new Flight();
                    place.setIsFlight(true);
                    place.setType(placeTypeName);
                    ((Flight) place).setDeparturedate(new Date().toString());
                    ((Flight) place).setDeparturetime(DateTools.getHours(new Date()));
                    break;
            }
        }

        POI POI = new POI(type, place);
        POI.setFavorite(true);
        // The stored picto string is turned into a drawable resource through
        // FavoriteDestination.getRealIconId.
        POI.setDrawableIdRes(FavoriteDestination.getRealIconId(iFavoritePlace.getPicto()));
        return POI;
    }

    /**
     * Four stored strings are rewritten to other constant names before lookup; "DIRECT", for
     * example, becomes LINE_STOPAREA_TO_STOPAREA. Anything else, including "LINE" and "STOPAREA",
     * is looked up unchanged. A string that names no constant makes valueOf throw
     * IllegalArgumentException, and a null string throws NullPointerException at the switch.
     */
    public static FavoriteType getFavoriteType(String type) {
        switch (type) {
            case "LINETIME":
                type = FavoriteType.LINE_STOPAREA.name();
                break;
            case "LINEDISPLAY":
                type = FavoriteType.LINE_STOPAREA_DISPLAY.name();
                break;
            case "LINEDIRECTION":
                type = FavoriteType.LINE_STOPAREA_DIRECTION.name();
                break;
            case "DIRECT":
                type = FavoriteType.LINE_STOPAREA_TO_STOPAREA.name();
                break;
            case "LINE":
            case "STOPAREA":
            default:
                break;
        }

        return FavoriteType.valueOf(type);
    }

    /**
     * A null input gives null. The external id goes to extId1 and the raw modes to modes. Lines
     * are converted with getISLine and stored only when hasLines() is true; otherwise the
     * ISStopArea's lines keep their default.
     */
    static ISStopArea getISStopArea(StopArea stopArea) {

        if (stopArea == null) {
            return null;
        }
        ISStopArea ISStopArea = new ISStopArea();
        ISStopArea.setId(stopArea.getId());
        ISStopArea.setName(stopArea.getName());
        ISStopArea.setExtId1(stopArea.getExtId());
        ISStopArea.setModes(stopArea.getRawModes());
        ISStopArea.setLat(stopArea.getLat());
        ISStopArea.setLon(stopArea.getLon());
        ISStopArea.setCity(stopArea.getCity());

        if (stopArea.hasLines()) {
            List<ISLine> iLines = new ArrayList<>();
            for (Line l : stopArea.getLinesObject()) {
                iLines.add(getISLine(l));
            }
            ISStopArea.setLines(iLines);
        }

        return ISStopArea;
    }

    /**
     * A null input gives null. The parent stop area, when present, supplies the audio information
     * from its info window text and is converted in full through getISStopArea, lines included;
     * without a parent, both stay unset.
     */
    static ISStopPoint getISStopPoint(StopPoint stopPoint) {

        if (stopPoint == null) {
            return null;
        }

        ISStopPoint ISStopPoint = new ISStopPoint();
        ISStopPoint.setId(stopPoint.getId());
        ISStopPoint.setName(stopPoint.getName());
        ISStopPoint.setExtId1(stopPoint.getExtId());
        ISStopPoint.setModes(stopPoint.getModes());

        if (stopPoint.getStopArea() != null) {

            ISStopPoint.setAudioInformation(stopPoint.getStopArea().getInfoWindowText());
            ISStopPoint.setStopArea(getISStopArea(stopPoint.getStopArea()));
        }
        ISStopPoint.setCity(stopPoint.getCity());
        ISStopPoint.setLat(stopPoint.getLat());
        ISStopPoint.setLon(stopPoint.getLon());
        ISStopPoint.setWheelchairBoarding(stopPoint.getWheelchairboarding());

        return ISStopPoint;
    }

    /**
     * Scans FavoriteType constants in declaration order and returns the first whose name the
     * line's favorite modes contain. It defaults to LINE_STOPAREA when nothing matches or the
     * modes are null. Because the first match wins, declaration order decides when several names
     * are contained.
     */
    static FavoriteType getFavoriteType(Line line) {
        FavoriteType favoriteType = FavoriteType.LINE_STOPAREA;
        FavoriteType[] availableValues = FavoriteType.values();
        for (FavoriteType availableValue : availableValues) {
            if (line.getFavoriteModes() != null && line.getFavoriteModes().contains(availableValue.name())) {
                favoriteType = availableValue;
                break;
            }
        }
        return favoriteType;
    }

    /**
     * Null or empty input returns the immutable empty list. Each element is mapped through its
     * mode string, which must equal an ISMode constant name, or valueOf throws
     * IllegalArgumentException; unlike getLineMode, nothing falls back to UNKNOWN.
     */
    public static List<ISMode> toISModes(List<Modes> modes) {
        if (modes == null || modes.isEmpty()) {
            return Collections.emptyList();
        }
        List<ISMode> iSModes = new ArrayList<>();
        for (Modes mode : modes) {
            iSModes.add(ISMode.valueOf(mode.getMode()));
        }
        return iSModes;
    }

    /**
     * The reverse of toISModes, matched by constant name: each ISMode name must also name a Modes
     * constant, or Modes.valueOf throws IllegalArgumentException. Null or empty input returns the
     * immutable empty list.
     */
    public static List<Modes> toModes(List<ISMode> iSModes) {
        if (iSModes == null || iSModes.isEmpty()) {
            return Collections.emptyList();
        }
        List<Modes> modes = new ArrayList<>();
        for (ISMode iMode : iSModes) {
            modes.add(Modes.valueOf(iMode.name()));
        }
        return modes;
    }

}

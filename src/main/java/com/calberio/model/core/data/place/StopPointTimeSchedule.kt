package com.calberio.model.core.data.place

import androidx.annotation.Keep
import java.util.Date

@Keep
data class StopPointTimeSchedule(
    val businessDate             : Date,                //Date (format: aaaa-mm-dd)	Date métier
    val vehicleJourneyId         : String?,             //String (Uuid)
    val vehicleJourneyName       : String?,             //String	Numéro de la course affiché voyageur
    val destinationId            : String,              //	String (Uuid)	Identifiant de la ligne/destination
    val destinationDisplay       : String,              //	String	Libellé affiché voyageur sur la ligne/destination
    val direction                : String?,             //	String	Indications complémentaires sur la direction (où elle va) que l'on peut trouver sur certains arrêts
    val stopAreaId               : String?,             //	String (Uuid)	Identifiant de l'arrêt.
    val stopPointId              : String?,             //String (Uuid)	Identifiant du point d'arrêt
    val stopPointName            : String?,             //String	Libellé du point d'arrêt
    val stopPointLat             : Double?,             //Double	Latitude WGS84
    val stopPointlon             : Double?,             //Double	Longitude WGS84
    val departureDateTime        : Date,                //DateTime (format: aaaa-mm-dd:ss)	Date/heure passage (Doit toujours être renseignée). Si tpmVersionned(false), date theorique si tpmVersionned(true) et theorique db horaire reel sinon null donc mettre theorique
    val departureWait            : Long,                //Long (en secondes)	Attente en seconde à partir de departureDateTime
    val precision                : Int,                 //int	0 = horaire reel, 1 = horaire theorique
    val boarding                 : Boolean,             //	Boolean	Disponibilité de montée à bord
    val alighting                : Boolean,             //	Boolean	Disponibilité de descente à bord
    val realTime                 : RealTimeStatus,      //Enum RealTime
    val maj                      : String?,             //	String	Mise à jour de l'horaire (Selon les valeurs codifiées dans l'enum UpdateStatus)
    val majIso8601               : Date,                //	Date	Date de la mise à jour au format date
    val departureDet             : String?,             //	String	Heure de départ au terminus (Doit toujours être renseignée) Si tpmVersionned(false), date theorique si tpmVersionned(true) et theorique db horaire reel sinon null donc mettre theorique
    val info                     : String?,             //	String	Information Ligne (Partenaire)
)

// Stand-in for me.piruin:geok (not served here): the GeoJSON geometries that
// TodZoneResponse.kt and ZonesResponseKt.kt read, parsed with Gson.
package me.piruin.geok.geometry

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.JsonAdapter
import me.piruin.geok.LatLng
import java.lang.reflect.Type

@JsonAdapter(GeometryDeserializer::class)
sealed class Geometry(val type: String)

class Point(val coordinates: LatLng) : Geometry("Point")
class LineString(val coordinates: List<LatLng>) : Geometry("LineString")
/** [boundary] is the outer ring; [holes] the inner ones. */
class Polygon(val boundary: List<LatLng>, val holes: List<List<LatLng>> = emptyList()) : Geometry("Polygon")
class MultiPoint(val points: List<Point>) : Geometry("MultiPoint")
class MultiLineString(val lines: List<LineString>) : Geometry("MultiLineString")
class MultiPolygon(val polygons: List<Polygon>) : Geometry("MultiPolygon")

class Feature<T>(val type: String, val geometry: Geometry?, val properties: T?)

class FeatureCollection<T>(val type: String = "FeatureCollection", val features: List<Feature<T>> = emptyList())

internal class GeometryDeserializer : JsonDeserializer<Geometry> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Geometry {
        val obj = json.asJsonObject
        val type = obj.get("type")?.asString ?: throw JsonParseException("geometry without type")
        val coordinates = obj.get("coordinates")?.asJsonArray ?: throw JsonParseException("$type without coordinates")
        return when (type) {
            "Point" -> Point(coordinates.toLatLng())
            "LineString" -> LineString(coordinates.toLatLngs())
            "Polygon" -> coordinates.toPolygon()
            "MultiPoint" -> MultiPoint(coordinates.map { Point(it.asJsonArray.toLatLng()) })
            "MultiLineString" -> MultiLineString(coordinates.map { LineString(it.asJsonArray.toLatLngs()) })
            "MultiPolygon" -> MultiPolygon(coordinates.map { it.asJsonArray.toPolygon() })
            else -> throw JsonParseException("unsupported geometry $type")
        }
    }

    private fun JsonArray.toLatLng() = LatLng(latitude = get(1).asDouble, longitude = get(0).asDouble)
    private fun JsonArray.toLatLngs() = map { it.asJsonArray.toLatLng() }
    private fun JsonArray.toPolygon(): Polygon {
        val rings = map { it.asJsonArray.toLatLngs() }
        return Polygon(rings.firstOrNull().orEmpty(), rings.drop(1))
    }
}

/*
 * Holds a GeoJSON feature's properties as a string-keyed map of JSON elements and offers typed
 * fields for known keys, each read when the object is built.
 */
package ch.gartavik.dazit.viadi.ext.geojson

import ch.gartavik.dazit.viadi.customs.CustomsOffice
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

@Serializable
class Properties : HashMap<String, JsonElement>() {
    // Defaults are taken from the map's own entries of the same key
    val type: String? = this["type"]?.jsonPrimitive?.contentOrNull
    val customsOfficeId: String? = this["customsOfficeId"]?.jsonPrimitive?.contentOrNull
    val name: String? = this["name"]?.jsonPrimitive?.contentOrNull
    /**
     * A missing key or a non-integer value yields -1.
     */
    val radius: Int = this["radius"]?.jsonPrimitive?.intOrNull ?: -1
    val transitDirection: String? = this["transitDirection"]?.jsonPrimitive?.contentOrNull
    /**
     * Each array item must exactly name an Application constant, or valueOf throws
     * IllegalArgumentException.
     */
    val usedByApplication: Array<CustomsOffice.Application>? = this["usedByApplication"]?.jsonArray
        ?.map { CustomsOffice.Application.valueOf(it.jsonPrimitive.content) }
        ?.toTypedArray()
}

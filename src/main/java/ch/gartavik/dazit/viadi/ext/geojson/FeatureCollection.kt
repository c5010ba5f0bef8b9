/*
 * Holds a decoded GeoJSON feature list and splits it, at construction, into customs offices and
 * geofences.
 */
package ch.gartavik.dazit.viadi.ext.geojson

import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.geofence.Geofence
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class FeatureCollection(
    val features: List<Feature>,
) {
    /**
     * Transient: these lists are computed from features and are never read from or written to
     * JSON.
     */
    @Transient
    val customsOffices: List<CustomsOffice> = features.filter { it.isCustomsOffice }.map { it.toCustomsOffice() }

    @Transient
    val geofences: List<Geofence> = features.filterNot { it.isCustomsOffice }.map { it.toGeofence() }
}

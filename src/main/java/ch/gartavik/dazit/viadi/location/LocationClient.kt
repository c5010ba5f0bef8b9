package ch.gartavik.dazit.viadi.location

import kotlinx.coroutines.flow.Flow

interface LocationClient {
    /**
     * Emits a location on each update, every updateInterval ms; updates stop when the collector
     * cancels.
     */
    fun start(updateInterval: Int): Flow<Location>
}

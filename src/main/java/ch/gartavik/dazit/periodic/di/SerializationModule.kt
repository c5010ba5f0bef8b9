package ch.gartavik.dazit.periodic.di

import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.viadi.journey.Document
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * One Json for the whole app: unknown fields from the servers are skipped, and a journey's
 * documents are stored with their type ("permit").
 */
class SerializationModule {

    fun json(): Json = Json {
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            polymorphic(Document::class) { subclass(Permit::class) }
        }
    }
}

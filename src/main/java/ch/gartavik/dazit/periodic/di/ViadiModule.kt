package ch.gartavik.dazit.periodic.di

import android.app.Application
import android.content.Context
import ch.gartavik.dazit.periodic.data.journeyconfirmation.JourneyConfirmationApi
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.util.logging.DynatraceReporting
import ch.gartavik.dazit.viadi.confirmation.ConfirmationApi
import ch.gartavik.dazit.viadi.country.CountryRepository
import ch.gartavik.dazit.viadi.customs.CustomsOfficeRepository
import ch.gartavik.dazit.viadi.ext.country.MultipleDataSourcesCountryRepository
import ch.gartavik.dazit.viadi.ext.country.datasource.DiskCountryDataSource
import ch.gartavik.dazit.viadi.ext.country.datasource.NetworkCountryDataSource
import ch.gartavik.dazit.viadi.ext.customs.MultipleDataSourcesCustomsOfficeRepository
import ch.gartavik.dazit.viadi.ext.customs.datasource.DiskCustomsOfficeDataSource
import ch.gartavik.dazit.viadi.ext.customs.datasource.NetworkCustomsOfficeDataSource
import ch.gartavik.dazit.viadi.ext.geofence.MultipleDataSourcesGeofenceRepository
import ch.gartavik.dazit.viadi.ext.geofence.datasource.DiskGeofenceDataSource
import ch.gartavik.dazit.viadi.ext.geofence.datasource.NetworkGeofenceDataSource
import ch.gartavik.dazit.viadi.ext.journey.PreferencesJourneyArchive
import ch.gartavik.dazit.viadi.ext.journey.PreferencesJourneyRepository
import ch.gartavik.dazit.viadi.ext.notification.NotificationManager
import ch.gartavik.dazit.viadi.ext.notification.NotificationRepository
import ch.gartavik.dazit.viadi.ext.notification.ShownNotificationArchive
import ch.gartavik.dazit.viadi.ext.transitdirection.TransitDirectionRepositoryImpl
import ch.gartavik.dazit.viadi.ext.transitdirection.datasource.DiskTransitDirectionGeofenceDataSource
import ch.gartavik.dazit.viadi.geofence.GeofenceRepository
import ch.gartavik.dazit.viadi.journey.JourneyArchive
import ch.gartavik.dazit.viadi.journey.JourneyRepository
import ch.gartavik.dazit.viadi.transitdirection.TransitDirectionGeofenceRepository
import kotlinx.serialization.json.Json
import retrofit2.Retrofit

/**
 * The journey, geofence and notification parts from viadi, each on its own preferences file or
 * on the periodic / notification Retrofit. Customs offices and geofences are refreshed from the
 * network and read from the disk; countries come from the app's asset, the network list (which
 * lacks the numeric and alpha-3 codes) only when the asset can't be read.
 */
class ViadiModule {

    fun journeyArchive(application: Application, json: Json): JourneyArchive =
        PreferencesJourneyArchive(json, application.prefs(JOURNEY_ARCHIVE_PREFS))

    fun journeyRepository(application: Application, json: Json): JourneyRepository =
        PreferencesJourneyRepository(json, application.prefs(JOURNEY_PREFS))

    fun shownNotificationArchive(json: Json, application: Application): ShownNotificationArchive =
        ShownNotificationArchive(json, application.prefs(SHOWN_NOTIFICATIONS_PREFS))

    fun notificationRepository(retrofit: Retrofit): NotificationRepository =
        NotificationRepository(retrofit, NOTIFICATION_APP_ID)

    fun notificationManager(
        notificationRepository: NotificationRepository,
        shownNotificationArchive: ShownNotificationArchive,
    ): NotificationManager = NotificationManager(notificationRepository, shownNotificationArchive)

    fun geofenceRepository(application: Application, retrofit: Retrofit, json: Json): GeofenceRepository =
        MultipleDataSourcesGeofenceRepository(
            listOf(NetworkGeofenceDataSource(retrofit, "v2"), DiskGeofenceDataSource()),
            application, json, DynatraceReporting()
        )

    fun transitDirectionGeofenceRepository(application: Application, json: Json): TransitDirectionGeofenceRepository =
        TransitDirectionRepositoryImpl(listOf(DiskTransitDirectionGeofenceDataSource()), application, json)

    fun confirmationApi(retrofit: Retrofit, appSettings: AppSettings): ConfirmationApi =
        JourneyConfirmationApi(retrofit, appSettings)

    fun countryRepository(application: Application, retrofit: Retrofit, json: Json): CountryRepository =
        MultipleDataSourcesCountryRepository(
            listOf(DiskCountryDataSource(application, COUNTRIES_ASSET, json), NetworkCountryDataSource(retrofit, "v1"))
        )

    fun customsOfficeRepository(application: Application, retrofit: Retrofit, json: Json): CustomsOfficeRepository =
        MultipleDataSourcesCustomsOfficeRepository(
            listOf(NetworkCustomsOfficeDataSource(retrofit, "v1"), DiskCustomsOfficeDataSource()),
            application, json, DynatraceReporting()
        )

    private fun Application.prefs(name: String) = getSharedPreferences(name, Context.MODE_PRIVATE)

    private companion object {
        const val JOURNEY_ARCHIVE_PREFS = "journey_archive"
        const val JOURNEY_PREFS = "journey"
        const val SHOWN_NOTIFICATIONS_PREFS = "shown_notifications"
        const val COUNTRIES_ASSET = "countries.json"
        /** The announcements server keeps the entries of several apps; this one is the periodic app. */
        const val NOTIFICATION_APP_ID = 2
    }
}

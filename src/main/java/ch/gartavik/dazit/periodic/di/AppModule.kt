package ch.gartavik.dazit.periodic.di

import android.app.Application
import android.content.Context
import androidx.work.WorkerFactory
import ch.gartavik.dazit.periodic.App
import ch.gartavik.dazit.periodic.Installation
import ch.gartavik.dazit.periodic.data.license.LicenseRepositoryImpl
import ch.gartavik.dazit.periodic.data.permit.PermitVerificationApi
import ch.gartavik.dazit.periodic.data.permit.PreferencesPermitHistory
import ch.gartavik.dazit.periodic.data.rtt.WeblateRepository
import ch.gartavik.dazit.periodic.data.rtt.WeblateService
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.data.settings.RemoteSettingsImpl
import ch.gartavik.dazit.periodic.domain.license.LicenseRepository
import ch.gartavik.dazit.periodic.domain.permit.PermitHistory
import ch.gartavik.dazit.periodic.domain.permit.PermitVerification
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.domain.settings.RemoteSettings
import ch.gartavik.dazit.periodic.service.PeriodicActivationApi
import ch.gartavik.dazit.periodic.util.DaggerWorkerFactory
import ch.gartavik.dazit.viadi.activation.ActivationApi
import ch.gartavik.dazit.viadi.ext.notification.NotificationManager
import kotlinx.serialization.json.Json
import retrofit2.Retrofit

/**
 * The app's own dependencies. The method names are the ones the AppModule_*Factory classes call.
 */
class AppModule(private val app: App) {

    fun application(): Application = app

    fun applicationContext(application: Application): Context = application.applicationContext

    fun appSettings(): AppSettings = PreferencesAppSettings(app)

    fun activationApi(application: Application, retrofit: Retrofit, json: Json): ActivationApi =
        PeriodicActivationApi(retrofit, Installation.id(application), application, json)

    fun permitVerification(retrofit: Retrofit): PermitVerification = PermitVerificationApi(retrofit)

    /** Own preferences file: every value in it is decoded as a permit. */
    fun permitHistory(application: Application, json: Json): PermitHistory =
        PreferencesPermitHistory(json, application.getSharedPreferences(PERMIT_HISTORY_PREFS, Context.MODE_PRIVATE))

    fun remoteSettings(retrofit: Retrofit): RemoteSettings = RemoteSettingsImpl(retrofit)

    fun workerFactory(retrofit: Retrofit, json: Json, notificationManager: NotificationManager): WorkerFactory =
        DaggerWorkerFactory(retrofit, json, notificationManager)

    fun weblateRepository(retrofit: Retrofit): WeblateRepository = WeblateRepository(retrofit)

    fun weblateService(weblateRepository: WeblateRepository): WeblateService = WeblateService(weblateRepository)

    fun licenseRepository(context: Context, json: Json): LicenseRepository =
        LicenseRepositoryImpl(context, LICENSES_ASSET, json)

    private companion object {
        const val PERMIT_HISTORY_PREFS = "permit_history"
        const val LICENSES_ASSET = "licenses.json"
    }
}

package ch.gartavik.dazit.periodic.di

import ch.gartavik.dazit.periodic.App
import ch.gartavik.dazit.periodic.feature.activation.ActivationFragment
import ch.gartavik.dazit.periodic.feature.activation.JourneyActivationDoneFragment
import ch.gartavik.dazit.periodic.feature.activation.JourneyActivationStartedFragment
import ch.gartavik.dazit.periodic.feature.activation.JourneyStartedFragment
import ch.gartavik.dazit.periodic.feature.activation.JourneyTransitDirectionValidationDoneErrorFragment
import ch.gartavik.dazit.periodic.feature.activation.JourneyTransitDirectionValidationStartedFragment
import ch.gartavik.dazit.periodic.feature.archive.ArchiveComponent
import ch.gartavik.dazit.periodic.feature.createjourney.CreateJourneyComponent
import ch.gartavik.dazit.periodic.feature.disclaimer.DisclaimerFragment
import ch.gartavik.dazit.periodic.feature.licenses.LicensesFragment
import ch.gartavik.dazit.periodic.feature.location.LocationPermissionFragment
import ch.gartavik.dazit.periodic.feature.main.MainActivity
import ch.gartavik.dazit.periodic.feature.notification.NotificationOptInFragment
import ch.gartavik.dazit.periodic.feature.privacy.PrivacyOptInFragment
import ch.gartavik.dazit.periodic.service.ActivationService

/**
 * The app's object graph, built once by [initialize] from [App.onCreate]. Screens and services
 * fill their fields with `AppComponent { inject(this@X) }`.
 */
interface AppComponent : ArchiveComponent, CreateJourneyComponent {

    fun inject(app: App)
    fun inject(fragment: LocationPermissionFragment)
    fun inject(fragment: PrivacyOptInFragment)
    fun inject(fragment: NotificationOptInFragment)
    fun inject(activity: MainActivity)
    fun inject(service: ActivationService)
    fun inject(fragment: ActivationFragment)
    fun inject(fragment: JourneyTransitDirectionValidationStartedFragment)
    fun inject(fragment: JourneyTransitDirectionValidationDoneErrorFragment)
    fun inject(fragment: JourneyStartedFragment)
    fun inject(fragment: JourneyActivationStartedFragment)
    fun inject(fragment: JourneyActivationDoneFragment)
    fun inject(fragment: DisclaimerFragment)
    fun inject(fragment: LicensesFragment)

    companion object {
        private lateinit var component: AppComponent

        fun initialize(app: App) {
            component = DaggerAppComponent.builder()
                .appModule(AppModule(app))
                .build()
            component.inject(app)
        }

        operator fun invoke(block: AppComponent.() -> Unit) = component.block()
    }
}

/*
 * Hosts the app's navigation graph and runs the startup gate when the activity is freshly created
 * on the placeholder destination. The checks run in order on an IO coroutine: rooted device, Play
 * services, minimum app version, first run, then a journey already in activation. Each check that
 * trips shows a dialog or navigates away and stops the chain; if none trips, the main flow goes on
 * to journey creation. Separately, while the activity is resumed, each destination change asks
 * weblateService for strings in the current language and pushes the result into Restring, then
 * re-renders the nav host view.
 */
package ch.gartavik.dazit.periodic.feature.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ViewPumpAppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation

import ch.gartavik.dazit.periodic.LanguageManager
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.rtt.WeblateService
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.domain.settings.RemoteSettings
import ch.gartavik.dazit.periodic.ui.dialog.ErrorDialog
import ch.gartavik.dazit.periodic.util.CoroutineScopes
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.JourneyRepository

import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.UserPrivacyOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.scottyab.rootbeer.RootBeer

import dev.b3nedikt.restring.Restring
import dev.b3nedikt.reword.Reword

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Coroutines launched with a bare launch use the scope from CoroutineScopes.main().
 */
class MainActivity : AppCompatActivity(), CoroutineScope by CoroutineScopes.main() {

    private val navController by lazy { Navigation.findNavController(this, R.id.nav_host_fragment) }

    @Inject lateinit var viewModelFactory: MainViewModel.Factory
    /**
     * Lazy, so the factory is read only on first use, after injection has filled it.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
    }
    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var weblateService: WeblateService

    @Inject
    lateinit var remoteSettings: RemoteSettings

    @Inject
    lateinit var journeyRepository: JourneyRepository

    init {
        logLifecycle()
        // Runs during construction, so the @Inject fields are expected to be set before onCreate
        // reads appSettings, remoteSettings and journeyRepository.
        AppComponent { inject(this@MainActivity) }
    }

    private val appCompatDelegate: AppCompatDelegate by lazy {
        // Lazy, so super.getDelegate() is wrapped once and every later getDelegate call returns
        // this same Restring-aware delegate.
        ViewPumpAppCompatDelegate(super.getDelegate(), this, Restring::wrapContext)
    }

    override fun getDelegate(): AppCompatDelegate {
        return appCompatDelegate
    }

    override fun attachBaseContext(base: Context) {
        // Every resource lookup in this activity goes through the context that
        // LanguageManager.setLocale returns.
        super.attachBaseContext(LanguageManager.setLocale(base))
    }

    /**
     * Each navigation event requests updated strings for the language read from baseContext.
     */
    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, _, _ ->
        weblateService.triggerUnitUpdate(
            LanguageManager.getCurrentLanguage(baseContext),
            object : WeblateService.CompletionHandler {
                override fun onCompletion(locale: Locale, map: Map<String, CharSequence>) {
                    // Switches to the main dispatcher so the view lookups and the reword happen on
                    // the UI thread, whichever thread delivers the completion.
                    launch(Dispatchers.Main) {
                        Restring.putStrings(locale, map)
                        window.decorView.findViewById<View>(R.id.nav_host_fragment)?.let {
                            Reword.reword(it)
                        }
                        val navHostFragment =
                            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                        // Calls onResume directly on the nav host's first child fragment so it can
                        // re-bind any text it set in code.
                        navHostFragment?.childFragmentManager?.fragments?.first()?.onResume()
                        Timber.d("Updated Strings in current Viewhierechy")
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Adding the listener also fires it for the current destination, so each resume requests a
        // string update. Removing it in onPause stops updates while the activity is not in the
        // foreground.
        navController.addOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onPause() {
        super.onPause()
        navController.removeOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        val currentDestination = navController.currentDestination
        // A recreated activity restored at another destination, such as onboarding, returns here
        // and skips both the privacy setup and the startup checks.
        if (currentDestination == null || currentDestination.id != R.id.main_placeholder) {
            Timber.d("Current destination ${currentDestination?.label} is not main placeholder")
            return
        }

        val reportingAllowed = appSettings.reportingAllowed
        // When reportingAllowed is true, crash reporting is opted in and collection is
        // USER_BEHAVIOR. When it is false, collection is OFF.
        Dynatrace.applyUserPrivacyOptions(
            UserPrivacyOptions.Builder()
                .withCrashReportingOptedIn(reportingAllowed)
                .withDataCollectionLevel(
                    if (reportingAllowed) DataCollectionLevel.USER_BEHAVIOR else DataCollectionLevel.OFF
                )
                .build()
        )

        // Only on a fresh start, so a configuration change does not repeat the checks or the
        // navigation.
        if (savedInstanceState == null) {
            launch(Dispatchers.IO) {
                // Each check returns true once it has taken over the screen, which ends the chain.
                // The rooted and Play services checks run before remote settings are queried, and
                // firstRun comes before activationRunning, so onboarding takes priority over a
                // pending activation.
                if (rooted()) return@launch
                if (googlePlayServicesNotInstalled()) return@launch
                if (appUpdateRequired()) return@launch
                if (firstRun()) return@launch
                if (activationRunning()) return@launch
                // Reached only when every check returned false.
                viewModel.resetRunningPermitVerificationChecks()
                appSettings.refreshGeofencesAndCustomsOffices = true
                appSettings.refreshNotifications = true
                navigateTo(R.id.action_main_placeholder_to_create_journey)
            }
        }
    }

    private fun rooted(): Boolean {
        val rooted = RootBeer(this).isRooted
        // The caller runs on an IO thread, so the dialog is posted to the UI thread. Dismissing it
        // finishes the activity.
        if (rooted) { runOnUiThread { showDeviceRooted() } }
        return rooted
    }

    private fun showDeviceRooted() {
        ErrorDialog
            .create(
                title = getString(R.string.startupCheck_jailbreak_alert_title),
                message = getString(R.string.startupCheck_jailbreak_alert_message),
                positiveButtonText = getString(R.string.startupCheck_jailbreak_alert_action)
            )
            .onDismiss { finish() }
            .show(supportFragmentManager, ErrorDialog.TAG)
    }

    private fun googlePlayServicesNotInstalled(): Boolean {
        val apiInstance = GoogleApiAvailability.getInstance()
        val result = apiInstance.isGooglePlayServicesAvailable(this)
        // SUCCESS lets startup continue. Any other result returns true and blocks startup, with
        // Google's own resolution dialog shown when the error is user-resolvable and the local
        // not-supported dialog shown otherwise.
        when (result) {
            ConnectionResult.SUCCESS -> return false
            else -> {
                if (apiInstance.isUserResolvableError(result)) {
                    runOnUiThread { apiInstance.getErrorDialog(this, result, 404)?.show() }
                } else {
                    runOnUiThread { showDeviceNotSupported() }
                }
                return true
            }
        }
    }

    private fun showDeviceNotSupported() {
        ErrorDialog
            .create(
                title = "Device not supported",
                message = "Your device is not supported.",
                positiveButtonText = getString(android.R.string.ok)
            )
            .onDismiss { finish() }
            .show(supportFragmentManager, ErrorDialog.TAG)
    }

    private suspend fun appUpdateRequired(): Boolean {
        // 346 is the version code of this build
        val isAppUpdateRequired = remoteSettings.getMinAppVersion() > 346
        if (isAppUpdateRequired) { runOnUiThread { showAppUpdateRequired() } }
        return isAppUpdateRequired
    }

    private fun showAppUpdateRequired() {
        ErrorDialog
            .create(
                title = getString(R.string.startupCheck_appVersion_alert_title),
                message = getString(R.string.startupCheck_appVersion_alert_message),
                positiveButtonText = getString(R.string.startupCheck_appVersion_alert_action)
            )
            .onPositiveButtonClicked {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=ch.ezv.dazit.periodic")
                })
            }
            .onDismiss { finish() }
            .show(supportFragmentManager, ErrorDialog.TAG)
    }

    /**
     * A stored -1 marks an app that has not run before. apply returns the Boolean itself, so the
     * side effects run only when the comparison is true.
     */
    private fun firstRun() = (appSettings.appVersionAtLastRun == -1).apply {
        if (this) {
            // Storing the version means the next start is no longer treated as a first run.
            appSettings.appVersionAtLastRun = 346
            navigateTo(R.id.action_main_placeholder_to_onboarding)
        }
    }

    private suspend fun activationRunning(): Boolean {
        val journey = journeyRepository.get()
        // Any of these six states means a journey is partway through activation or transit
        // validation, so the user is sent to the activation screen. Every other state lets the
        // main flow continue.
        return when (journey.state) {
            Journey.State.STARTED,
            Journey.State.APPROACHING_BORDER,
            Journey.State.ACTIVATION_STARTED,
            Journey.State.ACTIVATION_DONE,
            Journey.State.TRANSIT_DIRECTION_VALIDATION_STARTED,
            Journey.State.TRANSIT_DIRECTION_VALIDATION_DONE_ERROR -> {
                Timber.e("Journey state: ${journey.state} -> Navigate to activation screen")
                navigateTo(R.id.action_main_placeholder_to_activation)
                true
            }
            else -> return false
        }
    }

    private fun navigateTo(navigationActionIdRes: Int) {
        // The callers run on an IO coroutine, so navigation is posted to the main dispatcher.
        // GlobalScope is used here rather than the activity's own scope.
        GlobalScope.launch(Dispatchers.Main) {
            navController.navigate(navigationActionIdRes)
        }
    }
}

/*
 * Shows an info screen with a disclaimer rendered from HTML, a label built from the app name, two
 * opt-in switches and a link to the licenses screen. Dependencies are injected at construction.
 * The binding is inflated in onCreateView, and onViewCreated then wires every view through
 * initViews, so each init step can rely on both. Each switch writes its new value to AppSettings
 * and then applies it at once: the notification switch starts or stops
 * MaintenanceNotificationWorker, and the reporting switch pushes matching privacy options to
 * Dynatrace.
 */
package ch.gartavik.dazit.periodic.feature.disclaimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.DisclaimerDisclaimerFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.service.notification.MaintenanceNotificationWorker
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.UserPrivacyOptions
import javax.inject.Inject

class DisclaimerFragment : Fragment() {

    @Inject
    lateinit var appSettings: AppSettings

    private lateinit var binding: DisclaimerDisclaimerFragmentBinding

    init {
        logLifecycle()
        // Injecting in init fills appSettings before any lifecycle callback, so initViews can read
        // it in onViewCreated.
        AppComponent { inject(this@DisclaimerFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DisclaimerDisclaimerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        initAppBar()
        initNotificationsOptIn()
        initReportingOptIn()
        initDisclaimer()
        initAppVersion()
        initButtons()
    }

    private fun initNotificationsOptIn() {
        val maintenanceNotificationsAllowed = appSettings.maintenanceNotificationsAllowed
        // The stored value is set before the listener is attached, so restoring the switch does
        // not start or stop the worker a second time.
        binding.swNotifications.isChecked = maintenanceNotificationsAllowed
        binding.swNotifications.setOnCheckedChangeListener { compoundButton, isChecked ->
            appSettings.maintenanceNotificationsAllowed = isChecked
            if (isChecked) {
                MaintenanceNotificationWorker.initialize(
                    requireContext(),
                    60L
                )
            } else {
                // Stop worker
                MaintenanceNotificationWorker.stop(requireContext())
            }
        }
    }

    private fun initReportingOptIn() {
        val reportingAllowed = appSettings.reportingAllowed
        binding.swReporting.isChecked = reportingAllowed
        binding.swReporting.setOnCheckedChangeListener { compoundButton, isChecked ->
            appSettings.reportingAllowed = isChecked
            // Both privacy settings follow the one switch: on opts into crash reporting with
            // USER_BEHAVIOR collection, and off opts out and sets OFF.
            val userPrivacyBuilder = UserPrivacyOptions.Builder().apply {
                withCrashReportingOptedIn(isChecked)
                if (isChecked) {
                    withDataCollectionLevel(DataCollectionLevel.USER_BEHAVIOR)
                } else {
                    withDataCollectionLevel(DataCollectionLevel.OFF)
                }
            }
            // Applied right after the setting is stored, so the persisted flag and these privacy
            // options change together on each toggle.
            Dynatrace.applyUserPrivacyOptions(userPrivacyBuilder.build())
        }
    }

    private fun initAppBar() {
        binding.toolbar.setNavigationOnClickListener {
            navController.popBackStack()
        }
    }

    private fun initDisclaimer() {
        // FROM_HTML_MODE_LEGACY turns the markup in the string resource into styled text instead
        // of showing the tags.
        binding.disclaimer.text = HtmlCompat.fromHtml(getString(R.string.disclaimer), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun initAppVersion() {
        binding.appVersion.text = "${getString(R.string.app_name)} 2.8.0 (346)"
    }

    private fun initButtons() {
        binding.showLicensesBtn.setOnClickListener {
            navController.navigate(R.id.action_disclaimer_to_licenses)
        }
    }

    private fun forceCrash(view: View) {
        throw RuntimeException("This is a forced crash triggered by the user.")
    }

}

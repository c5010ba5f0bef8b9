/*
 * Shows the reporting opt-in notice, records the user's choice and moves on through onboarding.
 * The view is bound in onCreateView, then onViewCreated renders the HTML notice text and wires
 * both buttons. Accept and reject each store reportingAllowed in AppSettings, apply matching
 * Dynatrace privacy options and call navigateToNext. That method marks the notice as shown and
 * picks the next screen from the tutorial and notifications flags, or else starts
 * ActivationService and opens the activation screen.
 */
package ch.gartavik.dazit.periodic.feature.privacy

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.PrivacyPrivacyOptInFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.service.ActivationService
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController

import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.UserPrivacyOptions

import javax.inject.Inject

class PrivacyOptInFragment : Fragment() {

    @Inject
    lateinit var appSettings: AppSettings

    private lateinit var binding: PrivacyPrivacyOptInFragmentBinding

    init {
        logLifecycle()
        // Injection runs at construction, so appSettings is set before any view callback or click
        // listener reads it.
        AppComponent { inject(this@PrivacyOptInFragment) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrivacyPrivacyOptInFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initPrivacyText()

        binding.acceptBtn.setOnClickListener {
            appSettings.reportingAllowed = true
            // Crash reporting is opted in for both choices; only the data collection level
            // differs, USER_BEHAVIOR here and OFF on reject.
            Dynatrace.applyUserPrivacyOptions(
                UserPrivacyOptions.Builder()
                    .withCrashReportingOptedIn(true)
                    .withDataCollectionLevel(DataCollectionLevel.USER_BEHAVIOR)
                    .build()
            )
            navigateToNext()
        }
        binding.rejectBtn.setOnClickListener {
            appSettings.reportingAllowed = false
            Dynatrace.applyUserPrivacyOptions(
                UserPrivacyOptions.Builder()
                    .withCrashReportingOptedIn(true)
                    .withDataCollectionLevel(DataCollectionLevel.OFF)
                    .build()
            )
            navigateToNext()
        }
    }

    private fun navigateToNext() {
        // Set before branching, so the flag is stored whichever destination is chosen.
        appSettings.privacyNoticeShown = true
        // A pending tutorial wins over the notifications notice, and the journey starts only once
        // both are done, e.g. showTutorial false and notificationsNoticeShown true reaches
        // startJourney.
        if (appSettings.showTutorial) {
            navController
                .navigate(R.id.action_privacy_opt_in_fragment_to_welcome_fragment)
        } else if (!appSettings.notificationsNoticeShown) {
            navController
                .navigate(R.id.action_create_journey_to_location_permission)
        } else {
            startJourney()
        }
    }

    private fun startJourney() {
        // With no attached activity the service start is skipped, but the navigation below still
        // runs.
        activity?.let { activity ->
            activity.startService(
                Intent(activity, ActivationService::class.java).apply {
                    action = "start"
                }
            )
        }
        navController
            .navigate(R.id.privacy_opt_in_fragment_to_activation)
    }

    private fun initPrivacyText() {
        val text = getString(R.string.reporting_optin_text)
        binding.body.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without this movement method, links in the HTML text would not respond to taps.
        binding.body.movementMethod = LinkMovementMethod.getInstance()
    }

}

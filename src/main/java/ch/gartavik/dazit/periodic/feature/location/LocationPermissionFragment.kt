/*
 * Runs the onboarding step for the fine location permission from a single continue button.
 * Depending on the state, the button moves on, opens the system app settings, or launches the
 * permission request. The request's callbacks either continue the flow or record in appSettings
 * that the user refused to be asked again. That stored flag decides what the next tap does.
 * Continuing leads to the notification opt-in screen or, when no notice is still pending, starts
 * ActivationService and navigates to activation.
 */
package ch.gartavik.dazit.periodic.feature.location

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.OnboardingLocationPermissionFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.service.ActivationService
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.isLocationPermissionGranted
import ch.gartavik.dazit.periodic.util.ui.openAppSettings
import javax.inject.Inject
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.LocationPermission
import permissions.dispatcher.ktx.constructLocationPermissionRequest

@Suppress("TooManyFunctions")
class LocationPermissionFragment : Fragment() {

    /**
     * Set during construction, so it is available to the click handler and every permission
     * callback; the never-ask flag kept here outlives this fragment.
     */
    @Inject
    lateinit var appSettings: AppSettings

    private lateinit var binding: OnboardingLocationPermissionFragmentBinding

    /**
     * Built on the first tap and kept: each request built adds a result observer, and the library
     * holds the callbacks only weakly, onNeverAskAgain through nothing else.
     */
    private val neverAskAgain = ::onNeverAskAgain
    private val locationPermissionRequest by lazy {
        // Only FINE location is requested; every outcome comes back through one of these function
        // references rather than through a returned result.
        constructLocationPermissionRequest(
            LocationPermission.FINE,
            onShowRationale = ::onShowRationale,
            onPermissionDenied = ::onLocationPermissionDenied,
            onNeverAskAgain = neverAskAgain,
            requiresPermission = ::requiresPermissionAction
        )
    }

    init {
        logLifecycle()
        // Injection happens in init, before any lifecycle callback, so appSettings is never read
        // uninitialised by the click handler.
        AppComponent { inject(this@LocationPermissionFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here; the fragment manager adds it to the container itself.
        binding = OnboardingLocationPermissionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.continueBtn.setOnClickListener {
            // Order matters: a granted permission skips the request entirely, and the stored flag
            // is checked before launching, because the settings page is the route this code takes
            // once the user chose never to be asked again.
            if (isLocationPermissionGranted) {
                requiresPermissionAction()
            } else if (appSettings.neverAskAgainLocationPermission) {
                openAppSettings()
            } else {
                // Perform the permission request when the button is clicked by the user
                appSettings.neverAskAgainLocationPermission = false
                locationPermissionRequest.launch()
            }
        }
    }

    internal fun onShowRationale(permissionRequest: PermissionRequest) {
        // Proceeds with no rationale screen of its own, so the request continues straight away.
        permissionRequest.proceed()
    }

    internal fun requiresPermissionAction() {
        // Example: showTutorial false and notificationsNoticeShown true start the journey; any
        // other combination goes to the notification opt-in screen.
        if (appSettings.showTutorial || !appSettings.notificationsNoticeShown) {
            // navigate to notification permission fragment
            navController.navigate(
                R.id.action_location_permission_fragment_to_notification_opt_in_fragment
            )
        } else {
            startJourney()
        }
    }

    internal fun onLocationPermissionDenied() {
        // Continues only if the permission is actually held; otherwise the screen stays and
        // another tap retries.
        if (isLocationPermissionGranted) {
            requiresPermissionAction()
        }
    }

    internal fun onNeverAskAgain() {
        // Remember that the user chose not to be asked again
        appSettings.neverAskAgainLocationPermission = true
    }

    private fun startJourney() {
        // With no attached activity the service is skipped, but the navigation below still runs.
        activity?.let { activity ->
            activity.startService(
                Intent(activity, ActivationService::class.java).apply {
                    action = "start"
                }
            )
        }

        // navigate to the app journey
        navController.navigate(R.id.action_location_permission_to_activation)
    }
}

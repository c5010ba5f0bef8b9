/*
 * Asks the user whether to get maintenance notifications, stores the answer in AppSettings, then
 * moves on to the next screen. Accepting sets the flag, starts MaintenanceNotificationWorker and,
 * from API 33 on, asks for POST_NOTIFICATIONS if it is not yet granted. Rejecting only clears the
 * flag. Both buttons, and the permission result, end in navigateToNext, which either starts
 * ActivationService and goes to activation or opens the privacy opt-in screen.
 */
package ch.gartavik.dazit.periodic.feature.notification

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.NotificationNotificationOptInFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.service.ActivationService
import ch.gartavik.dazit.periodic.service.notification.MaintenanceNotificationWorker
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController

import javax.inject.Inject

/**
 * Fragment to deliver people the possibility to opt in to notifications within the app.
 */
class NotificationOptInFragment : Fragment() {
    /**
     * Injection runs in the constructor, so appSettings is set before onViewCreated or the
     * permission callback reads it.
     */
    init {
        logLifecycle()
        AppComponent { inject(this@NotificationOptInFragment) }
    }

    @Inject
    lateinit var appSettings: AppSettings

    private lateinit var binding: NotificationNotificationOptInFragmentBinding

    /**
     * Registered as a property initializer, that is while the fragment is being created, as the
     * Activity Result API requires. The callback ignores whether the permission was granted, so
     * the flow goes on either way.
     */
    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            navigateToNext()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NotificationNotificationOptInFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.acceptBtn.setOnClickListener {
            appSettings.maintenanceNotificationsAllowed = true
            // The worker is started before the permission outcome is known, so it is scheduled
            // whether or not the user later grants notifications.
            MaintenanceNotificationWorker.initialize(requireContext(), 60)

            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // versions skip the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!isNotificationPermissionGranted()) {
                    requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    navigateToNext()
                }
            } else {
                navigateToNext()
            }
        }

        binding.rejectBtn.setOnClickListener {
            appSettings.maintenanceNotificationsAllowed = false
            navigateToNext()
        }
    }

    /**
     * Returns true on any version below API 33, because there this permission needs no runtime
     * grant.
     */
    private fun isNotificationPermissionGranted(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            requireContext()
                .checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * notificationsNoticeShown is stored before the branch, so it is saved on both paths. The
     * journey starts only when the tutorial is off and the privacy notice was already shown. For
     * example, showTutorial=false with privacyNoticeShown=false still leads to the privacy opt-in
     * screen.
     */
    private fun navigateToNext() {
        appSettings.notificationsNoticeShown = true
        if (!appSettings.showTutorial && appSettings.privacyNoticeShown) {
            startJourney()
        } else {
            navController.navigate(
                R.id.action_notification_opt_in_fragment_to_privacy_opt_in_fragment
            )
        }
    }

    /**
     * If the fragment has no activity, the service start is skipped, but the navigation to
     * activation still runs.
     */
    private fun startJourney() {
        activity?.let {
            val intent = Intent(it, ActivationService::class.java).apply {
                action = "start"
            }
            it.startService(intent)
        }

        navController.navigate(R.id.notification_opt_in_fragment_to_activation)
    }

    companion object {
        private const val REQUEST_NOTIFICATION_PERMISSION = 1001
    }
}

/*
 * Holds the behaviour that the activation screens share. It watches the GPS status from
 * ActivationViewModel and shows or dismisses a location error dialog. It offers a cancel-trip
 * confirmation that sends a "stop" intent to ActivationService. It also maps a journey state to
 * its destination screen. observeGpsStatus depends on viewLifecycleOwner, so subclasses must call
 * it once their view exists. Dialogs are found and shown through parentFragmentManager, which lets
 * the enable branch find the dialog that the disable branch created.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.service.ActivationService
import ch.gartavik.dazit.periodic.ui.dialog.ConfirmationDialog
import ch.gartavik.dazit.periodic.ui.dialog.ErrorDialog
import ch.gartavik.dazit.periodic.util.GpsStatus
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.openLocationSettings
import ch.gartavik.dazit.viadi.journey.Journey

open class JourneyBaseFragment : Fragment() {

  /**
   * Observe the GPS status and either show an error dialog or automatically dismiss a previously
   * shown error dialog when the GPS status changes.
   */
  fun observeGpsStatus(viewModel: ActivationViewModel) {
    // Calling this before onCreateView throws, because viewLifecycleOwner does not exist yet. The
    // observer is removed when the view is destroyed.
    viewModel.gpsStatusLiveData.observe(viewLifecycleOwner, Observer {
      // The dialog is found by ErrorDialog.TAG. If nothing is found, or the fragment under that
      // tag is not an ErrorDialog, the safe cast gives null and nothing is dismissed.
      when (it) {
        is GpsStatus.Disabled -> showLocationErrorDialog()
        is GpsStatus.Enabled -> {
          (parentFragmentManager.findFragmentByTag(ErrorDialog.TAG) as? ErrorDialog)
            ?.dismiss()
        }
      }
    })
  }

  private fun showLocationErrorDialog() {
    // A dialog restored with the view stays the only one under its tag.
    if (parentFragmentManager.findFragmentByTag(ErrorDialog.TAG) != null) return
    // Showing the dialog under ErrorDialog.TAG lets both the check above and the Enabled branch of
    // observeGpsStatus find it. The positive button opens the device location settings.
    ErrorDialog.create(
      title = getString(R.string.alert_locationDenied_title),
      message = getString(R.string.alert_locationDenied_message),
      positiveButtonText = getString(R.string.alert_locationDenied_action)
    )
      .onPositiveButtonClicked(this::openLocationSettings)
      .show(parentFragmentManager, ErrorDialog.TAG)
  }

  fun showCancelTripDialog() {
    ConfirmationDialog.create(
      title = getString(R.string.cancelTrip_alert_title),
      message = getString(R.string.cancelTrip_alert_message),
      positiveButtonText = getString(R.string.cancelTrip_alert_action),
      negativeButtonText = getString(R.string.cancelTrip_alert_negAction)
    )
      .onPositiveButtonClicked {
        // If the fragment is no longer attached when the button is clicked, activity is null and
        // no intent is sent.
        activity?.let {
          // Sends an explicit Intent to ActivationService with the action string "stop".
          it.startService(Intent(it, ActivationService::class.java).apply { action = "stop" })
        }
      }
      .show(parentFragmentManager, ConfirmationDialog.TAG)
  }

  /**
   * Navigate to the screen matching [state].
   *
   * States listed in [ignoring] are ignored.
   */
  fun navigateToActiveJourneyState(
    state: Journey.State,
    vararg ignoring: Journey.State
  ) {
    // Callers pass the states they already display, so that no navigation is triggered for them.
    // For example, JourneyStartedFragment passes STARTED and APPROACHING_BORDER, so those two
    // states do not navigate again to journey_started.
    if (state in ignoring) return

    // Each listed state navigates straight to its destination id with no shared-element extras.
    // Any other state, or an ignored one, leaves the current screen as it is.
    when (state) {
      Journey.State.TRANSIT_DIRECTION_VALIDATION_STARTED -> navigateToJourneyTransitDirectionValidationStarted()
      Journey.State.TRANSIT_DIRECTION_VALIDATION_DONE_ERROR -> navigateToJourneyTransitDirectionValidationDoneError()
      // Both states are shown on the same started screen.
      Journey.State.STARTED,
      Journey.State.APPROACHING_BORDER -> navigateToJourneyStarted()
      Journey.State.ACTIVATION_STARTED -> navigateToJourneyActivationStarted()
      Journey.State.ACTIVATION_DONE -> navigateToJourneyActivationDone()
      else -> {
        // noop
      }
    }
  }

  private fun navigateToJourneyTransitDirectionValidationStarted() {
    navController.navigate(R.id.journey_transit_direction_validation_started)
  }

  private fun navigateToJourneyTransitDirectionValidationDoneError() {
    navController.navigate(R.id.journey_transit_direction_validation_done_error)
  }

  private fun navigateToJourneyStarted() {
    navController.navigate(R.id.journey_started)
  }

  private fun navigateToJourneyActivationStarted() {
    navController.navigate(R.id.journey_activation_started)
  }

  private fun navigateToJourneyActivationDone() {
    navController.navigate(R.id.journey_activation_done)
  }
}

/*
 * Observes the journey held by a view model shared across the activation navigation graph and, on
 * each journey update, navigates to the destination that matches its state. Injection runs during
 * construction, so the factory is set before the view model is first read in onCreate. States that
 * are not listed leave the current screen in place.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.viadi.journey.Journey
import javax.inject.Inject

/**
 * Navigates to the journey screen that matches the current journey state.
 */
class ActivationFragment : Fragment() {

  @Inject lateinit var viewModelFactory: ActivationViewModel.Factory

  /**
   * Scoped to the back stack entry of the activation nav graph, so fragments in that graph get the
   * same instance, and its journey collection outlives this fragment.
   */
  private val viewModel: ActivationViewModel by navGraphViewModels(R.id.activation_nav_graph) {
    viewModelFactory
  }

  init {
    logLifecycle()
    AppComponent { inject(this@ActivationFragment) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With the fragment as owner, updates arrive only while it is at least started and stop when
    // it is destroyed.
    viewModel.journeyLiveData.observe(this) { journey ->
      when (journey.state) {
        Journey.State.TRANSIT_DIRECTION_VALIDATION_STARTED -> {
          navigateToJourneyTransitDirectionValidationStarted()
        }
        Journey.State.TRANSIT_DIRECTION_VALIDATION_DONE_ERROR -> {
          navigateToJourneyTransitDirectionValidationDoneError()
        }
        Journey.State.STARTED, Journey.State.APPROACHING_BORDER -> navigateToJourneyStarted()
        Journey.State.ACTIVATION_STARTED -> navigateToJourneyActivationStarted()
        Journey.State.ACTIVATION_DONE -> navigateToJourneyActivationDone()
        else -> {
          // Do nothing here, just keep on the current screen
        }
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

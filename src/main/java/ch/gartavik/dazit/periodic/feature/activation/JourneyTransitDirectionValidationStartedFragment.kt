/*
 * Shows the screen for the TRANSIT_DIRECTION_VALIDATION_STARTED journey state and moves on when
 * that state changes. After the view is inflated with a 750 ms bounds transition, GPS status
 * observation is started through the base class and journeyLiveData is observed. DONE_ERROR and
 * STARTED each get a dedicated navigation action that carries the title and animation views as
 * shared elements, while every other state goes to the base helper. On resume, the current journey
 * is also pulled from the view model and its state is handed to that same helper.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.transition.ChangeBounds
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ActivationJourneyTransitDirectionValidationStartedFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.viewModel
import ch.gartavik.dazit.viadi.journey.Journey.State.STARTED
import ch.gartavik.dazit.viadi.journey.Journey.State.TRANSIT_DIRECTION_VALIDATION_DONE_ERROR
import ch.gartavik.dazit.viadi.journey.Journey.State.TRANSIT_DIRECTION_VALIDATION_STARTED
import javax.inject.Inject
import timber.log.Timber

class JourneyTransitDirectionValidationStartedFragment : JourneyBaseFragment() {

  private lateinit var binding: ActivationJourneyTransitDirectionValidationStartedFragmentBinding

  @Inject lateinit var viewModelFactory: ActivationViewModel.Factory

  /**
   * Resolved lazily on first use, after the constructor has injected viewModelFactory.
   */
  private val viewModel: ActivationViewModel by lazy {
    viewModel<ActivationViewModel>(R.id.activation_nav_graph, viewModelFactory)
  }

  init {
    logLifecycle()
    AppComponent { inject(this@JourneyTransitDirectionValidationStartedFragment) }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    sharedElementEnterTransition = ChangeBounds().apply { duration = 750 }
    binding =
        ActivationJourneyTransitDirectionValidationStartedFragmentBinding.inflate(
            inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    observeViewModel()
  }

  private fun observeViewModel() {
    // Registered before the journey observer and given the same view model instance.
    observeGpsStatus(viewModel)
    viewModel.journeyLiveData.observe(viewLifecycleOwner) { currentJourney ->
      when (currentJourney.state) {
        // These two targets use direct actions so that the shared-element transition can run; the
        // error screen's ChangeBounds enter transition then animates the same views.
        TRANSIT_DIRECTION_VALIDATION_DONE_ERROR -> {
          navigateToJourneyTransitDirectionValidationDoneError()
        }
        STARTED -> {
          navigateToJourneyStarted()
        }
        else -> {
          super.navigateToActiveJourneyState(
              currentJourney.state, TRANSIT_DIRECTION_VALIDATION_STARTED)
          Timber.v("Journey changed to $currentJourney")
        }
      }
    }
  }

  private fun navigateToJourneyTransitDirectionValidationDoneError() {
    // The transition names must match those set on the destination layout's views; otherwise the
    // views are not paired and no shared animation runs.
    val extras =
        FragmentNavigatorExtras(
            binding.title to "journey_state_title",
            binding.animation to "journey_state_animation")
    navController.navigate(
        R.id.action_journey_transit_direction_validation_started_to_journey_transit_direction_validation_done_error,
        null,
        null,
        extras)
  }

  private fun navigateToJourneyStarted() {
    val extras =
        FragmentNavigatorExtras(
            binding.title to "journey_state_title",
            binding.animation to "journey_state_animation")
    navController.navigate(
        R.id.action_journey_transit_direction_validation_started_to_journey_started, null, null,
        extras)
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume. The pulled state goes straight to the base helper, skipping the
    // DONE_ERROR and STARTED branches above, so states reached this way do not use the
    // shared-element actions defined here.
    viewModel.pull { currentJourney ->
      super.navigateToActiveJourneyState(
          currentJourney.state, TRANSIT_DIRECTION_VALIDATION_STARTED)
    }
  }
}

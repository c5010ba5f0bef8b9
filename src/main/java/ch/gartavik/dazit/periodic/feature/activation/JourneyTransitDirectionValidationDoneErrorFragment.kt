/*
 * Shows the screen for the TRANSIT_DIRECTION_VALIDATION_DONE_ERROR journey state and leaves it
 * when the journey state changes. The view is inflated with a 750 ms bounds transition for shared
 * elements, then the edit-trip button and the journeyLiveData observer are wired up. Pressing the
 * button only sends a "stop" action to ActivationService and does not navigate. Leaving the screen
 * follows the observed state: NOT_STARTED goes to journey creation, and any other state is handed
 * to the base class helper.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.transition.ChangeBounds
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ActivationJourneyTransitDirectionValidationDoneErrorFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.service.ActivationService
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.viewModel
import ch.gartavik.dazit.viadi.journey.Journey.State.NOT_STARTED
import ch.gartavik.dazit.viadi.journey.Journey.State.TRANSIT_DIRECTION_VALIDATION_DONE_ERROR
import javax.inject.Inject
import timber.log.Timber

class JourneyTransitDirectionValidationDoneErrorFragment : JourneyBaseFragment() {

  private lateinit var binding:
      ActivationJourneyTransitDirectionValidationDoneErrorFragmentBinding

  @Inject lateinit var viewModelFactory: ActivationViewModel.Factory

  /**
   * Resolved lazily on first use, keyed by the activation nav graph id rather than by this
   * fragment alone.
   */
  private val viewModel: ActivationViewModel by lazy {
    viewModel<ActivationViewModel>(R.id.activation_nav_graph, viewModelFactory)
  }

  init {
    logLifecycle()
    // Injection runs in the constructor, so viewModelFactory is set before the lazy viewModel can
    // first be read.
    AppComponent { inject(this@JourneyTransitDirectionValidationDoneErrorFragment) }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Animates the title and animation views that the previous screen passes as shared elements,
    // over 750 ms.
    sharedElementEnterTransition = ChangeBounds().apply { duration = 750 }
    binding =
        ActivationJourneyTransitDirectionValidationDoneErrorFragmentBinding.inflate(
            inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initViews()
    observeViewModel()
  }

  private fun initViews() {
    binding.editTripBtn.setOnClickListener {
      // If the fragment is detached, activity is null and the click is silently ignored.
      activity?.let { activity ->
        activity.startService(Intent(activity, ActivationService::class.java).apply {
          action = "stop"
        })
      }
    }
  }

  private fun observeViewModel() {
    viewModel.journeyLiveData.observe(viewLifecycleOwner) { currentJourney ->
      when (currentJourney.state) {
        NOT_STARTED -> {
          navigateToCreateJourney()
        }
        else -> {
          // Any other state, including this screen's own, goes to the base helper together with
          // TRANSIT_DIRECTION_VALIDATION_DONE_ERROR as the state this screen stands for.
          super.navigateToActiveJourneyState(
              currentJourney.state, TRANSIT_DIRECTION_VALIDATION_DONE_ERROR)
          Timber.v("Journey changed to $currentJourney")
        }
      }
    }
  }

  private fun navigateToCreateJourney() {
    navController.navigate(
        R.id.action_journey_transit_direction_validation_done_error_to_create_journey)
  }
}

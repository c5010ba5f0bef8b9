/*
 * Shows the screen for a journey in progress. It plays the tracking animation, offers trip
 * cancellation and follows journey state changes to the next screen. Dependencies are injected in
 * init, so the factory is ready before the lazily created view model is first read. onViewCreated
 * sets up the views and then the observers. Moves to the activation screens pass the title and the
 * animation as shared elements.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.transition.ChangeBounds
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ActivationJourneyStartedFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.viewModel
import ch.gartavik.dazit.viadi.journey.Journey
import javax.inject.Inject
import timber.log.Timber

class JourneyStartedFragment : JourneyBaseFragment() {
  @Inject lateinit var viewModelFactory: ActivationViewModel.Factory

  /**
   * Created on first access with the injected factory and the activation_nav_graph id.
   */
  private val viewModel: ActivationViewModel by lazy {
    viewModel<ActivationViewModel>(R.id.activation_nav_graph, viewModelFactory)
  }

  init {
    logLifecycle()
    // Must run before viewModel is first read, because the lazy initializer uses viewModelFactory.
    AppComponent { inject(this@JourneyStartedFragment) }
  }

  private lateinit var binding: ActivationJourneyStartedFragmentBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    sharedElementEnterTransition = ChangeBounds().apply {
      duration = 750
    }

    return ActivationJourneyStartedFragmentBinding.inflate(inflater, container, false)
      .also { binding = it }
      .root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
    observeViewModel()
  }

  private fun initViews() = with(binding) {
    // Starts the animation 1000 ms later, on an animation frame.
    trackingAnimation.postOnAnimationDelayed(
      {
        binding.trackingAnimation.playAnimation()
      },
      1000L
    )

    editTripBtn.setOnClickListener {
      // Confirming the dialog sends the "stop" intent to ActivationService.
      showCancelTripDialog()
    }
  }

  private fun observeViewModel() {
    observeGpsStatus(viewModel)

    viewModel.journeyLiveData.observe(viewLifecycleOwner, Observer {
      // Activation states are handled here, rather than by the base mapping, so that their
      // navigation uses this screen's actions and shared-element extras.
      when (it.state) {
        Journey.State.NOT_STARTED -> navigateToCreateJourney()
        Journey.State.ACTIVATION_STARTED -> navigateToJourneyActivationStarted()
        Journey.State.ACTIVATION_DONE -> navigateToJourneyActivationDone()
        else -> {
          // STARTED and APPROACHING_BORDER are ignored because this screen already shows them. For
          // APPROACHING_BORDER, only the log line runs.
          super.navigateToActiveJourneyState(it.state, Journey.State.STARTED, Journey.State.APPROACHING_BORDER)
          Timber.v("Journey changed to $it")
        }
      }
    })
  }

  private fun navigateToCreateJourney() {
    navController.navigate(R.id.action_journey_started_to_create_journey)
  }

  private fun navigateToJourneyActivationStarted() {
    // The names must match the transition names on the destination views. Otherwise the
    // ChangeBounds transition has no shared views to animate.
    val extras = FragmentNavigatorExtras(
      binding.title to "journey_state_title",
      binding.trackingAnimation to "journey_state_animation"
    )
    // Navigates with no arguments and no NavOptions, passing only the shared-element extras.
    navController.navigate(R.id.action_journey_started_to_journey_activation_started, null, null, extras)
  }

  private fun navigateToJourneyActivationDone() {
    val extras = FragmentNavigatorExtras(
      binding.title to "journey_state_title",
      binding.trackingAnimation to "journey_state_animation"
    )
    // Uses the same shared elements as the activation-started move, but a different action.
    navController.navigate(R.id.action_journey_started_to_journey_activation_done, null, null, extras)
  }
}

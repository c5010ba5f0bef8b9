/*
 * Shows an activation in progress and moves to the done screen when it completes. It observes the
 * journey of an ActivationViewModel requested with the same graph id as the done screen.
 * ACTIVATION_DONE navigates forward, carrying the title and animation as shared elements. Every
 * other state, ACTIVATION_STARTED included, goes to the base class helper.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.transition.ChangeBounds
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ActivationJourneyActivationStartedFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.viewModel
import ch.gartavik.dazit.viadi.journey.Journey
import javax.inject.Inject
import timber.log.Timber

/**
 * Fragment presenting the activation state.
 *
 * Shown while an activation is in progress; moves on once it is done.
 */
class JourneyActivationStartedFragment : JourneyBaseFragment() {

    private lateinit var binding: ActivationJourneyActivationStartedFragmentBinding

    @Inject
    lateinit var viewModelFactory: ActivationViewModel.Factory

    /**
     * Lazy so the factory injected in init is set before the first read in onViewCreated.
     */
    private val viewModel: ActivationViewModel by lazy {
        viewModel<ActivationViewModel>(R.id.activation_nav_graph, viewModelFactory)
    }

    init {
        logLifecycle()
        AppComponent { inject(this@JourneyActivationStartedFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Animates incoming shared elements over 750 ms; it is set before the view is returned.
        sharedElementEnterTransition = ChangeBounds().apply { duration = 750 }

        binding = ActivationJourneyActivationStartedFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        observeGpsStatus(viewModel)

        // Bound to viewLifecycleOwner, so emissions stop reaching this code once the view is
        // destroyed.
        viewModel.journeyLiveData.observe(viewLifecycleOwner, { journey ->
            when (journey.state) {
                Journey.State.ACTIVATION_DONE -> navigateToJourneyActivationDone()
                else -> {
                    navigateToActiveJourneyState(journey.state, Journey.State.ACTIVATION_STARTED)
                    // Logged after the base helper runs, for every emission other than
                    // ACTIVATION_DONE.
                    Timber.v("Journey changed to $journey")
                }
            }
        })
    }

    private fun navigateToJourneyActivationDone() {
        // Maps the title and animation views to the transition names that the destination's views
        // must carry for its ChangeBounds enter transition to animate them.
        val extras = FragmentNavigatorExtras(
            binding.title to "journey_state_title",
            binding.activationAnimation to "journey_state_animation",
        )
        navController.navigate(
            R.id.action_journey_activation_started_to_journey_activation_done,
            null, null, extras
        )
    }
}

/*
 * Shows the outcome of a finished activation and follows later journey changes. Once the view
 * exists, the journey LiveData of an ActivationViewModel drives the screen. In ACTIVATION_DONE,
 * each emission refreshes the title, result animation, subtitle and footer. NOT_STARTED or
 * ARCHIVED leads to the archived screen with the title as a shared element. Any other state is
 * handed to the base class helper.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.transition.ChangeBounds
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ActivationJourneyActivationDoneFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.CETStandardTimeFormatter
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.periodic.domain.isResultGo
import ch.gartavik.dazit.periodic.domain.isTransitIn
import ch.gartavik.dazit.periodic.domain.isTransitOut
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.viewModel
import ch.gartavik.dazit.viadi.journey.Activation
import ch.gartavik.dazit.viadi.journey.Journey
import com.airbnb.lottie.LottieDrawable
import javax.inject.Inject

/**
 * Fragment presenting the activation state.
 *
 * Displays the result of a completed activation.
 */
class JourneyActivationDoneFragment : JourneyBaseFragment() {

    private lateinit var binding: ActivationJourneyActivationDoneFragmentBinding

    @Inject
    lateinit var viewModelFactory: ActivationViewModel.Factory

    /**
     * Lazy so that viewModelFactory, injected in init, is already set at the first read in
     * onViewCreated; JourneyActivationStartedFragment uses the same graph id and factory type.
     */
    private val viewModel: ActivationViewModel by lazy {
        viewModel<ActivationViewModel>(R.id.activation_nav_graph, viewModelFactory)
    }

    init {
        logLifecycle()
        // Injection runs at construction, before any lifecycle callback can touch viewModel.
        AppComponent { inject(this@JourneyActivationDoneFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Animates shared elements arriving from the previous screen, such as the view named
        // journey_state_title, over 750 ms; it is set before the view is returned.
        sharedElementEnterTransition = ChangeBounds().apply { duration = 750 }

        binding = ActivationJourneyActivationDoneFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        binding.endJourneyBtn.setOnClickListener {
            showCancelTripDialog()
        }
    }

    private fun observeViewModel() {
        observeGpsStatus(viewModel)

        // Bound to viewLifecycleOwner so updates stop with the view; the else branch passes
        // ACTIVATION_DONE to the base helper as the current state.
        viewModel.journeyLiveData.observe(viewLifecycleOwner, { journey ->
            when (journey.state) {
                Journey.State.ACTIVATION_DONE -> {
                    updateTitle(journey)
                    updateResultAnimation(journey)
                    updateSubtitle(journey)
                    updateFooter(journey)
                }
                Journey.State.NOT_STARTED, Journey.State.ARCHIVED -> {
                    val extras = FragmentNavigatorExtras(
                        binding.title to "journey_state_title",
                    )
                    navController.navigate(
                        R.id.action_journey_activation_done_to_journey_archived,
                        null, null, extras
                    )
                }
                else -> navigateToActiveJourneyState(journey.state, Journey.State.ACTIVATION_DONE)
            }
        })
    }

    private fun updateTitle(journey: Journey) {
        // A null activation or any result other than GO shows the stop title.
        binding.title.setText(
            if (journey.activation?.result == Activation.Result.GO) R.string.result_go_title
            else R.string.result_stop_title
        )
    }

    private fun updateResultAnimation(journey: Journey) {
        binding.resultAnimation.apply {
            // GO with transit in picks the go-in animation and GO with transit out the go-out one;
            // every other case, including a stop result, uses the stop animation.
            setAnimation(
                when {
                    journey.isResultGo() && journey.isTransitIn() -> R.raw.result_go_in_anim
                    journey.isResultGo() && journey.isTransitOut() -> R.raw.result_go_out_anim
                    else -> R.raw.result_stop_anim
                }
            )
            // Loops endlessly, and is set again and restarted on each ACTIVATION_DONE emission.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

    private fun updateSubtitle(journey: Journey) {
        // Without a permit, the subtitle keeps whatever text it already had.
        journey.permit?.let { permit ->
            binding.subtitle.setText(permit.goods)
        }
    }

    private fun updateFooter(journey: Journey) {
        // The vehicle country and the activation must be non-null here; the !! operators throw
        // otherwise.
        binding.licensePlateAndCountry.text = getString(
            R.string.result_licensePlateAndCountry,
            journey.vehicle.licensePlate,
            journey.vehicle.country!!.shortName
        )

        val formatter = CETStandardTimeFormatter.formatter
        binding.activationDateAndTime.text =
            formatter.format(journey.activation!!.timestamp)

        binding.customsOffice.text = journey.activation!!.customsOffice.name

        // With no permit, the permit number and goods views are left unchanged.
        journey.permit?.let { permit ->
            binding.permitNumber.setText(permit.number)
            binding.goods.setText(permit.goods)
        }
    }
}

/*
 * Runs the journey-creation screen: the user enters a license plate, picks a country and a permit,
 * and starts a journey. JourneyViewModel drives the screen through three LiveData streams, each
 * observed for the view's lifetime. Journey changes refill the cards, refresh-data status switches
 * the progress, retry and start views, and notification results fill the adapter. Any ERROR
 * notification locks the inputs and, through the adapter's current list, keeps the start button
 * disabled. The start button runs a chain of checks (network, permit number, privacy notice,
 * activation settings, location permission), and only when every check passes does it start
 * ActivationService and navigate to the activation screen.
 */
package ch.gartavik.dazit.periodic.feature.createjourney

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ch.gartavik.dazit.flags.Flags
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.CreatejourneyJourneyFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.canStart
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.feature.notification.NotificationAdapter
import ch.gartavik.dazit.periodic.service.ActivationService
import ch.gartavik.dazit.periodic.ui.dialog.ErrorDialog
import ch.gartavik.dazit.periodic.util.ConnectionLiveData
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.hideKeyboard
import ch.gartavik.dazit.periodic.util.ui.isLocationPermissionGranted
import ch.gartavik.dazit.periodic.util.ui.onTextChanged
import ch.gartavik.dazit.periodic.util.ui.viewModel
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.country.Country
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.LicensePlateValidator
import ch.gartavik.dazit.viadi.network.NetworkException
import ch.gartavik.dazit.viadi.network.RequestStatus
import ch.gartavik.dazit.viadi.notification.Notification
import com.bumptech.glide.Glide
import me.toptas.fancyshowcase.FancyShowCaseQueue
import me.toptas.fancyshowcase.listener.OnCompleteListener
import timber.log.Timber
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JourneyFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws because it is
     * lateinit.
     */
    private lateinit var binding: CreatejourneyJourneyFragmentBinding
    /**
     * Lazy, so the factory injected in init is already set when the view model is first read; it
     * is obtained against the create_journey_nav_graph id rather than this fragment alone.
     */
    private val viewModel: JourneyViewModel by lazy {
        viewModel<JourneyViewModel>(R.id.create_journey_nav_graph, viewModelFactory)
    }

    @Inject
    lateinit var viewModelFactory: JourneyViewModel.Factory

    @Inject
    lateinit var appSettings: AppSettings

    lateinit var notificationAdapter: NotificationAdapter

    /**
     * Injection runs in the constructor, so viewModelFactory and appSettings are set before any
     * lifecycle callback can touch them.
     */
    init {
        logLifecycle()
        AppComponent { inject(this@JourneyFragment) }
    }

    private fun isLicensePlateErrorVisible() = binding.licensePlateInputLayout.isErrorEnabled

    /**
     * Turning the error on sets the message first and then enables it; turning it off only
     * disables it and leaves the message in place.
     */
    private fun setLicensePlateErrorVisible(value: Boolean) {
        if (value) {
            binding.licensePlateInputLayout.error = getString(R.string.validateLicensePlate_alert_message)
            binding.licensePlateInputLayout.isErrorEnabled = true
        } else {
            binding.licensePlateInputLayout.isErrorEnabled = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CreatejourneyJourneyFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before observeViewModel, because observers call
        // updateStartJourneyButton, which reads the lateinit notificationAdapter created in
        // initNotificationHolder.
        initViews()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    /**
     * A null journey value is skipped, so the card keeps whatever it last showed.
     */
    override fun onResume() {
        super.onResume()
        // Manually set country flag and name
        viewModel.journeyLiveData.value?.let { updateCountryCard(it) }
    }

    private fun initViews() {
        initAppBar()
        initLicensePlateCard()
        initCountryCard()
        initPermitCard()
        initRefreshDataButton()
        initStartJourneyButton()
        initNotificationHolder()
    }

    /**
     * Creates the adapter whose currentList later decides whether the start button may be enabled.
     */
    private fun initNotificationHolder() {
        notificationAdapter = NotificationAdapter(requireContext())
        binding.notificationHolder.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = notificationAdapter
        }
    }

    private fun initRefreshDataButton() {
        binding.btnRefreshDataRetry.setOnClickListener { viewModel.refreshData() }
    }

    private fun initAppBar() {
        binding.toolbar.inflateMenu(R.menu.createjourney__journey_app_bar)
        // Handled items return true; any other id returns false so the toolbar treats it as
        // unhandled.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.archive_menu_item -> {
                    navController.navigate(R.id.action_create_journey_to_archive)
                    true
                }
                R.id.tutorial_menu_item -> {
                    // Forced, so the tutorial is shown even after showTutorial has been set to
                    // false.
                    showTutorial(true)
                    true
                }
                R.id.dataprotection_menu_item -> {
                    navController.navigate(R.id.action_create_journey_to_dataprotection)
                    true
                }
                R.id.disclaimer_menu_item -> {
                    navController.navigate(R.id.action_create_journey_to_disclaimer)
                    true
                }
                R.id.language_menu_item -> {
                    navController.navigate(R.id.action_create_journey_to_language)
                    true
                }
                else -> false
            }
        }
    }

    private fun initLicensePlateCard() {
        // Gaining focus raises the card and clears any error. Losing focus lowers it and flags
        // only non-blank plates that fail validation, so an empty or whitespace-only field never
        // shows the error.
        binding.licensePlateInput.setOnFocusChangeListener { _, hasFocus ->
            val cardElevation = if (hasFocus) {
                resources.getDimension(R.dimen.card_elevation_raised).also { setLicensePlateErrorVisible(false) }
            } else {
                // Check validity and render error if invalid and not empty
                val licensePlate = binding.licensePlateInput.text.toString()
                val isEmpty = licensePlate.isBlank()
                val isValid = LicensePlateValidator.validate(licensePlate)
                if (!isEmpty && !isValid) {
                    setLicensePlateErrorVisible(true)
                }
                // Return elevation
                resources.getDimension(R.dimen.card_elevation_resting)
            }

            // Animates the card's cardElevation property by name from its current value to the
            // chosen one, over the platform's short animation time.
            ObjectAnimator.ofFloat(binding.licensePlateCard, "cardElevation", cardElevation).apply {
                duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                interpolator = DecelerateInterpolator()
                start()
            }
        }
        // Every edit is pushed to the view model and clears the error, so the error can only
        // reappear on the next focus loss.
        binding.licensePlateInput.onTextChanged {
            viewModel.updateLicensePlate(it)
            setLicensePlateErrorVisible(false)
        }
    }

    private fun initCountryCard() {
        binding.countryCard.setOnClickListener {
            navController.navigate(R.id.action_create_journey_to_select_country)
        }
    }

    private fun initPermitCard() {
        binding.permitCard.setOnClickListener {
            navController.navigate(R.id.action_create_journey_to_permit)
        }
    }

    private fun initStartJourneyButton() {
        // Each step calls the next one only on success. A failed step shows a dialog or navigates
        // away and ends the chain, so the user has to tap start again.
        binding.btnStartJourney.setOnClickListener {
            checkNetworkConnection {
                checkPermitNumber {
                    checkPrivacyOptInShown {
                        ActivationService.checkSettings(requireActivity()) {
                            if (isLocationPermissionGranted) {
                                startJourney()
                            } else {
                                navController.navigate(R.id.action_create_journey_to_location_permission)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When the notice has not been shown, the chain stops at the opt-in screen and onShown is not
     * called.
     */
    private fun checkPrivacyOptInShown(onShown: () -> Unit) {
        val shown = appSettings.privacyNoticeShown

        if (!shown) {
            navController.navigate(R.id.action_create_journey_to_privacy_opt_in_fragment)
        } else {
            onShown()
        }
    }

    private fun checkNetworkConnection(onConnected: () -> Unit) {
        // A new ConnectionLiveData is made on each tap. Its observer removes itself on the first
        // value, so one tap gives at most one connected or offline outcome.
        val connectionLiveData = ConnectionLiveData(requireContext())
        connectionLiveData.observe(viewLifecycleOwner) { connection ->
            connectionLiveData.removeObservers(viewLifecycleOwner)

            if (connection.isConnected) {
                onConnected()
            } else {
                showOffline()
            }
        }
    }

    private fun showOffline() {
        val title = getString(R.string.offline_alert_title)
        val message = getString(R.string.offline_alert_message)
        val action = getString(R.string.offline_alert_action)
        ErrorDialog.create(title, message, action).also {
            it.show(parentFragmentManager, ErrorDialog.TAG)
        }
    }

    private fun checkPermitNumber(onValid: () -> Unit) {
        // Requires both the current journey and its permit to be non-null; otherwise the
        // double-bang operators throw before any check runs.
        val permit = viewModel.journeyLiveData.value!!.permit!!
        // Only a result of exactly PERMIT_UPDATED continues the chain. A null or any other value
        // shows the invalid-number dialog.
        viewModel.updatePermit(permit).observe(viewLifecycleOwner) { result ->
            if (result != null && result == JourneyViewModel.PERMIT_UPDATED) {
                onValid()
            } else {
                showInvalidPermitNumberErrorDialog()
            }
        }
    }

    private fun showInvalidPermitNumberErrorDialog() {
        val title = getString(R.string.newDocumentEntry_alert_invalidNumber_title)
        val message = getString(R.string.newDocumentEntry_alert_invalidNumber_message)
        val action = getString(R.string.newDocumentEntry_alert_invalidNumber_action)
        ErrorDialog.create(title, message, action).also {
            it.show(parentFragmentManager, ErrorDialog.TAG)
        }
    }

    private fun startJourney() {
        // Guards against a second start: if the service already runs, neither the intent nor the
        // navigation happens.
        if (ActivationService.isRunning()) {
            Timber.d("Activation service is already running")
            return
        }

        activity?.let {
            // The service receives an intent whose action is the string "start".
            val serviceIntent = Intent(it, ActivationService::class.java).apply { action = "start" }
            it.startService(serviceIntent)
        }
        navController.navigate(R.id.action_create_journey_to_activation)
    }

    private fun showTutorial(force: Boolean = false) {
        // Automatic calls show nothing once showTutorial is false; forced calls from the menu
        // ignore the setting.
        if (!appSettings.showTutorial && !force) return
        // Runs on the main thread in the view's scope, which ends with the view; the scroll is
        // posted to the view. The 100 ms delay gives the scroll time to settle before the showcase
        // views are anchored to the cards.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.nestedScrollView.post { binding.nestedScrollView.fullScroll(View.FOCUS_DOWN) }
            delay(100L)

            // Completing the whole queue turns the automatic tutorial off.
            val fancyShowCaseQueue = FancyShowCaseQueue().apply {
                setCompleteListener(object : OnCompleteListener {
                    override fun onComplete() {
                        appSettings.showTutorial = false
                    }
                })
            }
            // Dismissing also turns the tutorial off and cancels the remaining steps. It is passed
            // to the license plate and country steps only; the permit step gets no dismiss
            // callback.
            val dismissTutorial: () -> Unit = {
                appSettings.showTutorial = false
                fancyShowCaseQueue.cancel()
            }
            val licensePlateView = CreateJourneyTutorial.licensePlate(
                this@JourneyFragment,
                focusOnView = binding.licensePlateCard,
                dismissTutorial,
            )
            val countryView = CreateJourneyTutorial.country(
                this@JourneyFragment,
                focusOnView = binding.countryCard,
                dismissTutorial,
            )
            val permitView = CreateJourneyTutorial.permit(
                this@JourneyFragment,
                focusOnView = binding.permitCard,
            )
            // Insertion order sets the display order: license plate, then country, then permit.
            fancyShowCaseQueue.apply {
                add(licensePlateView)
                add(countryView)
                add(permitView)
            }.show()
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Every journey change refreshes all three cards and the start button together.
            journeyLiveData.observe(viewLifecycleOwner) { journey ->
                updateLicensePlateCard(journey)
                updateCountryCard(journey)
                updatePermitCard(journey)
                updateStartJourneyButton(journey)
            }
            refreshDataLiveData.observe(viewLifecycleOwner) { result ->
                updateRefreshDataState(result)
            }
            notificationLiveData.observe(viewLifecycleOwner) { status ->
                updateNotificationHolder(status)
            }
        }
    }

    private fun updateNotificationHolder(status: RequestStatus<List<Notification>>) {
        // Loading changes nothing on screen; the previous list and lock state stay until a result
        // arrives.
        when (status) {
            is RequestStatus.Loading -> {
            }
            is RequestStatus.Success -> {
                // The start button reads the ERROR announcements from the adapter's list, so it is
                // set again once the list is in.
                notificationAdapter.submitList(status.data) {
                    // submitList commits asynchronously, so the button is re-evaluated only in the
                    // commit callback, once currentList holds the new items.
                    viewModel.journeyLiveData.value?.let { updateStartJourneyButton(it) }
                }
                val errorNotifications = status.data.filter {
                    it.escalation == Notification.Escalation.ERROR
                }
                // Uses status.data directly rather than currentList, so the lock state follows the
                // new list at once.
                updateMaintenanceState(errorNotifications)
                // The automatic tutorial is only attempted after notifications load successfully,
                // and again on every later success while showTutorial stays true.
                showTutorial()
            }
            is RequestStatus.Error -> {
                // The exception can be null, in which case the log shows a null code.
                val code = status.networkException?.responseCode
                Timber.d("Could not load Notifications, Code: $code")
            }
            else -> Timber.d("Could not load Notifications")
        }
    }

    private fun updateRefreshDataState(result: RequestStatus<Boolean>) {
        // The three cases toggle the same views: Loading shows only the progress bar, Success
        // shows only the start button, and Error shows only the retry button. Any other status
        // leaves the views untouched.
        if (result is RequestStatus.Loading) {
            binding.pbRefreshData.visibility = View.VISIBLE
            binding.btnRefreshDataRetry.visibility = View.GONE
            binding.btnStartJourney.visibility = View.GONE
            binding.tvRefreshDataState.setText(R.string.refresh_data_state_loading)
        } else if (result is RequestStatus.Success) {
            binding.pbRefreshData.visibility = View.GONE
            binding.btnRefreshDataRetry.visibility = View.GONE
            binding.btnStartJourney.visibility = View.VISIBLE
            // Making the button visible is not enough; its enabled state is recomputed from the
            // current journey.
            viewModel.journeyLiveData.value?.let { journey ->
                updateStartJourneyButton(journey)
            }
            binding.tvRefreshDataState.setText(R.string.refresh_data_state_success)
        } else if (result is RequestStatus.Error) {
            binding.pbRefreshData.visibility = View.GONE
            binding.btnRefreshDataRetry.visibility = View.VISIBLE
            binding.btnStartJourney.visibility = View.GONE

            // Only a ServerError gets the service-specific message; any other exception, or none,
            // falls back to the generic one.
            val message = when (result.networkException) {
                is NetworkException.ServerError -> R.string.refresh_data_state_error_service
                else -> R.string.refresh_data_state_error
            }
            binding.tvRefreshDataState.setText(message)
        }
    }

    private fun updateLicensePlateCard(journey: Journey) {
        // Skipped while the field has focus, so view-model updates do not overwrite text the user
        // is typing.
        if (binding.licensePlateInput.hasFocus().not()) {
            binding.licensePlateInput.setText(journey.vehicle.licensePlate)
        }
    }

    private fun updateCountryCard(journey: Journey) {
        // A set country shows its flag image and short name. A null country swaps in the generic
        // flag icon and the prompt text.
        journey.vehicle.country?.let { country ->
            binding.flag.visibility = View.VISIBLE
            binding.flagIcon.visibility = View.GONE
            // Glide loads the drawable resource id that getFlag returns for the country.
            Glide.with(requireContext())
                .load(getFlag(country))
                .into(binding.flag)
            binding.countryName.text = country.shortName
        } ?: run {
            binding.flag.visibility = View.GONE
            binding.flagIcon.visibility = View.VISIBLE
            binding.countryName.setText(getString(R.string.newTripEntry_country_input))
        }
    }

    private fun updatePermitCard(journey: Journey) {
        journey.permit?.let { permit ->
            binding.goods.text = permit.goods
            binding.permitNumber.text = permit.number
            // A direction other than IN or OUT leaves the previous text in place while the view is
            // still made visible.
            when (permit.borderCrossingDirection) {
                Area.TransitDirection.IN -> binding.borderCrossingDirection.setText(R.string.border_crossing_direction_in)
                Area.TransitDirection.OUT -> binding.borderCrossingDirection.setText(R.string.border_crossing_direction_out)
                else -> { // Do nothing
                }
            }
            binding.goods.visibility = View.VISIBLE
            binding.permitNumber.visibility = View.VISIBLE
            binding.borderCrossingDirection.visibility = View.VISIBLE
            binding.permitPlaceholder.visibility = View.GONE
            // enable or disable error red view and progressBar depending on the permit information
            if (permit.isInvalid) {
                binding.permitError.visibility = View.VISIBLE
            } else {
                binding.permitError.visibility = View.GONE
            }
            if (permit.isCheckRunning) {
                binding.permitCheckRunningIndicator.visibility = View.VISIBLE
            } else {
                binding.permitCheckRunningIndicator.visibility = View.GONE
            }
            // hide the arrow to click on the card
            if (binding.permitError.visibility == View.VISIBLE || binding.permitCheckRunningIndicator.visibility == View.VISIBLE) {
                binding.permitChevronRight.visibility = View.GONE
            } else {
                binding.permitChevronRight.visibility = View.VISIBLE
            }
        } ?: run {
            binding.goods.visibility = View.GONE
            binding.permitNumber.visibility = View.GONE
            binding.borderCrossingDirection.visibility = View.GONE
            binding.permitPlaceholder.visibility = View.VISIBLE
            binding.permitError.visibility = View.GONE
            binding.permitCheckRunningIndicator.visibility = View.GONE
            binding.permitChevronRight.visibility = View.VISIBLE
        }
    }

    private fun updateStartJourneyButton(journey: Journey) {
        // Both conditions are needed. For example, a journey with canStart true stays disabled
        // while currentList holds one ERROR notification, and an empty list leaves the result to
        // canStart alone.
        binding.btnStartJourney.isEnabled =
            journey.canStart && notificationAdapter.currentList.none { it.escalation == Notification.Escalation.ERROR }
    }

    /**
     * If maintenance is requested, i.e. there are ERROR notifications, the license plate input is disabled and the
     * country and permit selection are blocked
     */
    private fun updateMaintenanceState(errorNotifications: List<Notification>) {
        if (errorNotifications.isNotEmpty()) {
            binding.licensePlateInput.isEnabled = false
            // An empty listener replaces the navigation one, so taps on the cards do nothing. The
            // else branch reinstalls the navigation listeners when no ERROR notifications remain.
            binding.countryCard.setOnClickListener {
            }
            binding.permitCard.setOnClickListener {
            }
        } else {
            binding.licensePlateInput.isEnabled = true
            initCountryCard()
            initPermitCard()
        }
    }

    /**
     * Maps the country's alpha-2 code to a drawable resource id through Flags.
     */
    private fun getFlag(country: Country): Int = Flags.getResourceId(country.alpha2Code)
}

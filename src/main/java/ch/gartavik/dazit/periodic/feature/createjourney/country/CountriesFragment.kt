/*
 * Shows a searchable list of countries for the journey being created and saves the one the user
 * taps. The view model's countries and journey LiveData are merged into a CountryCollection that
 * feeds CountryAdapter. Search text goes to the adapter's filter, and a tap goes to updateCountry,
 * which pops the screen once it reports COUNTRY_CHANGED. The window's soft input mode is set to
 * resize while the screen is resumed and back to pan, with the keyboard hidden, on pause.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.CreatejourneyCountriesFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.feature.createjourney.JourneyViewModel
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.hideKeyboard
import ch.gartavik.dazit.periodic.util.ui.onTextChanged
import ch.gartavik.dazit.periodic.util.ui.viewModel
import javax.inject.Inject

class CountriesFragment : Fragment() {

    init {
        logLifecycle()

        // Injection runs at construction, so viewModelFactory is set before the lazy viewModel
        // first reads it.
        AppComponent { inject(this@CountriesFragment) }
    }

    @Inject
    lateinit var viewModelFactory: JourneyViewModel.Factory

    // Shared with the other screens of the create-journey navigation graph
    private val viewModel: JourneyViewModel by lazy {
        viewModel<JourneyViewModel>(R.id.create_journey_nav_graph, viewModelFactory)
    }

    /**
     * requireContext throws if the fragment is not attached, so this is first read in
     * initRecyclerView, after the view exists.
     */
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }

    /**
     * Held by the fragment rather than the view, so one adapter and its search query serve every
     * view this fragment creates.
     */
    private val countryAdapter by lazy {
        CountryAdapter().apply {
            onCountryClicked {
                // updateCountry returns a fresh LiveData on every tap, observed with the fragment
                // as owner; the screen closes only when it emits COUNTRY_CHANGED, and a second tap
                // pops nothing more once it is closed.
                viewModel.updateCountry(it).observe(this@CountriesFragment) {
                    if (it == JourneyViewModel.COUNTRY_CHANGED) navController.popBackStack(R.id.select_country, true)
                }
            }
        }
    }

    private lateinit var binding: CreatejourneyCountriesFragmentBinding

    override fun onResume() {
        super.onResume()

        // onPause switches back to SOFT_INPUT_ADJUST_PAN, so resize mode holds only while this
        // screen is resumed.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CreatejourneyCountriesFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        observeViewModel()
    }

    private fun initViews() {
        initAppBar()

        initRecyclerView()
    }

    private fun initAppBar() {
        // The navigation arrow pops only this destination, whereas a country tap pops up to and
        // including select_country.
        binding.toolbar.setNavigationOnClickListener { navController.popBackStack() }

        binding.searchInput.onTextChanged {
            // The adapter saves each new text as its search query, so later data updates keep the
            // current filter.
            countryAdapter.filter.filter(it)
        }

        binding.searchInput.clearFocus()
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = layoutManager

        binding.recyclerView.adapter = countryAdapter

        val context = requireContext()
        val dividerDecoration = ItemDecoration(context)
        binding.recyclerView.addItemDecoration(dividerDecoration)
    }

    private fun observeViewModel() {
        observeCountryCollection()
    }

    private fun observeCountryCollection() {
        val countries = viewModel.countriesLiveData
        val journey = viewModel.journeyLiveData
        // Each source rebuilds the collection with the latest value of the other. If journey emits
        // country X before any countries arrive, the result is CountryCollection(empty list, X),
        // and a null country list counts as empty. postValue lets only the last of several quick
        // posts reach the observer.
        MediatorLiveData<CountryCollection>().apply {
            addSource(countries) { newCountries ->
                val oldSelection = journey.value?.vehicle?.country
                postValue(CountryCollection(newCountries, oldSelection))
            }
            addSource(journey) { newJourney ->
                val oldCountries = countries.value ?: listOf()
                postValue(CountryCollection(oldCountries, newJourney?.vehicle?.country))
            }
        }.observe(
            viewLifecycleOwner,
            { countryAdapter.update(it) }
        )
    }

    override fun onPause() {
        super.onPause()

        // Close keyboard
        hideKeyboard()

        // Restores pan mode, undoing the change made in onResume.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }
}

/*
 * Hosts the license screen. It injects the view model factory, inflates the binding, wires the
 * toolbar's back action and sets up a vertical list with dividers. It then fills the list from the
 * view model's LiveData. Tapping a row opens the license's url through an ACTION_VIEW intent.
 */
package ch.gartavik.dazit.periodic.feature.licenses

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.LicensesLicensesFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.ItemDecorationFactory
import ch.gartavik.dazit.periodic.util.ui.navController
import javax.inject.Inject

class LicensesFragment : Fragment() {
  private lateinit var binding: LicensesLicensesFragmentBinding

  @Inject lateinit var viewModelFactory: LicensesViewModel.Factory

  /**
   * Created lazily because viewModelFactory is only set by the injection in init.
   * ViewModelProvider gives back the same instance for this fragment across configuration changes.
   */
  private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[LicensesViewModel::class.java] }
  private val licenseAdapter by lazy {
    LicenseAdapter().apply {
      onLicenseClicked { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
    }
  }

  init {
    logLifecycle()
    // Injection runs in the constructor, so viewModelFactory is already set before any lifecycle
    // callback reads viewModel.
    AppComponent { inject(this@LicensesFragment) }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = LicensesLicensesFragmentBinding.inflate(inflater, container, false)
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
    binding.toolbar.setNavigationOnClickListener { navController.popBackStack() }
  }

  private fun initRecyclerView() {
    val layoutManager = LinearLayoutManager(context)

    ItemDecorationFactory.divider(
        requireContext(),
        layoutManager.orientation,
        R.dimen.baseline_grid_4x,
        R.dimen.baseline_grid_4x)
      .let { binding.recyclerView.addItemDecoration(it) }
    binding.recyclerView.layoutManager = layoutManager
    binding.recyclerView.adapter = licenseAdapter
  }


  private fun observeViewModel() {
    // Observing with viewLifecycleOwner stops updates once the view is destroyed. LiveData hands
    // its latest list again to the observer of a newly created view.
    viewModel.licensesLiveData.observe(viewLifecycleOwner, licenseAdapter::update)
  }
}

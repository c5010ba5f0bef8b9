/*
 * Shows the archived journeys as a list and lets the user open one, or enter a delete or export
 * mode from the toolbar. The two modes live in the view model as the `deleteVisible` and
 * `exportVisible` flags, and the toolbar switches one off whenever it toggles the other. Observers
 * on those flags swap the menu icon, the list's bottom padding, the action button and the
 * adapter's checkboxes. The adapter reports when at least one journey is selected, which enables
 * the buttons. Export writes the selection to a file and shares it; delete asks for confirmation
 * and then hands the selection to the view model.
 */
package ch.gartavik.dazit.periodic.feature.archive

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ArchiveArchiveFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.CETStandardTimeFormatter
import ch.gartavik.dazit.periodic.ui.dialog.ConfirmationDialog
import ch.gartavik.dazit.periodic.util.CSVService
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.viadi.journey.Journey
import java.net.URLConnection
import java.util.Date
import javax.inject.Inject
import kotlinx.serialization.json.Json

class ArchiveFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ArchiveViewModel.Factory
    /**
     * Lazy, so the factory is read on first use, after the `init` block has injected it; the first
     * use is in `onViewCreated`.
     */
    private val viewModel: ArchiveViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ArchiveViewModel::class.java]
    }
    /**
     * The adapter calls back into this fragment for row clicks and for changes in whether anything
     * is selected.
     */
    private val journeyAdapter: JourneyAdapter by lazy {
        JourneyAdapter().apply {
            onJourneyClicked(::navigateToJourney)
            onAtLeastOneJourneySelected(::enableActionButton)
        }
    }

    // De-/Serialization
    @Inject
    lateinit var json: Json

    init {
        logLifecycle()
        // Injection runs in the constructor, so `viewModelFactory` and `json` are set before any
        // lifecycle callback reads them.
        AppComponent { inject(this@ArchiveFragment) }
    }

    // UI
    private lateinit var binding: ArchiveArchiveFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here because the fragment manager adds the returned view to the
        // container itself.
        binding = ArchiveArchiveFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
    }

    // Init
    private fun initViews() {
        initAppBar()
        initRecyclerView()
        initButtons()
    }

    private fun initAppBar() {
        binding.toolbar.inflateMenu(R.menu.archive__archive_app_bar)
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.delete_menu_item -> {
                    // The other mode is switched off first, so the toolbar never leaves both modes
                    // on; `!!` requires that `deleteVisible` already holds a value.
                    viewModel.exportVisible.postValue(false)
                    viewModel.deleteVisible.postValue(!viewModel.deleteVisible.value!!)
                    // Returning true marks the click as handled; unknown items return false and
                    // pass on.
                    true
                }
                R.id.export_menu_item -> {
                    viewModel.deleteVisible.postValue(false)
                    viewModel.exportVisible.postValue(!viewModel.exportVisible.value!!)
                    true
                }
                else -> false
            }
        }
        binding.toolbar.setNavigationOnClickListener { navController.popBackStack() }
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        // The divider follows the layout manager's orientation, which is vertical by default.
        val decoration = DividerItemDecoration(context, layoutManager.orientation)
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.adapter = journeyAdapter
    }

    private fun initButtons() {
        // Both buttons start disabled and stay so until the adapter reports a selection through
        // `enableActionButton`.
        binding.btnExport.isEnabled = false
        binding.btnExport.setOnClickListener { exportJourneys() }
        binding.btnDelete.isEnabled = false
        binding.btnDelete.setOnClickListener { showDeleteJourneysConfirmationDialog() }
    }

    // Observe
    private fun observeViewModel() {
        viewModel.journeysLiveData.observe(viewLifecycleOwner) {
            // With an empty list, the message replaces the list and both mode menu items are
            // hidden, so neither mode can be opened.
            binding.emptyMessage.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            binding.toolbar.menu.findItem(R.id.delete_menu_item).setVisible(it.isNotEmpty())
            binding.toolbar.menu.findItem(R.id.export_menu_item).setVisible(it.isNotEmpty())
            journeyAdapter.update(it)
        }
        viewModel.exportVisible.observe(viewLifecycleOwner) {
            // Comparing with `true` treats a null value the same as false.
            if (it == true) enableExport() else disableExport()
        }
        viewModel.deleteVisible.observe(viewLifecycleOwner) {
            if (it == true) enableDelete() else disableDelete()
        }
    }

    // Actions
    private fun disableDelete() {
        // Leaving delete mode puts back the grey icon, shrinks the bottom padding to 4 grid units
        // and hides the delete button and the checkboxes.
        binding.toolbar.menu.findItem(R.id.delete_menu_item).icon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete_forever_grey_24dp)
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            requireContext().resources.getDimensionPixelSize(R.dimen.baseline_grid_4x)
        )
        binding.btnDelete.visibility = View.GONE
        journeyAdapter.areCheckboxesVisible = false
    }

    private fun enableDelete() {
        // Entering delete mode shows the accent icon and raises the bottom padding to 21 grid
        // units while the delete button is visible; left, top and right padding are kept as they
        // are.
        binding.toolbar.menu.findItem(R.id.delete_menu_item).icon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete_forever_accent_24dp)
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            requireContext().resources.getDimensionPixelSize(R.dimen.baseline_grid_21x)
        )
        binding.btnDelete.visibility = View.VISIBLE
        journeyAdapter.areCheckboxesVisible = true
    }

    private fun disableExport() {
        // Mirrors `disableDelete` for export mode, with the same 4-unit padding and hidden
        // checkboxes.
        binding.toolbar.menu.findItem(R.id.export_menu_item).icon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_arrow_circle_up_grey_24dp
        )
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            requireContext().resources.getDimensionPixelSize(R.dimen.baseline_grid_4x)
        )
        binding.btnExport.visibility = View.GONE
        journeyAdapter.areCheckboxesVisible = false
    }

    private fun enableExport() {
        // Mirrors `enableDelete` for export mode, with the same 21-unit padding and visible
        // checkboxes.
        binding.toolbar.menu.findItem(R.id.export_menu_item).icon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_arrow_circle_up_accent_24dp
        )
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            requireContext().resources.getDimensionPixelSize(R.dimen.baseline_grid_21x)
        )
        binding.btnExport.visibility = View.VISIBLE
        journeyAdapter.areCheckboxesVisible = true
    }

    private fun navigateToJourney(journey: Journey) {
        // The journey is passed as a JSON string under the key "journey"; the destination must
        // decode it with the same serializer.
        val bundle = bundleOf("journey" to json.encodeToString(Journey.serializer(), journey))
        navController.navigate(
            R.id.action_archive_to_journey,
            bundle
        )
    }

    /**
     * One flag drives both buttons, although only the button of the current mode is visible.
     */
    private fun enableActionButton(enable: Boolean) {
        binding.btnDelete.isEnabled = enable
        binding.btnExport.isEnabled = enable
    }

    private fun exportJourneys() {
        // Only the journeys checked in the adapter at click time are written; the returned file is
        // what gets shared.
        val report = CSVService.writeToCSVFile(requireContext(), journeyAdapter.selectedJourneyList)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The MIME type is guessed from the report's file name, so it depends on the extension
            // the writer chose.
            type = URLConnection.guessContentTypeFromName(report.name)
            putExtra(
                Intent.EXTRA_SUBJECT, String.format(
                    getString(R.string.export_journeys_subject),
                    CETStandardTimeFormatter.formatter.format(Date())
                )
            )
            putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    requireContext(),
                    "ch.ezv.dazit.periodic.provider",
                    report
                )
            )
        }
        // A chooser lets the user pick the app that receives the file.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.export_journeys_title)))
    }

    private fun showDeleteJourneysConfirmationDialog() {
        ConfirmationDialog.create(
            getString(R.string.deleteJourneys_alert_title),
            getString(R.string.deleteJourneys_alert_message),
            getString(R.string.deleteJourneys_alert_action),
            getString(R.string.deleteJourneys_alert_negAction)
        ).onPositiveButtonClicked {
            // Deletion happens only on the positive button, using whatever is selected at that
            // moment.
            viewModel.deleteJourneys(journeyAdapter.selectedJourneyList)
        }.show(parentFragmentManager, ConfirmationDialog.TAG)
    }
}

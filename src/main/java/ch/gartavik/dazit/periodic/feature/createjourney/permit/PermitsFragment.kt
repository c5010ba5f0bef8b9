/*
 * Lets the user add a permit by typing its number, and pick, edit, delete or undo-delete permits
 * in a list, while a journey is being created. Typed text gets separators inserted and filters the
 * adapter. Pressing Done prefixes and validates the number, then hands it to JourneyViewModel,
 * whose LiveData result re-enables the input and either navigates back or shows an error dialog.
 * The view model is scoped to the create-journey nav graph, so its permit list and journey are
 * shared with that graph's other screens. The key listener sets deletePressed and the text
 * listener reads it, so the flag only works when the key callback runs before the text change.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.permit

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent.KEYCODE_DEL
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.CreatejourneyPermitsFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.domain.permit.PermitNumberValidator
import ch.gartavik.dazit.periodic.feature.createjourney.JourneyViewModel
import ch.gartavik.dazit.periodic.ui.dialog.ErrorDialog
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.ItemDecorationFactory
import ch.gartavik.dazit.periodic.util.ui.hideKeyboard
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.periodic.util.ui.onTextChanged
import com.google.android.material.snackbar.Snackbar
import java.util.Timer
import javax.inject.Inject
import kotlin.concurrent.schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PermitsFragment : Fragment() {

    private lateinit var binding: CreatejourneyPermitsFragmentBinding
    /**
     * Stops separators from being re-inserted while the user deletes. For example, deleting the
     * dash from "123-" leaves "123", which has length 3; without this flag, the text listener
     * would append the dash again at once.
     */
    private var deletePressed = false

    @Inject
    lateinit var viewModelFactory: JourneyViewModel.Factory
    /**
     * Reads viewModelFactory lazily on first access, so the injection in init must already have
     * run.
     */
    internal val viewModel: JourneyViewModel by navGraphViewModels(R.id.create_journey_nav_graph) { viewModelFactory }
    /**
     * Lazy so that its listeners, which capture viewModel and this fragment, are built only once
     * initRecyclerView needs the adapter.
     */
    private val permitAdapter: PermitAdapter by lazy {
        PermitAdapter().apply {
            onDeleteClickedListener { permit ->
                viewModel.deletePermit(permit)
                showUndoDeletePermitSnackbar(permit)
            }
            onEditClickedListener { permit ->
                editPermit(permit)
                // The permit is removed 400 ms after its number is copied into the input, and the
                // call runs on the Timer's own thread.
                Timer().schedule(400L) {
                    viewModel.deletePermit(permit)
                }
            }
            onSelectClickedListener { permit ->
                updatePermit(permit)
            }
        }
    }

    init {
        logLifecycle()
        // Injection runs in the constructor, before any lifecycle callback, so viewModelFactory is
        // set by the time onViewCreated touches viewModel.
        AppComponent { inject(this@PermitsFragment) }
    }

    override fun onResume() {
        super.onResume()
        // The window resizes for the keyboard while this screen is shown, and onPause restores
        // pan mode.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CreatejourneyPermitsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun initViews() {
        initAppBar()
        initPermitNumberInput()
        initRecyclerView()
    }

    private fun initAppBar() {
        binding.toolbar.setNavigationOnClickListener {
            navController.popBackStack()
        }
    }

    private fun initPermitNumberInput() {
        // Raises the card while the input has focus and lowers it otherwise, animating over the
        // platform's short animation time.
        binding.permitNumberInput.setOnFocusChangeListener { _, hasFocus ->
            val dimenId = if (hasFocus) R.dimen.card_elevation_raised else R.dimen.card_elevation_resting
            val elevation = resources.getDimension(dimenId)
            ObjectAnimator.ofFloat(binding.permitCard, "cardElevation", elevation).apply {
                duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                interpolator = DecelerateInterpolator()
                start()
            }
        }
        // Returning true consumes every editor action, not only Done, and an invalid number leaves
        // the input as it is.
        binding.permitNumberInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The input holds only the part after the fixed PERMIT_NUMBER_PREFIX, so the prefix
                // is added before validation; editPermit fills the input with numberWithoutPrefix
                // to match.
                val permitNumberQuery = "${Permit.PERMIT_NUMBER_PREFIX}${binding.permitNumberInput.text}"
                if (PermitNumberValidator.validate(permitNumberQuery)) {
                    addPermit(permitNumberQuery)
                    hideKeyboard()
                    // The spinner and disabled input stay until addPermit's observer gets a
                    // result, which blocks a second submit meanwhile.
                    binding.permitNumberInputCheckRunningIndicator.visibility = VISIBLE
                    binding.permitNumberInput.isEnabled = false
                }
            }
            true
        }
        binding.permitNumberInput.setOnKeyListener { _, keyCode, _ ->
            deletePressed = keyCode == KEYCODE_DEL
            // Returning false lets the key event go on to the EditText, so the character is still
            // deleted.
            false
        }
        binding.permitNumberInput.onTextChanged { query ->
            if (deletePressed) {
                deletePressed = false
                permitAdapter.searchQuery = query
            } else {
                // Separators are appended when typing reaches these lengths, giving groups of 3, 3
                // and 4. For example, "123" becomes "123-", then "123-456" becomes "123-456-", and
                // "123-456-7890" becomes "123-456-7890.".
                val queryAfterSeparatorInsertion = when (query.length) {
                    3 -> "$query-" // insert dash
                    7 -> "$query-" // insert dash
                    12 -> "$query." // insert dot
                    else -> null // no changes to query
                }
                queryAfterSeparatorInsertion?.let { changedQuery ->
                    // write the separator into the input and move the cursor to its end
                    binding.permitNumberInput.setText(changedQuery)
                    binding.permitNumberInput.setSelection(changedQuery.length)
                    permitAdapter.searchQuery = changedQuery
                } ?: run {
                    // filter the list with the unchanged query
                    permitAdapter.searchQuery = query
                }
            }
        }
    }

    private fun addPermit(permitNumber: String) {
        // Each submit adds a new observer for the view's lifetime. The spinner is hidden for every
        // result. Added and not-yet-valid results clear the text, while duplicate and unknown
        // results keep it for correction.
        viewModel.addPermit(permitNumber).observe(viewLifecycleOwner, Observer { result ->
            binding.permitNumberInputCheckRunningIndicator.visibility = GONE
            binding.permitNumberInput.isEnabled = true
            when (result) {
                JourneyViewModel.PERMIT_UPDATED -> {
                    binding.permitNumberInput.setText("")
                    popBackStackAfterDelay()
                }
                JourneyViewModel.PERMIT_NOT_YET_VALID -> {
                    binding.permitNumberInput.setText("")
                    showNotYetValidPermitNumberErrorDialog()
                }
                JourneyViewModel.DUPLICATE_PERMIT_NUMBER -> {
                    showDuplicatePermitNumberErrorDialog()
                }
                JourneyViewModel.UNKNOWN_PERMIT_NUMBER -> {
                    showInvalidPermitNumberErrorDialog()
                }
            }
        })
    }

    /**
     * The Timer callback runs off the main thread, so navigation is posted back to Main after the
     * 400 ms delay, in the view's scope: a screen left before then is not popped again.
     */
    private fun popBackStackAfterDelay() {
        // Captured before the timer starts, because viewLifecycleOwner cannot be read once the
        // view is destroyed.
        val viewScope = viewLifecycleOwner.lifecycleScope
        Timer().schedule(400L) {
            viewScope.launch(Dispatchers.Main) {
                navController.popBackStack()
            }
        }
    }

    internal fun updatePermit(permit: Permit) {
        // Runs when a listed permit is selected. Unlike addPermit, it leaves the input and spinner
        // alone and checks INVALID_PERMIT_NUMBER rather than UNKNOWN_PERMIT_NUMBER. Results
        // matching no branch do nothing.
        viewModel.updatePermit(permit).observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                JourneyViewModel.PERMIT_UPDATED -> popBackStackAfterDelay()
                JourneyViewModel.PERMIT_NOT_YET_VALID -> {
                    showNotYetValidPermitNumberErrorDialog()
                }
                JourneyViewModel.INVALID_PERMIT_NUMBER -> {
                    showInvalidPermitNumberErrorDialog()
                }
            }
        })
    }

    private fun showNotYetValidPermitNumberErrorDialog() = ErrorDialog.create(
        getString(R.string.newDocumentEntry_alert_notYetValid_title),
        getString(R.string.newDocumentEntry_alert_notYetValid_message),
        getString(R.string.newDocumentEntry_alert_notYetValid_action)
    ).show(parentFragmentManager, ErrorDialog.TAG)

    private fun showDuplicatePermitNumberErrorDialog() = ErrorDialog.create(
        getString(R.string.newDocumentEntry_alert_duplicateNumber_title),
        getString(R.string.newDocumentEntry_alert_duplicateNumber_message),
        getString(R.string.newDocumentEntry_alert_duplicateNumber_action)
    ).show(parentFragmentManager, ErrorDialog.TAG)

    private fun showInvalidPermitNumberErrorDialog() = ErrorDialog.create(
        getString(R.string.newDocumentEntry_alert_invalidNumber_title),
        getString(R.string.newDocumentEntry_alert_invalidNumber_message),
        getString(R.string.newDocumentEntry_alert_invalidNumber_action)
    ).show(parentFragmentManager, ErrorDialog.TAG)

    internal fun editPermit(permit: Permit) {
        // Fills the input without the prefix, matching the prefix that Done adds back. setText
        // also runs the text listener, so the list is filtered by this number.
        with(permit.numberWithoutPrefix) {
            binding.permitNumberInput.setText(this)
            binding.permitNumberInput.setSelection(this.length)
            binding.permitNumberInput.requestFocus()
        }
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        val decoration = ItemDecorationFactory.divider(
            requireContext(),
            layoutManager.orientation,
            R.dimen.baseline_grid_6x
        )
        binding.permitsRecyclerView.layoutManager = layoutManager
        binding.permitsRecyclerView.addItemDecoration(decoration)
        binding.permitsRecyclerView.adapter = permitAdapter
    }

    internal fun showUndoDeletePermitSnackbar(permit: Permit) {
        // The snackbar is anchored to the activity's content view rather than this fragment's
        // root.
        val content = requireActivity().window.decorView.findViewById<View>(android.R.id.content)
        Snackbar
            .make(content, "${permit.number} deleted", Snackbar.LENGTH_LONG)
            .setAction(getString(R.string.newDocumentEntry_manual_remove)) {
                // Undo passes back the same Permit object captured when it was deleted.
                viewModel.recreatePermit(permit)
            }
            .show()
    }

    private fun observeViewModel() {
        val permitsLiveData = viewModel.permitsLiveData
        val journeyLiveData = viewModel.journeyLiveData
        // Either source rebuilds the pair from the latest value of both, so the adapter always
        // gets the permits together with the current selection. Until permits emit, journey
        // changes are paired with an empty list. postValue delivers later on the main thread, and
        // posts made before delivery collapse into the last one.
        val combination = MediatorLiveData<PermitCollection>()
        combination.addSource(permitsLiveData) {
            // The selection is null while the journey has no value yet.
            val permit = journeyLiveData.value?.permit
            combination.postValue(PermitCollection(it, permit))
        }
        combination.addSource(journeyLiveData) {
            val permits = permitsLiveData.value ?: emptyList()
            val permit = journeyLiveData.value?.permit
            combination.postValue(PermitCollection(permits, permit))
        }
        combination.observe(viewLifecycleOwner, Observer { permitCollection ->
            permitAdapter.update(
                permitCollection.permits,
                permitCollection.selection
            )
        })
    }
}

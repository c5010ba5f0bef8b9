/*
 * Shows the supported languages in a list and switches the app language when a row is tapped. The
 * adapter is built lazily on first use in initRecyclerView, after the fragment is attached, and
 * its click listener calls changeAppLanguage. That method passes the locale to
 * LanguageManager.updateLanguage and recreates the hosting activity. Recreation rebuilds this
 * fragment and a fresh adapter, which reads the configuration in effect at that time.
 */
package ch.gartavik.dazit.periodic.feature.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ch.gartavik.dazit.periodic.LanguageManager
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.LanguageLanguageFragmentBinding
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import java.util.Locale

class LanguageFragment : Fragment() {

    private lateinit var binding: LanguageLanguageFragmentBinding

    /**
     * Lazy because requireContext() throws before the fragment is attached; the first access
     * happens from onViewCreated.
     */
    private val languageAdapter by lazy {
        LanguageAdapter(requireContext()).apply {
            onLanguageClicked {
                changeAppLanguage(it)
            }
        }
    }

    init {
        logLifecycle()
    }

    // -------------------------------------------------------------------------
    // Android lifecycle
    // -------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LanguageLanguageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    // -------------------------------------------------------------------------
    // Setup views
    // -------------------------------------------------------------------------

    private fun initViews() {
        initAppBar()
        initRecyclerView()
    }

    private fun initAppBar() {
        binding.toolbar.setNavigationOnClickListener {
            navController.popBackStack()
        }
    }

    private fun initRecyclerView() {
        // LinearLayoutManager defaults to vertical, so the divider decoration draws horizontal
        // lines between rows.
        val layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.horizontal_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.adapter = languageAdapter
    }

    private fun changeAppLanguage(language: Locale) {
        LanguageManager.updateLanguage(requireContext(), language)
        // activity is null when the fragment is detached, in which case the language is updated
        // but nothing is recreated.
        activity?.recreate()
    }

}

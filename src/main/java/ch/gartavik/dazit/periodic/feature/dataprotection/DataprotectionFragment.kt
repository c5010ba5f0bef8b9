package ch.gartavik.dazit.periodic.feature.dataprotection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import ch.gartavik.dazit.periodic.databinding.DataprotectionDataprotectionFragmentBinding
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController

/**
 * Shows the data protection page that ships with the app; the progress bar stays until the page
 * has loaded.
 */
class DataprotectionFragment : Fragment() {
  private lateinit var binding: DataprotectionDataprotectionFragmentBinding

  init {
    logLifecycle()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DataprotectionDataprotectionFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.setNavigationOnClickListener { navController.popBackStack() }
    binding.webview.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView, url: String) {
        binding.progressbar.visibility = View.GONE
      }
    }
    binding.webview.loadUrl(PAGE_URL)
  }

  private companion object {
    const val PAGE_URL = "file:///android_asset/dataprotection.html"
  }
}

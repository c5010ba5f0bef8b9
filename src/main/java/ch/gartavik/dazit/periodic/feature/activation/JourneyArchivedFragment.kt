/*
 * Shows the screen that follows an archived journey, and its only action takes the user to journey
 * creation. The binding is inflated and stored in onCreateView, and initViews reads it from
 * onViewCreated.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.transition.ChangeBounds
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ActivationJourneyArchivedFragmentBinding
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController

class JourneyArchivedFragment : Fragment() {
  init {
    logLifecycle()
  }

  /**
   * Assigned in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
   */
  private lateinit var binding: ActivationJourneyArchivedFragmentBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Views shared with the previous screen move and resize into place over 750 ms as this
    // fragment enters.
    sharedElementEnterTransition = ChangeBounds().apply {
      duration = 750
    }

    return ActivationJourneyArchivedFragmentBinding.inflate(inflater, container, false)
      .also { binding = it }
      .root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
  }

  private fun initViews() = with(binding) {
    finishBtn.setOnClickListener {
      // Goes to journey creation through the navigation action defined for this screen.
      navController.navigate(R.id.action_journey_archived_to_create_journey)
    }
  }
}

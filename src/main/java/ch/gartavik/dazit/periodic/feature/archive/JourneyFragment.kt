/*
 * Shows the details of one archived journey, which arrives JSON-encoded in the "journey" argument.
 * The Json instance is injected in init, so it is ready when the lazy journey is first read in
 * initBody after the view is created. initBody then fills the result icon and text, transit
 * direction, plate, activation time, customs office and permit fields.
 */
package ch.gartavik.dazit.periodic.feature.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ArchiveJourneyFragmentBinding
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.CETStandardTimeFormatter
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.periodic.util.logging.logLifecycle
import ch.gartavik.dazit.periodic.util.ui.navController
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.journey.Activation
import ch.gartavik.dazit.viadi.journey.Journey
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlinx.serialization.json.Json

class JourneyFragment : Fragment() {
    private lateinit var binding: ArchiveJourneyFragmentBinding

    @Inject
    lateinit var json: Json

    /**
     * Decoded once on first access; a missing arguments bundle or a missing "journey" key throws
     * IllegalStateException.
     */
    private val journey: Journey by lazy {
        val serializedJourney = checkNotNull(arguments) { "Argument must be not null" }
            .getString("journey") ?: throw IllegalStateException("Argument journey is required")
        json.decodeFromString(Journey.serializer(), serializedJourney)
    }

    private val dateFormat: SimpleDateFormat = CETStandardTimeFormatter.formatter

    init {
        logLifecycle()
        AppComponent { inject(this@JourneyFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ArchiveJourneyFragmentBinding.inflate(inflater, container, false).also {
        // binding is only assigned here, so any view access before onCreateView throws.
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        initAppBar()
        initBody()
    }

    private fun initAppBar() {
        // The navigation button pops this screen off the navigation stack.
        binding.toolbar.setNavigationOnClickListener { navController.popBackStack() }
    }

    private fun initBody() {
        // A missing activation or result counts as STOP, and so does any result other than GO in
        // the two when blocks below.
        val result = journey.activation?.result ?: Activation.Result.STOP
        binding.activationResultImage.setImageResource(
            when (result) {
                Activation.Result.GO -> R.drawable.ic_activation_go_24dp
                else -> R.drawable.ic_activation_stop_24dp
            }
        )
        val resultText = when (result) {
            Activation.Result.GO -> getString(R.string.history_detail_resultGo)
            else -> getString(R.string.history_detail_resultStop)
        }
        // Any direction besides IN or OUT, null included, is shown as a dash.
        val transitDirectionText = when (journey.transitDirection) {
            Area.TransitDirection.IN -> getString(R.string.border_crossing_direction_in)
            Area.TransitDirection.OUT -> getString(R.string.border_crossing_direction_out)
            else -> "-"
        }
        // For a GO result with direction OUT the line reads the GO text, a comma, then the OUT
        // text.
        binding.activationResultText.text = "${resultText}, $transitDirectionText"
        binding.licensePlateAndCountry.text = getString(
            R.string.history_detail_licensePlateAndCountry,
            journey.vehicle.licensePlate,
            journey.vehicle.country?.shortName
        )
        // Without an activation, the date and the customs office stay empty.
        binding.activationDateAndTime.text = journey.activation?.let { dateFormat.format(it.timestamp) }
        binding.customsOffice.text = journey.activation?.customsOffice?.name
        // Without a permit, the number and goods views are left untouched.
        journey.permit?.let { permit ->
            binding.permitNumber.text = permit.number
            binding.goods.text = permit.goods
        }
    }
}

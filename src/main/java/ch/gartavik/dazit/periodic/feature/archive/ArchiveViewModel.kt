package ch.gartavik.dazit.periodic.feature.archive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.gartavik.dazit.periodic.domain.CETStandardTimeFormatter
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.util.CoroutineScopes
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.country.Country
import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.journey.Activation
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.JourneyArchive
import ch.gartavik.dazit.viadi.journey.Vehicle
import ch.gartavik.dazit.viadi.location.Location
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArchiveViewModel(private val journeyArchive: JourneyArchive) : ViewModel(),
    CoroutineScope by CoroutineScopes.main() {

    val journeysLiveData = MutableLiveData<List<Journey>>()

    /**
     * Both actions start hidden until the screen turns them on.
     */
    val exportVisible = MutableLiveData(false)
    val deleteVisible = MutableLiveData(false)

    init {
        // Collection runs on the IO dispatcher, so results are delivered with postValue rather
        // than setValue.
        launch(Dispatchers.IO) {
            journeyArchive.observe().collect { journeys ->
                journeysLiveData.postValue(journeys.sortedByDescending { it.activation?.timestamp })
            }
        }
    }


    // Seeds the archive with sample journeys when it is empty
    private suspend fun addTestJourneys() {
        // Any existing entry stops the seeding, so repeated calls never add duplicates.
        if (journeyArchive.getAll().isNotEmpty()) {
            return
        }

        journeyArchive.add(createTestJourney("12.07.2020 14:34"))
        journeyArchive.add(createTestJourney("02.07.2020 12:59"))
        journeyArchive.add(createTestJourney("01.07.2020 16:02"))
        journeyArchive.add(createTestJourney("21.06.2020 11:37"))
        journeyArchive.add(createTestJourney("14.06.2020 17:12"))
        journeyArchive.add(createTestJourney("12.06.2020 18:12"))
        journeyArchive.add(createTestJourney("03.06.2020 15:27"))
        journeyArchive.add(createTestJourney("27.05.2020 09:48"))
        journeyArchive.add(createTestJourney("05.04.2020 19:04"))
    }

    /**
     * Only the activation time differs between samples. The random id keeps each one a separate
     * entry.
     */
    private fun createTestJourney(date: String): Journey =
        Journey(
            id = UUID.randomUUID().toString(),
            state = Journey.State.ARCHIVED,
            permits = setOf(
                Permit(
                    id = "212.2-192-003-3816.0000",
                    permitCategory = "Schotter",
                    validityState = Permit.ValidityState.VALID,
                    direction = Area.TransitDirection.IN
                )
            ),
            vehicle = Vehicle(
                licensePlate = "ZH-287793",
                country = Country(
                    id = 1,
                    iso = "CH",
                    iso3 = "CHE",
                    translations = mapOf("en" to "CH")
                )
            ),
            activation = Activation(
                timestamp = CETStandardTimeFormatter.formatter.parse(date)!!,
                location = Location(47.366670, 8.550000),
                customsOffice = CustomsOffice(
                    number = "1234",
                    name = "Basel/Rheinfelden",
                    location = Location(47.366670, 8.550000)
                ),
                result = Activation.Result.GO
            ),
            entryDirection = Area.TransitDirection.IN
        )

    fun deleteJourneys(journeysToDelete: List<Journey>) {
        launch {
            journeyArchive.delete(journeysToDelete)
            // Reset only after the delete returns. If delete throws, the flag keeps its current
            // value.
            deleteVisible.postValue(false)
        }
    }


    class Factory @Inject constructor(
        private val journeyArchive: JourneyArchive
    ) : ViewModelProvider.Factory {

        /**
         * Always builds an ArchiveViewModel. Requesting any other class makes cast throw
         * ClassCastException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.cast(ArchiveViewModel(journeyArchive))!!
    }
}

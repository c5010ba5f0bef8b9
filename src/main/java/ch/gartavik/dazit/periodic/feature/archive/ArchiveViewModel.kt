/*
 * Exposes archived journeys to the archive screen, newest activation first, along with export and
 * delete visibility flags. Creation starts an IO collector that posts each sorted archive list to
 * LiveData. Deletion runs in the same scope, and clearing the model cancels both.
 */
package ch.gartavik.dazit.periodic.feature.archive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.gartavik.dazit.periodic.util.CoroutineScopes
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.JourneyArchive
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ArchiveViewModel(private val journeyArchive: JourneyArchive) : ViewModel(),
    CoroutineScope by CoroutineScopes.main() {

    val journeysLiveData = MutableLiveData<List<Journey>>()

    val exportVisible = MutableLiveData(false)
    val deleteVisible = MutableLiveData(false)

    init {
        launch(Dispatchers.IO) {
            // Journeys without an activation timestamp sort last, since nulls rank lowest.
            journeyArchive.observe().collect { journeys ->
                journeysLiveData.postValue(journeys.sortedByDescending { it.activation?.timestamp })
            }
        }
    }

    /** The archive collector ends with the screen. */
    override fun onCleared() {
        cancel()
    }

    /**
     * The delete flag is reset only after the archive delete finishes.
     */
    fun deleteJourneys(journeysToDelete: List<Journey>) {
        launch {
            journeyArchive.delete(journeysToDelete)
            deleteVisible.postValue(false)
        }
    }


    class Factory @Inject constructor(
        private val journeyArchive: JourneyArchive
    ) : ViewModelProvider.Factory {

        /**
         * The requested class is ignored, and the cast throws if it cannot hold an
         * ArchiveViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.cast(ArchiveViewModel(journeyArchive))!!
    }
}

/*
 * Mirrors the repository's journey stream into LiveData for the activation screens and offers a
 * one-shot read through a callback. Collection starts on construction and runs in the view model's
 * own coroutine scope, which onCleared cancels.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.gartavik.dazit.periodic.util.CoroutineScopes
import ch.gartavik.dazit.periodic.util.GpsStatusLiveData
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.JourneyRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class ActivationViewModel(
  private val journeyRepo: JourneyRepository,
  applicationContext: Context
) : ViewModel(), CoroutineScope by CoroutineScopes.main() {

  val journeyLiveData = MutableLiveData<Journey>()
  val gpsStatusLiveData = GpsStatusLiveData(applicationContext)

  init {
    launch {
      journeyRepo.observe().collect {
        Timber.d("$it")
        // postValue lets emissions come from any thread; if several arrive before the main thread
        // runs, only the latest is delivered.
        journeyLiveData.postValue(it)
      }
    }
  }

  override fun onCleared() {
    // Cancelling stops the journey collection and any pending pull callback.
    cancel()
    super.onCleared()
  }

  fun pull(onResult: (Journey) -> Unit) {
    launch {
      onResult(journeyRepo.get())
    }
  }

  class Factory @Inject constructor(
    private val journeyRepository: JourneyRepository,
    private val applicationContext: Context,
  ) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return modelClass.cast(ActivationViewModel(journeyRepository, applicationContext))!!
    }
  }
}

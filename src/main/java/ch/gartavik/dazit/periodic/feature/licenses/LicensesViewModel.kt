/*
 * Loads all licenses from the repository once, when the view model is created, and publishes them
 * through LiveData. The load runs in a coroutine scope that is cancelled when the view model is
 * cleared.
 */
package ch.gartavik.dazit.periodic.feature.licenses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.gartavik.dazit.periodic.domain.license.License
import ch.gartavik.dazit.periodic.domain.license.LicenseRepository
import ch.gartavik.dazit.periodic.util.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LicensesViewModel(private val licenseRepository: LicenseRepository) :
  ViewModel(), CoroutineScope by CoroutineScopes.main() {
  val licensesLiveData = MutableLiveData<List<License>>()

  init {
    launch { licensesLiveData.postValue(licenseRepository.getAll()) }
  }

  override fun onCleared() {
    cancel()
    super.onCleared()
  }

  class Factory
  @Inject constructor(private val licenseRepository: LicenseRepository) :
    ViewModelProvider.Factory {
    // The factory ignores modelClass and always builds a LicensesViewModel, so cast throws if any
    // other class is requested.
    override fun <T : ViewModel> create(modelClass: Class<T>) =
      modelClass.cast(LicensesViewModel(licenseRepository))!!
  }
}

/*
 * Resets permits that are marked as having a verification check running to an UNKNOWN validity
 * state. The nested factory receives PermitHistory by injection and constructs the view model.
 * Work runs in the coroutine scope delegated from CoroutineScopes.main().
 */
package ch.gartavik.dazit.periodic.feature.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.domain.permit.PermitHistory
import ch.gartavik.dazit.periodic.util.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainViewModel(private val permitHistory: PermitHistory) : ViewModel(),
    CoroutineScope by CoroutineScopes.main() {

    class Factory @Inject constructor(private val permitHistory: PermitHistory) :
        ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            modelClass.cast(MainViewModel(permitHistory))!!
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the reset; an empty history or
     * no running checks means nothing is inserted.
     */
    fun resetRunningPermitVerificationChecks(): Job = launch {
        permitHistory
            .getAll()
            .filter { it.isCheckRunning }
            .forEach {
                // Each matching permit is written back as a copy that keeps every other field.
                permitHistory.insert(
                    it.copy(validityState = Permit.ValidityState.UNKNOWN)
                )
            }
    }
}

/*
 * Keeps the state of a journey being set up and exposes it to the UI as LiveData. At creation it
 * starts coroutines on IO that copy countries, the permit history, the journey and notifications
 * from their repositories into LiveData. When the settings ask for it, it also refreshes customs
 * offices, geofences and network time, and merges the three results into one status. User actions
 * read the current journeyLiveData value, build a changed copy and write it to journeyRepository.
 * journeyLiveData only changes when that repository's flow emits again, so every action needs a
 * journey to have arrived first. Each action that reports back returns a fresh LiveData<Int> that
 * receives one of the companion's result codes.
 */
package ch.gartavik.dazit.periodic.feature.createjourney

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ch.gartavik.dazit.periodic.BuildConfig
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.domain.permit.PermitHistory
import ch.gartavik.dazit.periodic.domain.permit.PermitNumberValidator
import ch.gartavik.dazit.periodic.domain.permit.PermitVerification
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.util.Combined3LiveData
import ch.gartavik.dazit.periodic.util.CoroutineScopes
import ch.gartavik.dazit.viadi.country.Country
import ch.gartavik.dazit.viadi.country.CountryRepository
import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.customs.CustomsOfficeRepository
import ch.gartavik.dazit.viadi.ext.notification.NotificationManager
import ch.gartavik.dazit.viadi.geofence.Geofence
import ch.gartavik.dazit.viadi.geofence.GeofenceRepository
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.JourneyRepository
import ch.gartavik.dazit.viadi.network.RequestStatus
import ch.gartavik.dazit.viadi.notification.Notification

import com.instacart.library.truetime.TrueTimeRx

import io.reactivex.schedulers.Schedulers

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Carries the current journey state.
 *
 * Countries:
 * - We never update -> Observe fetched countries only
 *
 * Permits:
 * - UI shall accept user input in the form of a string.
 * - [permitsLiveData] containing previous permits and any newly added, verified permits.
 *
 * Journey:
 * - Whenever the journey changes, notify the repository.
 */
class JourneyViewModel(
        private val countryRepository: CountryRepository,
        internal val journeyRepository: JourneyRepository,
        private val permitVerification: PermitVerification,
        private val permitHistory: PermitHistory,
        private val appSettings: AppSettings,
        private val customsOfficeRepository: CustomsOfficeRepository,
        private val geofenceRepository: GeofenceRepository,
        private val notificationManager: NotificationManager
) : ViewModel(), CoroutineScope by CoroutineScopes.main() {

    /**
     * Written only once, by the fetch in init, so it stays null until getAll() returns.
     */
    val countriesLiveData = MutableLiveData<List<Country>>()
    val permitsLiveData = MutableLiveData<List<Permit>>()
    val journeyLiveData = MutableLiveData<Journey>()
    /**
     * This field and the next two are the inputs of refreshDataLiveData. Each stays null until its
     * request posts a first status.
     */
    internal val customsOfficesLiveData = MutableLiveData<RequestStatus<List<CustomsOffice>>>()
    internal val geofencesLiveData = MutableLiveData<RequestStatus<List<Geofence>>>()
    private val trueTimeLiveData = MutableLiveData<RequestStatus<Boolean>>()
    val notificationLiveData = MutableLiveData<RequestStatus<List<Notification>>>()

    /**
     * Besides the combiner, init posts Success here directly when no refresh is needed, so
     * observers do not wait for the three sources.
     */
    val refreshDataLiveData = Combined3LiveData(
        customsOfficesLiveData,
        geofencesLiveData,
        trueTimeLiveData
    ) { customsOfficeStatus: RequestStatus<List<CustomsOffice>>?,
        geofenceStatus: RequestStatus<List<Geofence>>?,
        trueTimeStatus: RequestStatus<Boolean>? ->
        // A source that has not answered yet comes as null: it is still loading.
        combineData(
            customsOfficeStatus ?: RequestStatus.Loading,
            geofenceStatus ?: RequestStatus.Loading,
            trueTimeStatus ?: RequestStatus.Loading
        )
    }

    /**
     * Each collector runs until the view model's scope is cancelled in onCleared. They use
     * postValue because they run off the main thread.
     */
    init {
        // Fetch countries ...
        launch(Dispatchers.IO) {
            val countries = countryRepository.getAll()
            countriesLiveData.postValue(countries)
        }

        // ... and collect permits
        launch(Dispatchers.IO) {
            permitHistory.observe().collect {
                permitsLiveData.postValue(it)
            }
        }

        // Collect journeys
        launch(Dispatchers.IO) {
            journeyRepository.observe().collect {
                journeyLiveData.postValue(it)
            }
        }

        // Collect notifications
        launch(Dispatchers.IO) {
            notificationManager.getNotificationsToDisplay().collect {
                notificationLiveData.postValue(it)
            }
        }

        // combineData clears this flag only after a full success, so until then every new view
        // model starts the refresh again.
        if (appSettings.refreshGeofencesAndCustomsOffices) {
            refreshData()
        } else {
            // Don't display loading screen and mark everything refreshed.
            refreshDataLiveData.postValue(RequestStatus.Success(true))
        }
    }

    /**
     * Checks run in a fixed order: loading beats errors, the customs error beats the geofence
     * error, and time comes last. For example, customs Success with geofence Error returns that
     * geofence error whatever the time status is.
     */
    internal fun combineData(customsOfficeStatus: RequestStatus<List<CustomsOffice>>,
                             geofenceStatus: RequestStatus<List<Geofence>>,
                             trueTimeStatus: RequestStatus<Boolean>): RequestStatus<Boolean> {
        // TrueTime MUST be available in order to proceed!
        return when {
            // Loading wins even if the other source has already failed. For example, customs Error
            // with geofence Loading gives Loading.
            customsOfficeStatus is RequestStatus.Loading || geofenceStatus is RequestStatus.Loading -> {
                RequestStatus.Loading
            }
            customsOfficeStatus is RequestStatus.Error -> {
                customsOfficeStatus
            }
            geofenceStatus is RequestStatus.Error -> {
                geofenceStatus
            }
            // The library's own initialized state is checked as well as the posted status. So a
            // Loading time status still falls through to success when TrueTime was already
            // initialized.
            trueTimeStatus is RequestStatus.Error || !TrueTimeRx.isInitialized() -> {
                RequestStatus.Error(null)
            }
            else -> {
                // Clearing the flag here means the next view model skips the refresh and posts
                // Success straight away.
                appSettings.refreshGeofencesAndCustomsOffices = false
                RequestStatus.Success(true)
            }
        }
    }

    /**
     * Starts three independent requests. Each result lands in its own source LiveData, and
     * refreshDataLiveData recombines them whenever any of them changes.
     */
    fun refreshData() {
        // Fetch customs offices ...
        launch(Dispatchers.IO) {
            customsOfficeRepository.refreshData().collect {
                customsOfficesLiveData.postValue(it)
            }
        }

        // ... and geofences
        launch(Dispatchers.IO) {
            geofenceRepository.refreshData().collect {
                geofencesLiveData.postValue(it)
            }
        }

        // Init true time from the configured time server
        TrueTimeRx.build()
            .initializeRx(BuildConfig.TIME_SERVER)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { date: Date? ->
                    Timber.d("TrueTime initialization success - $date")
                    // This runs in an RxJava callback outside the coroutine scope, so cancel() in
                    // onCleared does not stop this subscription.
                    trueTimeLiveData.postValue(RequestStatus.Success(true))
                },
                { e: Throwable? ->
                    Timber.d("TrueTime initialization failed - $e")
                    trueTimeLiveData.postValue(RequestStatus.Error(null))
                }
            )
    }

    /**
     * Reads the journey on the caller's thread. The call does nothing when no journey has arrived
     * yet or the plate is unchanged.
     */
    fun updateLicensePlate(licensePlate: String) {
        // Refuse if we don't have a journey available
        val currentJourney = journeyLiveData.value ?: return

        // Only update if value is different to value we have so far
        if (currentJourney.vehicle.licensePlate == licensePlate) return

        // GlobalScope is not cancelled by onCleared, so the repository write finishes even after
        // the view model is cleared.
        GlobalScope.launch {
            val newJourney = currentJourney.copy(
                vehicle = currentJourney.vehicle.copy(
                    licensePlate = licensePlate
                )
            )
            journeyRepository.set(newJourney)
        }
    }

    /**
     * Works as a toggle. If vehicle.country is X, then updateCountry(Y) stores Y and posts
     * COUNTRY_CHANGED, while updateCountry(X) stores null and posts COUNTRY_DELETED.
     */
    fun updateCountry(country: Country): LiveData<Int> {
        val countryLiveData = MutableLiveData<Int>()

        GlobalScope.launch {
            // With no journey yet, the returned LiveData gets COUNTRY_UPDATE_FAILED and nothing is
            // written.
            val currentJourney = journeyLiveData.value ?: return@launch countryLiveData.postValue(COUNTRY_UPDATE_FAILED)
            val currentSelectedCountry = currentJourney.vehicle.country
            if (country != currentSelectedCountry) {
                val newJourney = currentJourney.copy(
                    vehicle = currentJourney.vehicle.copy(
                        country = country
                    )
                )
                journeyRepository.set(newJourney)
                countryLiveData.postValue(COUNTRY_CHANGED)
            } else {
                val newJourney = currentJourney.copy(
                    vehicle = currentJourney.vehicle.copy(
                        country = null
                    )
                )
                journeyRepository.set(newJourney)
                countryLiveData.postValue(COUNTRY_DELETED)
            }
        }

        return countryLiveData
    }

    /**
     * The checks run cheapest first: local checksum, then the history lookup, then the remote
     * verification. The returned LiveData gets one code per call. If no journey is set, the
     * coroutine throws before posting anything.
     */
    fun addPermit(permitNumber: String): LiveData<Int> {
        val permitStateLiveData = MutableLiveData<Int>()

        GlobalScope.launch(Dispatchers.IO) {
            // Fail immediately if our journey is not already set
            val currentJourney = journeyLiveData.value ?: throw IllegalStateException("Journey must be set")

            // Test if permit is valid according to our checksum algorithm
            if (!PermitNumberValidator.validate(permitNumber)) {
                permitStateLiveData.postValue(INVALID_PERMIT_NUMBER)
                return@launch
            }

            // Fail if permit number already exists
            if (permitHistory.exists(permitNumber)) {
                permitStateLiveData.postValue(DUPLICATE_PERMIT_NUMBER)
                return@launch
            }

            // Call verification endpoint and notify the user
            val verifiedPermit = permitVerification.getPermit(permitNumber)
            // A null answer from verification is reported as an unknown number, and nothing is
            // stored.
            if (verifiedPermit == null) {
                permitStateLiveData.postValue(UNKNOWN_PERMIT_NUMBER)
                return@launch
            } else {
                when (verifiedPermit.validityState) {
                    Permit.ValidityState.VALID -> {
                        // Add permit to permit history
                        permitHistory.insert(verifiedPermit)
                    }
                    // A permit that is not yet valid is kept in the history for later use but is
                    // not put on the journey.
                    Permit.ValidityState.NOT_YET_VALID -> {
                        // Insert permit and notify the user of invalidity
                        permitHistory.insert(verifiedPermit)
                        permitStateLiveData.postValue(PERMIT_NOT_YET_VALID)
                        return@launch
                    }
                    else -> {
                        // Any other validity state is reported as unknown, and the permit is
                        // neither stored nor set on the journey.
                        permitStateLiveData.postValue(UNKNOWN_PERMIT_NUMBER)
                        return@launch
                    }
                }
            }

            // Update journey
            setPermitOnJourney(currentJourney, verifiedPermit)

            // This point is reached only for a VALID permit, after it has been inserted and set as
            // the journey's only document.
            permitStateLiveData.postValue(PERMIT_UPDATED)
        }

        return permitStateLiveData
    }

    /**
     * Inserts the permit twice: first as CHECK_RUNNING before the remote call, then with the
     * verified or INVALID state. If it is the journey's active permit, the journey follows each
     * step.
     */
    fun updatePermit(permit: Permit): LiveData<Int> {
        val permitStateLiveData = MutableLiveData<Int>()

        // Launch work to verify permit on another thread
        GlobalScope.launch(Dispatchers.IO) {
            val currentJourney = journeyLiveData.value ?: throw IllegalStateException("Journey must be set")
            // Compares by number only, and uses the journey snapshot taken before any write in
            // this call.
            val isPermitActive = currentJourney.permit?.number == permit.number

            // Set permit state to CHECK_RUNNING and update database
            val updatedPermit = permit.copy(validityState = Permit.ValidityState.CHECK_RUNNING)
            permitHistory.insert(updatedPermit)

            // Update journey if permit is active permit of the journey
            if (isPermitActive) {
                setPermitOnJourney(currentJourney, updatedPermit)
            }

            // Call verification endpoint and notify the user
            val verifiedPermit = permitVerification.getPermit(permit.number)
            if (verifiedPermit != null) {
                // Update permit history
                permitHistory.insert(verifiedPermit)

                // Update journey if permit is active permit of the journey or valid
                if (isPermitActive || verifiedPermit.isValid) {
                    setPermitOnJourney(currentJourney, verifiedPermit)
                }

                // Post result to UI
                when (verifiedPermit.validityState) {
                    Permit.ValidityState.VALID -> {
                        permitStateLiveData.postValue(PERMIT_UPDATED)
                    }
                    Permit.ValidityState.NOT_YET_VALID -> {
                        permitStateLiveData.postValue(PERMIT_NOT_YET_VALID)
                    }
                    else -> {
                        // Any state other than VALID or NOT_YET_VALID is reported as an invalid
                        // number here. addPermit reports the same case as UNKNOWN_PERMIT_NUMBER.
                        permitStateLiveData.postValue(INVALID_PERMIT_NUMBER)
                    }
                }
            } else {
                // Update permit
                val invalidPermit = permit.copy(validityState = Permit.ValidityState.INVALID)

                // Update permit history
                permitHistory.insert(invalidPermit)

                // Update journey if permit is active permit of the journey
                if (isPermitActive) {
                    setPermitOnJourney(currentJourney, invalidPermit)
                }

                // Post result to UI
                permitStateLiveData.postValue(INVALID_PERMIT_NUMBER)
            }
        }

        return permitStateLiveData
    }

    /**
     * Update journey with permit
     */
    private suspend fun setPermitOnJourney(currentJourney: Journey, permit: Permit) {
        // Replaces all documents with a one-element set, so any permit set before is removed from
        // the journey.
        val journey = currentJourney.copy(
                documents = setOf(permit)
        )
        journeyRepository.set(journey)
    }

    /**
     * Insert the permit into the permit history to make sure that it is available
     */
    fun recreatePermit(permit: Permit) {
        // Runs on IO in GlobalScope, and no result is reported to the caller.
        GlobalScope.launch(Dispatchers.IO) {
            permitHistory.insert(permit)
        }
    }

    /**
     * Cancels only coroutines started on this view model's own scope: the init collectors and the
     * two refresh collectors. GlobalScope jobs and the TrueTime subscription keep running.
     */
    override fun onCleared() {
        // Cancel any running jobs
        cancel()

        super.onCleared()
    }

    /**
     * Both membership checks use Permit equality. The history delete always runs once the permit
     * is in permitsLiveData. The journey is cleared only when its documents contain an equal
     * permit.
     */
    fun deletePermit(permit: Permit) {
        // Abort if permit does not exist
        val permits = permitsLiveData.value ?: return
        if (!permits.contains(permit)) return

        // Delete permit (in background thread)
        GlobalScope.launch(Dispatchers.IO) {
            permitHistory.delete(permit)

            // Reset journey if permit was in use
            val currentJourney = journeyLiveData.value ?: return@launch
            // The journey is read after the delete finishes, so it reflects any journey emission
            // that arrived in the meantime.
            if (!currentJourney.documents.contains(permit)) return@launch
            journeyRepository.set(currentJourney.copy(documents = emptySet()))
        }
    }

    class Factory @Inject constructor(
            private val countryRepository: CountryRepository,
            private val journeyRepository: JourneyRepository,
            private val permitVerification: PermitVerification,
            private val permitHistory: PermitHistory,
            private val appSettings: AppSettings,
            private val customsOfficeRepository: CustomsOfficeRepository,
            private val geofenceRepository: GeofenceRepository,
            private val notificationManager: NotificationManager
    ) : ViewModelProvider.Factory {
        /**
         * Always builds a JourneyViewModel. cast throws ClassCastException when modelClass is not
         * JourneyViewModel or one of its supertypes.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass.cast(JourneyViewModel(
                    countryRepository,
                    journeyRepository,
                    permitVerification,
                    permitHistory,
                    appSettings,
                    customsOfficeRepository,
                    geofenceRepository,
                    notificationManager
            ))!!
        }
    }

    /**
     * The permit codes are positive for success and negative for failure. The country codes are a
     * separate set, used only by updateCountry.
     */
    companion object {
        // Verify states
        const val PERMIT_UPDATED = 100
        const val PERMIT_NOT_YET_VALID = 101
        const val INVALID_PERMIT_NUMBER = -100
        const val UNKNOWN_PERMIT_NUMBER = -101
        const val DUPLICATE_PERMIT_NUMBER = -102

        // Country update states
        const val COUNTRY_UPDATE_FAILED = -1
        const val COUNTRY_DELETED = 0
        const val COUNTRY_CHANGED = 1
    }
}

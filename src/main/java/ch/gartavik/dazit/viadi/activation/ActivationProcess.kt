/*
 * Runs one vehicle journey through a configured, ordered list of steps: transit direction
 * validation, journey declaration, tracking, activation and confirmation. Each handler, once it
 * succeeds, calls executeNextJourneyStep, so the whole journey runs as one chain of suspend calls.
 * Steps are taken from the front of a working list and pushed onto a stack of started steps.
 * Progress is saved by reading the Journey from the repository, copying it with a new state and
 * writing it back. start launches the chain; stop cancels it and then resets or archives the
 * stored journey, depending on its state.
 */
package ch.gartavik.dazit.viadi.activation

import ch.gartavik.dazit.viadi.Reporting
import ch.gartavik.dazit.viadi.confirmation.ConfirmationApi
import ch.gartavik.dazit.viadi.customs.CustomsOfficeRepository
import ch.gartavik.dazit.viadi.geofence.Geofence
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.JourneyArchive
import ch.gartavik.dazit.viadi.journey.JourneyRepository
import ch.gartavik.dazit.viadi.journeydeclaration.JourneyDeclarationResult
import ch.gartavik.dazit.viadi.journeydeclaration.JourneyValidationResult
import ch.gartavik.dazit.viadi.journeydeclaration.JourneyValidationState
import ch.gartavik.dazit.viadi.transitdirection.TransitDirectionValidationResult
import java.util.Stack
import java.util.UUID
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.takeWhile
import mu.KLogging

open class ActivationProcess(
  private val activationProcessConfig: ActivationProcessConfig,
  private val journeyRepository: JourneyRepository,
  private val journeyArchive: JourneyArchive,
  private val customsOfficeRepository: CustomsOfficeRepository,
  private val activationApi: ActivationApi,
  private val confirmationApi: ConfirmationApi,
  private val reporting: Reporting?
) {

  companion object : KLogging() {
    private const val FLAVOR_INT = "integration"
    private const val FLAVOR_ABN = "staging"
    private const val FLAVOR_DEV = "develop"
    private const val FLAVOR_PROD = "production"
    /**
     * Shared by every instance and overwritten in each init, so the flavor of the most recently
     * constructed process decides the window that observeActivationArea uses.
     */
    var ACTIVATION_WINDOW: Long = 0L
  }

  private var job: Job? = null
  private var useDirectTransitDelay = false
  /**
   * Unknown flavors fall back to the production value. For example, develop waits 60000 ms, which
   * is one minute, before tracking resumes on a later leg.
   */
  private val directTransitDelay = when (activationProcessConfig.buildConfigFlavor) {
    FLAVOR_PROD -> 1200000L
    FLAVOR_INT, FLAVOR_ABN -> 300000L
    FLAVOR_DEV -> 60000L
    else -> 1200000L
  }
  /**
   * A separate mutable copy, so removing steps as they run leaves the configured list intact for
   * rebuilding later legs.
   */
  private var journeyStepList = activationProcessConfig.journeyStepList.toMutableList()
  /**
   * Holds every step that has been started, with the newest on top; executeLastJourneyStep pops
   * from it to re-queue a step.
   */
  private val finishedJourneyStepStack = Stack<JourneyStep>()
  private var trackingStartTimestamp = System.currentTimeMillis()
  private var declarationStartTimestamp = System.currentTimeMillis()
  private var journeyStartTimestamp = System.currentTimeMillis()

  init {
    // Integration and develop get 300000 ms (5 minutes); staging, production and any other flavor
    // get 1200000 ms (20 minutes).
    ACTIVATION_WINDOW = when (activationProcessConfig.buildConfigFlavor) {
      FLAVOR_INT, FLAVOR_DEV -> 300000L
      else -> 1200000L
    }
  }

  @ExperimentalCoroutinesApi
  @FlowPreview
  suspend fun start() = coroutineScope {
    logger.debug { "starting FSM" }
    journeyStartTimestamp = System.currentTimeMillis()
    job = launch { executeNextJourneyStep() }
  }

  /**
   * Replaces only the steps still to come; the stack of started steps is left unchanged.
   */
  fun updateJourneyStepList(list: List<JourneyStep>) {
    activationProcessConfig.journeyStepList = list
    this.journeyStepList = activationProcessConfig.journeyStepList.toMutableList()
  }

  @DelicateCoroutinesApi
  fun stop() {
    logger.debug { "stopping FSM" }
    job?.cancel()
    // Runs in GlobalScope so the repository updates are not cancelled along with the job cancelled
    // just above.
    GlobalScope.launch(Dispatchers.IO) {
      when (journeyRepository.get().state) {
        Journey.State.JOURNEY_DECLARATION_STARTED,
        Journey.State.JOURNEY_DECLARATION_DONE_ERROR,
        Journey.State.TRANSIT_DIRECTION_VALIDATION_STARTED,
        Journey.State.TRANSIT_DIRECTION_VALIDATION_DONE_ERROR,
        Journey.State.STARTED,
        Journey.State.APPROACHING_BORDER -> {
          // Before activation the journey is only reset to NOT_STARTED; return@launch skips
          // creating a new journey.
          updateJourneyState(Journey.State.NOT_STARTED)
          return@launch
        }
        // An activated journey is reported as manually stopped and archived, then replaced through
        // createNewJourney below.
        Journey.State.ACTIVATION_STARTED,
        Journey.State.ACTIVATION_DONE -> {
          reporting?.reportManualJourneyStop()
          archiveJourney()
        }
        else -> {
          logger.debug { "ending FSM as the current process has no supported journey state" }
          return@launch
        }
      }
      createNewJourney()
    }
  }

  @FlowPreview
  private suspend fun executeNextJourneyStep(transitDirection: Area.TransitDirection? = null) {
    // An empty list ends the chain silently.
    if (journeyStepList.isEmpty()) {
      return
    }
    val journeyStep = journeyStepList.removeAt(0)
    finishedJourneyStepStack.push(journeyStep)
    when (journeyStep) {
      JourneyStep.TRANSIT_DIRECTION_VALIDATION -> validateTransitDirection()
      JourneyStep.JOURNEY_DECLARATION -> startJourneyDeclaration()
      JourneyStep.TRACKING -> observeTrackingAreas(transitDirection)
      JourneyStep.ACTIVATION -> observeActivationArea(transitDirection)
      JourneyStep.CONFIRMATION -> observeConfirmationArea(transitDirection)
    }
  }

  @FlowPreview
  private suspend fun executeLastJourneyStep(transitDirection: Area.TransitDirection? = null) {
    // Requires at least one started step, because Stack.pop throws EmptyStackException when the
    // stack is empty.
    val journeyStep = finishedJourneyStepStack.pop()
    journeyStepList.add(0, journeyStep)
    executeNextJourneyStep(transitDirection)
  }

  @FlowPreview
  private suspend fun validateTransitDirection() {
    updateJourneyState(Journey.State.TRANSIT_DIRECTION_VALIDATION_STARTED)
    logger.trace { "starting transit direction validation for ${activationProcessConfig.allowedTransitDirection}" }
    delay(2000L)
    val transitDirectionEvaluator = activationProcessConfig.transitDirectionEvaluator
    val allowedTransitDirection = activationProcessConfig.allowedTransitDirection
    // Without an evaluator or an allowed direction, the result is unsuccessful, with the direction
    // defaulting to IN, so the chain stops in the error state.
    val transitDirectionValidationResult =
      if (transitDirectionEvaluator != null && allowedTransitDirection != null) {
        transitDirectionEvaluator.evaluateTransitDirection(allowedTransitDirection).first()
      } else {
        TransitDirectionValidationResult(
          activationProcessConfig.allowedTransitDirection ?: Area.TransitDirection.IN,
          false
        )
      }
    transitDirectionValidated(transitDirectionValidationResult)
  }

  @FlowPreview
  private suspend fun transitDirectionValidated(transitDirectionValidationResult: TransitDirectionValidationResult) {
    logger.trace {
      if (transitDirectionValidationResult.wasSuccessful) {
        "done validating transit direction: $transitDirectionValidationResult"
      } else {
        "transit direction validation failed: $transitDirectionValidationResult"
      }
    }
    // On failure the journey stays in TRANSIT_DIRECTION_VALIDATION_DONE_ERROR and no further step
    // runs.
    if (!transitDirectionValidationResult.wasSuccessful) {
      updateJourneyState(Journey.State.TRANSIT_DIRECTION_VALIDATION_DONE_ERROR)
      return
    }
    executeNextJourneyStep(transitDirectionValidationResult.transitDirection)
  }

  @FlowPreview
  private suspend fun startJourneyDeclaration() {
    updateJourneyState(Journey.State.JOURNEY_DECLARATION_STARTED)
    logger.trace { "starting journey declaration" }
    declarationStartTimestamp = System.currentTimeMillis()
    delay(2000L)
    // With no declaration API configured, the declaration counts as failed.
    val journeyDeclarationResult =
      activationProcessConfig.journeyDeclarationApi?.startJourneyDeclaration(journeyRepository.get())
        ?: JourneyDeclarationResult(false, null, null)
    journeyDeclarationDone(journeyDeclarationResult)
  }

  @FlowPreview
  private suspend fun journeyDeclarationDone(journeyDeclarationResult: JourneyDeclarationResult) {
    logger.trace {
      if (journeyDeclarationResult.wasSuccessful) {
        "done declaring journey: $journeyDeclarationResult"
      } else {
        "journey declaration failed: $journeyDeclarationResult"
      }
    }
    // declarationTime includes the 2000 ms delay, because the timer starts before it.
    reporting?.reportJourneyDeclaration(
      declarationResult = if (journeyDeclarationResult.wasSuccessful) "SUCCESSFULL" else "FAILED",
      declarationTime = System.currentTimeMillis().minus(declarationStartTimestamp)
    )
    if (journeyDeclarationResult.wasSuccessful) {
      updateJourneyReferenceId(
        journeyDeclarationResult.journeyReferenceId,
        journeyDeclarationResult.passarReferenceId
      )
      // The next step receives the configured allowed direction, not the one that was validated.
      executeNextJourneyStep(activationProcessConfig.allowedTransitDirection)
    } else {
      updateJourneyReferenceId(null, null)
      updateJourneyState(Journey.State.JOURNEY_DECLARATION_DONE_ERROR)
    }
  }

  @FlowPreview
  suspend fun validateJourney(): Flow<JourneyValidationResult> = flow {
    emit(JourneyValidationResult("", JourneyValidationState.PENDING, emptySet()))
    val validation = activationProcessConfig.journeyDeclarationApi?.validateJourney(journeyRepository.get())
    if (validation == null) {
      emit(JourneyValidationResult("", JourneyValidationState.UNKNOWN, emptySet()))
      return@flow
    }
    val journey = journeyRepository.get()
    updateJourneyReferenceId(validation.journeyDeclarationId, journey.jrnDocument?.getId())
    emit(validation)
  }

  private suspend fun updateJourneyReferenceId(journeyReferenceId: String?, passarReferenceId: String?) {
    val journey = journeyRepository.get().copy(
      journeyReferenceId = journeyReferenceId,
      passarReferenceId = passarReferenceId
    )
    journeyRepository.set(journey)
  }

  @Suppress("KotlinConstantConditions")
  @FlowPreview
  private suspend fun observeTrackingAreas(transitDirection: Area.TransitDirection?) {
    updateJourneyState(Journey.State.STARTED)
    logger.trace { "observing tracking areas" }
    // This flag becomes true only when a leg ends and another follows, and it is never cleared.
    // The first leg therefore starts tracking at once, and every later leg waits
    // directTransitDelay first.
    if (useDirectTransitDelay) {
      logger.trace { "will wait $directTransitDelay ms until tracking is started." }
      delay(directTransitDelay)
    }
    // The first area access reported by any evaluator ends the wait.
    val areaAccess = monitorAreas(Area.Type.TRACKING, transitDirection).first()
    trackingAreaEntered(areaAccess)
  }

  @FlowPreview
  private suspend fun trackingAreaEntered(areaAccess: AreaAccess) {
    logger.trace { "tracking area entered: $areaAccess" }
    updateJourneyState(Journey.State.APPROACHING_BORDER, areaAccess.area.transitDirection)
    reporting?.reportAreaAccess(journeyRepository.get(), areaAccess)
    // Starts both the activation window checked in observeActivationArea and the trackingDuration
    // that gets reported.
    trackingStartTimestamp = System.currentTimeMillis()
    executeNextJourneyStep(areaAccess.area.transitDirection)
  }

  @Suppress("KotlinConstantConditions")
  @FlowPreview
  private suspend fun observeActivationArea(transitDirection: Area.TransitDirection?) = coroutineScope {
    logger.trace { "observing activation areas" }
    // The check runs on each emitted access. For example, if tracking started at t=0 with a 300000
    // ms window and an access arrives at t=310000, the check 0 > 10000 is false, so the flow ends
    // without activation and the chain stops. An access inside the window runs the rest of the
    // chain within this collect call.
    monitorAreas(Area.Type.ACTIVATION, transitDirection).takeWhile {
      trackingStartTimestamp > System.currentTimeMillis() - ACTIVATION_WINDOW
    }.collect { areaAccess ->
      activationAreaEntered(areaAccess)
    }
  }

  @FlowPreview
  private suspend fun activationAreaEntered(areaAccess: AreaAccess) = coroutineScope {
    logger.trace { "activation area entered: $areaAccess" }

    val trackingDuration = System.currentTimeMillis() - trackingStartTimestamp
    val startTimestamp = System.currentTimeMillis()
    updateJourneyState(Journey.State.ACTIVATION_STARTED, areaAccess.area.transitDirection)

    delay(1000L)

    val journey = journeyRepository.get()
    val allCustomsOffices = customsOfficeRepository.getAll()
    val areaSource = areaAccess.area.source
    // prefer the customs office linked to the geofence, otherwise take the nearest one
    val customsOffice = (if (areaSource is Geofence && areaSource.customsOfficeId != null) {
      allCustomsOffices.find { it.id == areaSource.customsOfficeId }
    } else null) ?: allCustomsOffices.minByOrNull { it.distance(areaAccess.location) }!!
    val activation = activationApi.activateJourney(
      journey,
      areaAccess.location,
      customsOffice,
      areaAccess.area.transitDirection
    )
    // The journey returned by the activation replaces the stored one.
    journeyRepository.set(activation.activatedJourney)
    val activationDuration = System.currentTimeMillis() - startTimestamp
    // Measured from the timestamp set in start, so it covers every leg since then.
    val journeyDuration = System.currentTimeMillis() - journeyStartTimestamp
    reporting?.reportActivation(activation, journeyDuration, trackingDuration, activationDuration)
    reporting?.reportAreaAccess(activation.activatedJourney, areaAccess)
    executeNextJourneyStep(areaAccess.area.transitDirection)
  }

  @FlowPreview
  private suspend fun observeConfirmationArea(transitDirection: Area.TransitDirection?) {
    logger.trace { "observing confirmation area for transit direction $transitDirection" }
    val areaAccess = monitorAreas(Area.Type.CONFIRMATION, transitDirection).first()
    confirmationAreaEntered(areaAccess)
  }

  @FlowPreview
  private suspend fun confirmationAreaEntered(areaAccess: AreaAccess) {
    logger.trace { "confirmation area entered: $areaAccess" }

    val journey = journeyRepository.get()
    val activation = journey.activation
    activation?.also { activation ->
      confirmationApi.confirmJourney(activation.id)
    }
    // A journey with no activation counts as ended. hasJourneyEnded being false means another leg
    // follows.
    val lastActivation = activation?.hasJourneyEnded ?: true
    if (!lastActivation) {
      // the following leg of the journey skips the transit direction validation
      val stepList = activationProcessConfig.journeyStepList
      // Rebuilt from the configured list. For example, [TRANSIT_DIRECTION_VALIDATION, TRACKING,
      // ACTIVATION, CONFIRMATION] becomes [TRACKING, ACTIVATION, CONFIRMATION]. first() throws on
      // an empty configured list.
      journeyStepList = if (stepList.first() == JourneyStep.TRANSIT_DIRECTION_VALIDATION) {
        stepList.subList(1, stepList.size).toMutableList()
      } else {
        stepList.toMutableList()
      }
      // The finished leg must be archived before resetJourney gives it a new id and clears its
      // activation.
      archiveJourney()
      resetJourney()
      useDirectTransitDelay = true
      // No direction is passed, so tracking on the next leg observes areas with a null direction.
      executeNextJourneyStep()
    } else {
      updateJourneyState(Journey.State.ARCHIVED)
      archiveJourney()
      createNewJourney()
    }
    // Reports the journey as it was read before archiving and resetting.
    reporting?.reportAreaAccess(journey, areaAccess)
  }

  open suspend fun archiveJourney() {
    // Archives an ARCHIVED copy; the repository entry itself is not changed here.
    val journey = journeyRepository.get().copy(state = Journey.State.ARCHIVED)
    journeyArchive.add(journey)
    logger.trace { "archived journey $journey" }
  }

  open suspend fun createNewJourney() {
    val journey = journeyRepository.get()
    // resetVehicle decides whether the new journey keeps the current vehicle.
    val newJourney = if (activationProcessConfig.resetVehicle) {
      Journey()
    } else {
      Journey(vehicle = journey.vehicle)
    }
    journeyRepository.set(newJourney)
  }

  @ExperimentalCoroutinesApi
  private suspend fun resetJourney() {
    val journey = journeyRepository.get()
    val newJourneyId = UUID.randomUUID().toString()
    // Keeps the vehicle, the state and passarReferenceId; only the id, the activation, the
    // direction and journeyReferenceId are cleared.
    val newJourney = journey.copy(
      id = newJourneyId,
      activation = null,
      transitDirection = null,
      journeyReferenceId = null
    )
    journeyRepository.set(newJourney)
  }

  @ExperimentalCoroutinesApi
  @FlowPreview
  private suspend fun monitorAreas(areaType: Area.Type, transitDirection: Area.TransitDirection?): Flow<AreaAccess> =
    flowOf(*activationProcessConfig.evaluators.map { geofenceEvaluator ->
      geofenceEvaluator.start(areaType, transitDirection)
    }.toTypedArray()).flattenMerge(activationProcessConfig.evaluators.size)

  /**
   * A null transitDirection keeps the direction already stored on the journey.
   */
  private suspend fun updateJourneyState(state: Journey.State, transitDirection: Area.TransitDirection? = null) {
    logger.trace { "updating journeyState to $state and transitDirection to $transitDirection" }
    val currentJourney = journeyRepository.get()
    val journey = currentJourney.copy(
      state = state,
      transitDirection = transitDirection ?: currentJourney.transitDirection
    )
    journeyRepository.set(journey)
  }

}

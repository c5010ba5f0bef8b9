package ch.gartavik.dazit.periodic.util.logging

import ch.gartavik.dazit.viadi.Reporting
import ch.gartavik.dazit.viadi.activation.ActivationResult
import ch.gartavik.dazit.viadi.activation.AreaAccess
import ch.gartavik.dazit.viadi.geofence.Geofence
import ch.gartavik.dazit.viadi.journey.Journey
import com.dynatrace.android.agent.Dynatrace

class DynatraceReporting : Reporting {
  /**
   * Report the user starts a new journey and obtains a clearance code to switch the app into journey mode.
   *
   * @param activationResult contains the activation [ActivationResult.Status] and [ActivationResult.ActivatedJourney]
   * @param journeyTime time that has been spent during the overall journey action
   * @param trackingTime time delta since the verifying geofence area has been reached
   * @param activationTime time that has been spent to activate the track
   */
  override fun reportActivation(
    activationResult: ActivationResult,
    journeyTime: Long,
    trackingTime: Long,
    activationTime: Long
  ) {
    // Counts as activated only when an activation exists and its journey has not ended. A null
    // activation is reported as FAILURE.
    val isActivated = activationResult.activatedJourney.activation?.hasJourneyEnded == false
    // Produces either ACTIVATION_SUCCESS or ACTIVATION_FAILURE. The three time values are not
    // reported.
    val actionName = "ACTIVATION_%s".format(if (isActivated) "SUCCESS" else "FAILURE")
    val action = Dynatrace.enterAction(actionName)

    action.reportValue("clearance", activationResult.activatedJourney.activation?.result?.name)
    action.leaveAction()
  }

  /**
   * Report the user enters an area.
   *
   * @param journey journey with state the user just entered
   * @param areaAccess entered area
   */
  override fun reportAreaAccess(journey: Journey, areaAccess: AreaAccess) {
    // Embeds the enum name of the area type, so renaming a constant changes the reported action
    // name.
    val eventName = "ENTERED_${areaAccess.area.type.name}_AREA"
    val action = Dynatrace.enterAction(eventName)
    // Throws ClassCastException if the area source is not a Geofence. A null customs office id is
    // reported as UNKNOWN.
    action.reportValue("customsOfficeId", (areaAccess.area.source as Geofence).customsOfficeId ?: "UNKNOWN")
    action.reportValue("transitDirection", journey.transitDirection?.name ?: "UNKNOWN")
    action.reportValue("journeyStatus", journey.state.name)
    action.leaveAction()
  }

  /**
   * Reports a refresh of the customs offices.
   *
   * @return report callback to determine the result for the current refresh attempt
   */
  override fun reportCustomsOfficesReload(): (Boolean) -> Unit {
    // The action stays open until the returned callback runs. Each call to the callback reports a
    // result and leaves the action again.
    val action = Dynatrace.enterAction("REFRESH_CUSTOMS_OFFICES")
    return { success ->
      action.reportValue("result", if (success) "SUCCESS" else "FAILURE")
      action.leaveAction()
    }
  }

  /**
   * Reports a refresh of the geofences.
   *
   * @return report callback to determine the result for the current refresh attempt
   */
  override fun reportGeofencesOfficesReload(): (Boolean) -> Unit {
    val action = Dynatrace.enterAction("REFRESH_GEOFENCES")
    return { success ->
      action.reportValue("result", if (success) "SUCCESS" else "FAILURE")
      action.leaveAction()
    }
  }

  /**
   * Reports that the tracking area timed out.
   */
  override fun reportTrackingTimeout(journey: Journey) {
    // Nothing from the journey is reported. The action is opened and closed immediately.
    Dynatrace.enterAction("TRACKING_AREA_TIMEOUT").leaveAction()
  }

  /**
   * Manual stops, declarations and plausibility checks send nothing to Dynatrace.
   */
  override fun reportManualJourneyStop() {}

  /**
   * Report the result of a journey declaration.
   *
   * @param declarationResult result of form submit (success or fail)
   * @param declarationTime time that has been spent during the form
   */
  override fun reportJourneyDeclaration(
    declarationResult: String,
    declarationTime: Long
  ) {
  }

  /**
   * Report the result of a plausibility check.
   *
   * @param plausibilityResult result of plausibility check
   * @param checkingTime total time spent
   */
  override fun reportPlausibilityCheck(
    plausibilityResult: String,
    checkingTime: Long
  ) {
  }
}

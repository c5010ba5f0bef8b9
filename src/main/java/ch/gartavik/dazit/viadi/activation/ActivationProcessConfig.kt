/*
 * Holds the settings for one activation run: which journey steps to go through, the evaluators
 * that supply area accesses, and optional transit-direction and journey-declaration collaborators.
 */
package ch.gartavik.dazit.viadi.activation

import ch.gartavik.dazit.viadi.journeydeclaration.JourneyDeclarationApi
import ch.gartavik.dazit.viadi.transitdirection.TransitDirectionEvaluator

class ActivationProcessConfig(
    var journeyStepList: List<JourneyStep>,
    val evaluators: List<Evaluator>,
    val resetVehicle: Boolean = false,
    val allowedTransitDirection: Area.TransitDirection? = null,
    val transitDirectionEvaluator: TransitDirectionEvaluator? = null,
    val journeyDeclarationApi: JourneyDeclarationApi? = null,
    val buildConfigFlavor: String
)

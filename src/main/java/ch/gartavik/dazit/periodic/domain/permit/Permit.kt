/*
 * A permit is a serializable journey Document, tagged "permit" for polymorphic serialization. Its
 * validity comes from its number and its ValidityState. The state can be parsed from text, and the
 * boolean flags group the states.
 */
package ch.gartavik.dazit.periodic.domain.permit

import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.journey.Document
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("permit")
data class Permit(
  val number: String,
  val goods: String = "",
  val validityState: ValidityState,
  val borderCrossingDirection: Area.TransitDirection = Area.TransitDirection.IN
) : Document {

  enum class ValidityState {
    UNKNOWN,
    CHECK_RUNNING,
    NOT_YET_VALID,
    EXPIRED,
    INVALID,
    VALID;

    companion object {
      /**
       * Only four names are mapped. "CHECK_RUNNING", "UNKNOWN" and any other text all become
       * UNKNOWN.
       */
      fun fromString(value: String): ValidityState {
        return when (value) {
          "INVALID" -> INVALID
          "EXPIRED" -> EXPIRED
          "VALID" -> VALID
          "NOT_YET_VALID" -> NOT_YET_VALID
          else -> UNKNOWN
        }
      }
    }
  }

  override val id: String get() = ""
  /**
   * Needs both a number accepted by PermitNumberValidator and the state VALID.
   */
  override val isValid: Boolean get() = PermitNumberValidator.validate(number) && validityState == ValidityState.VALID

  /**
   * Every state except VALID and CHECK_RUNNING counts as invalid, so a running check is neither
   * valid nor invalid.
   */
  val isInvalid: Boolean get() = validityState in setOf(
    ValidityState.INVALID, ValidityState.NOT_YET_VALID, ValidityState.EXPIRED, ValidityState.UNKNOWN)
  val isCheckRunning: Boolean get() = validityState == ValidityState.CHECK_RUNNING
  val isNotYetValid: Boolean get() = validityState == ValidityState.NOT_YET_VALID
  /**
   * Assumes the number starts with the prefix. For example, "212.2-123" gives "123". A number
   * shorter than the prefix makes substring throw.
   */
  val numberWithoutPrefix: String get() = number.substring(PERMIT_NUMBER_PREFIX.length, number.length)

  companion object {
    const val PERMIT_NUMBER_PREFIX = "212.2-"
  }
}

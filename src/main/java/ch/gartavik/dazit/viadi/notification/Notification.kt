/*
 * Wraps a NotificationDTO so callers can read its maintenance and display windows, its type and
 * its per-language texts. The escalation level is computed once, when the object is built, from
 * the clock at that moment, and it is not recomputed later. shouldBeDisplayed and
 * isMaintenanceActive read the clock again on every call.
 */
package ch.gartavik.dazit.viadi.notification

import ch.gartavik.dazit.viadi.extensions.isMidnight
import ch.gartavik.dazit.viadi.extensions.isSameDay

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class Notification(dto: NotificationDTO) {

    var id = dto.infoID.toString()
    val maintenanceFrom = dto.maintenanceFrom
    val maintenanceTo = dto.maintenanceTo
    val displayFrom = dto.displayFrom
    val displayTo = dto.displayTo
    /**
     * fromInt throws NoSuchElementException for any announcementType other than 1, 2 or -1, so
     * building the notification fails for unknown types.
     */
    val infoType: InfoType = InfoType.fromInt(dto.announcementType)
    val localizedDE = LocalizedNotificationText(dto.titleDE, dto.descriptionDE, dto.linkDE)
    val localizedFR = LocalizedNotificationText(dto.titleFR, dto.descriptionFR, dto.linkFR)
    val localizedIT = LocalizedNotificationText(dto.titleIT, dto.descriptionIT, dto.linkIT)
    val localizedEN = LocalizedNotificationText(dto.titleEN, dto.descriptionEN, dto.linkEN)

    /**
     * This line must stay below the properties that determineEscalation reads, because property
     * initializers run from top to bottom.
     */
    var escalation = determineEscalation()

    /**
     * An active maintenance window takes priority over the type. A visible MAINTENANCE notice
     * becomes WARNING and a visible INFO notice becomes INFO. Every other case, such as
     * SERVICE_NOT_RESPONDING or a notice outside its display window, becomes ERROR.
     */
    private fun determineEscalation(): Escalation {
        return if (isMaintenanceActive()) {
            Escalation.ERROR
        } else if (shouldBeDisplayed() && infoType == InfoType.MAINTENANCE) {
            Escalation.WARNING
        } else if(shouldBeDisplayed() && infoType == InfoType.INFO) {
            Escalation.INFO
        } else {
            Escalation.ERROR
        }
    }

    /**
     * Returns an empty string when either end is missing. The same-day check runs before the
     * midnight check, so 08:00 to 12:00 on one day gives "dd.MM.yyyy 08:00 - 12:00".
     */
    fun getFormattedMaintenanceTimeframe(): String {

        if(maintenanceTo == null || maintenanceFrom == null) {
            return ""
        }

        val calendarFrom = Calendar.getInstance()
        calendarFrom.time = maintenanceFrom

        val calendarTo = Calendar.getInstance()
        calendarTo.time = maintenanceTo

        if (isSameDay(calendarFrom, calendarTo)) {

            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

            val formattedStartDate = dateFormat.format(maintenanceFrom)
            val formattedStartTime = timeFormat.format(maintenanceFrom)
            val formattedEndTime = timeFormat.format(maintenanceTo)

            return "$formattedStartDate $formattedStartTime - $formattedEndTime"
        }

        // If both ends pass isMidnight on different days, only the dates are printed. Any other
        // range prints the full date and time at both ends.
        if (isMidnight(calendarFrom) && isMidnight(calendarTo)) {

            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

            val formattedStartDate = dateFormat.format(maintenanceFrom)
            val formattedEndDate = dateFormat.format(maintenanceTo)

            return "$formattedStartDate - $formattedEndDate"
        }

        val dateTimeFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

        val formattedStartDateTime = dateTimeFormat.format(maintenanceFrom)
        val formattedEndDateTime = dateTimeFormat.format(maintenanceTo)

        return "$formattedStartDateTime - $formattedEndDateTime"
    }

    /**
     * This compares whole Locale objects, so de-CH does not equal Locale.GERMAN and falls back to
     * English, like any language not listed.
     */
    fun determineText(currentLanguage: Locale): LocalizedNotificationText {
        return if (currentLanguage == Locale.ENGLISH) {
            localizedEN
        } else if (currentLanguage == Locale.GERMAN) {
            localizedDE
        } else if (currentLanguage == Locale.FRENCH) {
            localizedFR
        } else if (currentLanguage == Locale.ITALIAN) {
            localizedIT
        } else {
            localizedEN
        }
    }

    /**
     * Both bounds are exclusive, so this returns false at exactly displayFrom or displayTo.
     */
    fun shouldBeDisplayed(): Boolean {
        val date = Date()
        return date.compareTo(displayTo) < 0 && date.compareTo(displayFrom) > 0
    }

    /**
     * Without both ends there is no window. The bounds are exclusive, as in shouldBeDisplayed.
     */
    fun isMaintenanceActive(): Boolean {
        if(maintenanceTo == null || maintenanceFrom == null) {
            return false
        }
        val date = Date()
        return (date.compareTo(maintenanceTo) < 0 && date.compareTo(maintenanceFrom) > 0)
    }

    enum class Escalation {
        INFO,
        WARNING,
        ERROR
    }

    enum class InfoType(val value: Int) {
        MAINTENANCE(1),
        INFO(2),
        SERVICE_NOT_RESPONDING(-1);

        companion object {
            fun fromInt(value: Int) = entries.first { it.value == value }
        }
    }

    data class LocalizedNotificationText(
        val title: String?,
        val description: String,
        val link: String?
    )

}

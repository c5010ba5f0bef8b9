/*
 * Compares calendars by year and day of year, each read in its own zone, and treats any time at
 * 00:00 as midnight, ignoring seconds.
 */
package ch.gartavik.dazit.viadi.extensions

import java.util.Calendar

fun isSameDay(first: Calendar, second: Calendar): Boolean =
    first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
        first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)

fun isMidnight(calendar: Calendar): Boolean =
    calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0

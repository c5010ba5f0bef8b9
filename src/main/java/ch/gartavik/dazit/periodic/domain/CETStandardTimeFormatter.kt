package ch.gartavik.dazit.periodic.domain

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Swiss date and time to the minute, as the screens and the export show it.
 */
object CETStandardTimeFormatter {
    val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).apply {
        timeZone = TimeZone.getTimeZone("Europe/Zurich")
    }
}

package ch.gartavik.dazit.periodic.domain

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Swiss time to the millisecond with its offset, as the servers exchange it.
 */
object CETExactTimeFormatter {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT).apply {
        timeZone = TimeZone.getTimeZone("Europe/Zurich")
    }
}

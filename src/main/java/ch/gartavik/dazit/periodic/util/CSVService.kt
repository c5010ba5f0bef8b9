/*
 * Exports journeys to a semicolon-separated CSV file in the app's external files directory and
 * returns that file. A header row of localized column titles is written first, then one row of
 * nine cells per journey, with "-" in any cell whose value is missing. The writer is closed before
 * the File for the same path is returned, so the caller gets a finished export.
 */
package ch.gartavik.dazit.periodic.util

import android.content.Context
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.journey.Journey
import com.opencsv.CSVWriter
import com.opencsv.ICSVWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CSVService {
    /**
     * SimpleDateFormat is not thread-safe, and both formatters are shared by every call to this
     * object.
     */
    private val fileDateFormat = SimpleDateFormat("dd-MM-yyyy_HH:mm", Locale.US)
    private val csvDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)

    fun writeToCSVFile(context: Context, journeys: List<Journey>): File {

        // The name has the form Periodic_Journeys_dd-MM-yyyy_HH:mm.csv, so two exports in the same
        // minute use the same path, and FileWriter overwrites the earlier file.
        val path = context.getExternalFilesDir(null)?.absolutePath + File.separator + "Periodic_Journeys_${fileDateFormat.format(Date())}.csv"
        // Only a cell holding a separator, quote or line break is quoted.
        val csvWriter = CSVWriter(
            FileWriter(path), ';', ICSVWriter.DEFAULT_QUOTE_CHARACTER,
            ICSVWriter.DEFAULT_ESCAPE_CHARACTER, ICSVWriter.DEFAULT_LINE_END
        )

        val headerRecord = arrayOf(
                context.getString(R.string.csv_header_licensePlate),
                context.getString(R.string.csv_header_country),
                context.getString(R.string.csv_header_activationDateTime),
                context.getString(R.string.csv_header_activationResult),
                context.getString(R.string.csv_header_transitDirection),
                context.getString(R.string.csv_header_customsOffice),
                context.getString(R.string.csv_header_permitNumber),
                context.getString(R.string.csv_header_tariffNumber),
                context.getString(R.string.csv_header_goods)

        )

        csvWriter.writeNext(headerRecord, false)

        journeys.forEach {
            // Indices follow the header order above, from plate at 0 to goods at 8.
            val row = arrayOfNulls<String>(9).apply {
                this[0] = it.vehicle.licensePlate // Nummernschild
                this[1] = it.vehicle.country?.shortName ?: "-" // Länderkennzeichen des Nummernschildes (keine Übersetzung)
                this[2] = it.activation?.timestamp?.let { timestamp -> csvDateFormat.format(timestamp) } ?: "-"  // Aktivierungstimestamp (Format TT.MM.JJJJ HH:MM)
                this[3] = it.activation?.result?.name ?: "-" // Aktivierungsstatus
                // The else branch covers any value other than IN and OUT, including null.
                this[4] = when(it.transitDirection) { // Einreiserichtung
                    Area.TransitDirection.IN -> context.getString(R.string.border_crossing_direction_in)
                    Area.TransitDirection.OUT -> context.getString(R.string.border_crossing_direction_out)
                    else -> "-"
                }
                this[5] = it.activation?.customsOffice?.name ?: "-" // Zollstelle der Aktivierung
                // Both substrings expect a permit number of at least 23 characters; a shorter one
                // throws StringIndexOutOfBoundsException. The character at index 13 goes into
                // neither column.
                this[6] = it.permit?.number?.substring(0, 13) ?: "-" // Bewilligungsnummer ohne Zolltarif
                // For a 23-character number, column 6 gets the first 13 characters and column 7
                // the last 9; any characters after index 22 are dropped.
                this[7] = it.permit?.number?.substring(14, 23) ?: "-" // Zolltarif
                this[8] = it.permit?.goods ?: "-" // Warenbezeichnung
            }
            csvWriter.writeNext(row, false)
        }

        // Closing flushes the buffered rows to the file before the File is handed back.
        csvWriter.close()

        return File(path)

    }
}

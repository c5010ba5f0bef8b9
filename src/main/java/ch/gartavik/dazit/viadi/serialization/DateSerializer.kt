/*
 * Converts java.util.Date to and from a string for kotlinx.serialization. Writing always emits
 * epoch milliseconds as decimal text, and reading accepts either that or text in the
 * "yyyy-MM-dd'T'HH:mm:ss" pattern, which is read in the default time zone.
 */
package ch.gartavik.dazit.viadi.serialization

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
  private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.util.Date", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, obj: Date) {
    // A Date 1000 ms after the epoch is written as "1000" and is read back through the numeric
    // branch.
    encoder.encodeString(obj.time.toString())
  }

  override fun deserialize(decoder: Decoder): Date {
    val str = decoder.decodeString()

    // Epoch milliseconds first, formatted date string otherwise
    try {
      val calendar = Calendar.getInstance(Locale.getDefault())
      calendar.timeInMillis = str.toLong()
      return calendar.time
    } catch (e: NumberFormatException) {
      // This is reached only when the text is not a Long, and a parse failure propagates to the
      // caller.
      return dateFormat.parse(str)!!
    }
  }
}

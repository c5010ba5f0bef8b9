/*
 * Lets kotlinx.serialization write a java.util.Date as one string and read it back. Writing always
 * uses CETExactTimeFormatter's formatter. Reading tries that same formatter first, and only on
 * ParseException parses the text again with a fixed pattern.
 */
package ch.gartavik.dazit.periodic.domain

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
  /**
   * Declared as a primitive STRING, so formats see one plain string value and not a structure.
   */
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.util.Date", PrimitiveKind.STRING)

  @SuppressLint("NewApi")
  override fun serialize(encoder: Encoder, value: Date) {
    val string = CETExactTimeFormatter.formatter.format(value)!!
    encoder.encodeString(string)
  }

  @SuppressLint("NewApi")
  override fun deserialize(decoder: Decoder): Date {
    val string = decoder.decodeString()
    // Text that matches neither pattern makes the fallback throw ParseException out of
    // deserialize. A null result from either parse fails at the !! instead.
    return try {
      CETExactTimeFormatter.formatter.parse(string)!!
    } catch (e: ParseException) {
      // Fall back to the plain local format without the exact time zone part
      SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(string)!!
    }
  }
}

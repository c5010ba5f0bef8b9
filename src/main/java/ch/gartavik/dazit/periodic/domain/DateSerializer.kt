package ch.gartavik.dazit.periodic.domain

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Dates travel as strings written by CETExactTimeFormatter; decoding also accepts the plain
 * pattern without a zone.
 */
object DateSerializer : KSerializer<Date> {
  @OptIn(InternalSerializationApi::class)
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("java.util.Date", null, 0)

  @SuppressLint("NewApi")
  override fun serialize(encoder: Encoder, value: Date) {
    val string = CETExactTimeFormatter.formatter.format(value)!!
    encoder.encodeString(string)
  }

  @SuppressLint("NewApi")
  override fun deserialize(decoder: Decoder): Date {
    val string = decoder.decodeString()
    return try {
      CETExactTimeFormatter.formatter.parse(string)!!
    } catch (e: ParseException) {
      // Fall back to the plain local format without the exact time zone part
      SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(string)!!
    }
  }
}

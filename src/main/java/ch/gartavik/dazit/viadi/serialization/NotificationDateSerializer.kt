/*
 * Maps a Date to whole epoch seconds and back, encoded as a long.
 */
package ch.gartavik.dazit.viadi.serialization

import java.util.Date

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NotificationDateSerializer : KSerializer<Date> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.util.Date", PrimitiveKind.LONG)

  override fun serialize(encoder: Encoder, value: Date) {
    // Integer division truncates, so 1999 ms is written as 1 and read back as 1000 ms, and
    // sub-second precision is lost.
    encoder.encodeLong(value.time / 1000)
  }

  override fun deserialize(decoder: Decoder): Date {
    val time = decoder.decodeLong()
    return Date(time * 1000)
  }
}

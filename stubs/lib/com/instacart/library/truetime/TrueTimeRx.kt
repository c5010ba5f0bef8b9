// Local stand-in for the TrueTime (Rx) library (com.instacart.library.truetime), which no registry
// serves here. Only the members the app calls: one SNTP request (RFC 4330, UDP) to the given host
// keeps the clock offset, and now() is the system time plus that offset.
package com.instacart.library.truetime

import io.reactivex.Single
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.Date

class TrueTimeRx private constructor() {

    /** [ntpHost] is "host" (port 123) or "host:port"; emits the synchronised time. */
    fun initializeRx(ntpHost: String): Single<Date> = Single.fromCallable {
        val host = ntpHost.substringBefore(':')
        val port = ntpHost.substringAfter(':', "123").toInt()
        offset = requestOffset(InetAddress.getByName(host), port)
        now()
    }

    companion object {
        private const val SECONDS_1900_TO_1970 = 2_208_988_800L
        private const val TIMEOUT_MILLIS = 10_000

        @Volatile
        private var offset: Long? = null

        @JvmStatic
        fun build() = TrueTimeRx()

        @JvmStatic
        fun isInitialized() = offset != null

        @JvmStatic
        fun now(): Date {
            val offset = checkNotNull(offset) { "TrueTime was not initialized successfully yet" }
            return Date(System.currentTimeMillis() + offset)
        }

        /** Clock offset in ms: ((T2 - T1) + (T3 - T4)) / 2 (RFC 4330, section 5). */
        private fun requestOffset(address: InetAddress, port: Int): Long {
            DatagramSocket().use { socket ->
                socket.soTimeout = TIMEOUT_MILLIS
                val request = ByteBuffer.allocate(48)
                request.put(0, 0x1B) // LI 0, version 3, mode 3 (client)
                val t1 = System.currentTimeMillis()
                request.putLong(40, toNtp(t1))
                socket.send(DatagramPacket(request.array(), 48, address, port))

                val reply = ByteBuffer.allocate(48)
                socket.receive(DatagramPacket(reply.array(), 48))
                val t4 = System.currentTimeMillis()
                val t2 = fromNtp(reply.getLong(32))
                val t3 = fromNtp(reply.getLong(40))
                return ((t2 - t1) + (t3 - t4)) / 2
            }
        }

        /** 64-bit NTP timestamp: seconds since 1900 in the high 32 bits, fraction in the low ones. */
        private fun toNtp(millis: Long): Long {
            val seconds = millis / 1000 + SECONDS_1900_TO_1970
            val fraction = (millis % 1000) * 0x1_0000_0000L / 1000
            return (seconds shl 32) or fraction
        }

        private fun fromNtp(ntp: Long): Long {
            val seconds = (ntp ushr 32) - SECONDS_1900_TO_1970
            val fraction = ntp and 0xFFFF_FFFFL
            return seconds * 1000 + fraction * 1000 / 0x1_0000_0000L
        }
    }
}

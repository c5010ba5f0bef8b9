// Local stand-in for the app's servers: the activation API (BuildConfig.PERIODIC_BASE_URL, path activation/api/),
// the announcement API (NOTIFICATION_BASE_URL, path api/announcement), the translation API (WEBLATE_BASE_URL, path
// weblate/api/) and the SNTP time server (TIME_SERVER), on one port of 127.0.0.1 (HTTP on TCP, SNTP on UDP).
// Every answer is computed from the files in stubs/data and from the request.
package ch.gartavik.dazit.stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class StubServer private constructor(
    private val http: HttpServer,
    private val sntp: DatagramSocket,
    /** Read on every request: a test may point the running server at other data. */
    var dataDir: File,
    private val logDir: File,
) {
    /** Activations and journey confirmations received, in order (also appended to logDir as JSON lines). */
    val activations: List<JsonObject> = CopyOnWriteArrayList()
    val confirmations: List<JsonObject> = CopyOnWriteArrayList()

    private class Reply(val code: Int, val body: JsonElement)

    /** The body of an activation, as the app's ActivateJourneyRequest.RequestBody sends it. */
    @Serializable
    private class Activation(
        val countryCode: Int,
        val customsOfficeId: String,
        val latitude: Double,
        val longitude: Double,
        val numberPlate: String,
        val permitNumber: String,
        val userToken: String,
        val activationTime: String,
        val borderCrossingDirection: String,
    )

    @Serializable
    private class Confirmation(val journeyActivationId: String)

    fun stop() {
        http.stop(0)
        sntp.close()
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            route(exchange)
        } catch (e: Exception) {
            // A request the server cannot read (missing or malformed field, body or header) is the client's fault.
            val code = if (e is IllegalArgumentException || e is NoSuchElementException) 400 else 500
            error(code, e.message ?: e.javaClass.simpleName)
        }
        val bytes = reply.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body by lazy { exchange.requestBody.use { it.readBytes().decodeToString() } }
        val get = exchange.requestMethod == "GET"
        val post = exchange.requestMethod == "POST"
        PERMIT.matchEntire(path)?.takeIf { get }?.let { return permit(it.groupValues[1]) }
        UNITS.matchEntire(path)?.takeIf { get }?.let {
            return units(it.groupValues[1], query["page"]?.toInt() ?: 1, "http://${exchange.requestHeaders.getFirst("Host")}$path")
        }
        return when {
            get && path == "$API/v1/minimalAppVersions" -> minimalVersion(query["os"])
            get && path == "$API/v1/countries" -> countries()
            get && path == "$API/v1/customs-offices" -> Reply(200, read("customs-offices.geojson"))
            get && path == "$API/v2/geofences" -> Reply(200, read("geofences.geojson"))
            post && path == "$API/v2/activations" -> activation(body)
            post && path == "$API/v1/journey-confirmations" ->
                confirmation(exchange.requestHeaders.getFirst("accountId"), body)
            get && path == "/api/announcement" -> announcements(query.getValue("appid").toInt())
            else -> error(404, "Not found.")
        }
    }

    private fun minimalVersion(os: String?): Reply {
        val version = read("minimal-app-versions.json").jsonObject[os] ?: return error(404, "Unknown os $os")
        return Reply(200, buildJsonObject { put("minimalVersion", version.jsonPrimitive.int) })
    }

    private fun countries() = Reply(200, JsonArray(read("countries.json").jsonArray.map {
        buildJsonObject {
            put("code", it.jsonObject.getValue("alpha2Code"))
            put("codtxt", it.jsonObject.getValue("shortNames"))
        }
    }))

    private fun permit(number: String): Reply {
        val permit = read("permits.json").jsonArray.map { it.jsonObject }
            .firstOrNull { it.string("permitNumber") == number } ?: return error(404, "Unknown permit $number")
        val today = LocalDate.now(ZURICH)
        val status = when {
            today < LocalDate.parse(permit.string("validFrom")) -> "NOT_YET_VALID"
            today > LocalDate.parse(permit.string("validTo")) -> "EXPIRED"
            else -> "VALID"
        }
        return Reply(200, buildJsonObject {
            put("goodsDescription", permit.string("goodsDescription"))
            put("permitNumber", number)
            put("validityStatus", status)
            put("borderCrossingDirection", permit.string("borderCrossingDirection"))
        })
    }

    private fun activation(body: String): Reply {
        val activation = STRICT.decodeFromString<Activation>(body)
        val time = TIME_FORMAT.format(Instant.now())
        val record = JsonObject(STRICT.encodeToJsonElement(activation).jsonObject + ("registeredAt" to JsonPrimitive(time)))
        store(activations, "activations.jsonl", record)
        return Reply(200, buildJsonObject {
            put("registrationStatus", "REGISTERED")
            put("activationTime", time)
        })
    }

    private fun confirmation(accountId: String?, body: String): Reply {
        if (accountId.isNullOrBlank()) return error(400, "Header accountId missing")
        val confirmation = STRICT.decodeFromString<Confirmation>(body)
        val record = buildJsonObject {
            put("accountId", accountId)
            put("journeyActivationId", confirmation.journeyActivationId)
            put("receivedAt", TIME_FORMAT.format(Instant.now()))
        }
        store(confirmations, "journey-confirmations.jsonl", record)
        return Reply(200, record)
    }

    private fun announcements(appId: Int): Reply {
        val now = Instant.now()
        val current = read("announcements.json").jsonArray.map { it.jsonObject }.filter {
            it.getValue("applicationID").jsonPrimitive.int == appId &&
                Instant.parse(it.string("displayFrom")) <= now && now < Instant.parse(it.string("displayTo"))
        }.map { announcement ->
            // The app reads every date as epoch seconds.
            JsonObject(announcement.mapValues { (key, value) ->
                if (key in DATES) JsonPrimitive(Instant.parse(value.jsonPrimitive.content).epochSecond) else value
            })
        }
        return Reply(200, buildJsonObject { put("data", JsonArray(current)) })
    }

    private fun units(language: String, page: Int, url: String): Reply {
        val file = File(dataDir, "translations/$language.json")
        if (!file.isFile) return error(404, "Unknown language $language")
        val units = JSON.parseToJsonElement(file.readText()).jsonArray
        val pages = units.chunked(PAGE_SIZE)
        if (page < 1 || page > maxOf(pages.size, 1)) return error(404, "Invalid page.")
        return Reply(200, buildJsonObject {
            put("count", units.size)
            put("next", if (page < pages.size) "$url?page=${page + 1}" else null)
            put("results", JsonArray(pages.getOrElse(page - 1) { emptyList() }))
        })
    }

    private fun store(list: List<JsonObject>, file: String, record: JsonObject) {
        (list as MutableList<JsonObject>).add(record)
        logDir.mkdirs()
        File(logDir, file).appendText("$record\n")
    }

    private fun read(name: String) = JSON.parseToJsonElement(File(dataDir, name).readText())

    private fun JsonObject.string(key: String) = getValue(key).jsonPrimitive.content

    private fun error(code: Int, detail: String) = Reply(code, buildJsonObject { put("detail", detail) })

    /** Answers each SNTP request (48 bytes) in server mode with this machine's clock. */
    private fun serveTime() {
        val request = ByteArray(48)
        while (!sntp.isClosed) {
            val packet = DatagramPacket(request, request.size)
            try {
                sntp.receive(packet)
            } catch (e: Exception) {
                return
            }
            val received = System.currentTimeMillis()
            if (packet.length < 48) continue
            val reply = ByteArray(48)
            // The reply's mode is always 4 (server), whatever mode the request carries, and
            // nothing checks that the request is a client request (mode 3). An SNTP server that
            // follows the standard answers a symmetric active request (mode 1) with mode 2
            // instead.
            reply[0] = (request[0].toInt() and 0x38 or 4).toByte() // no leap warning, client's version, mode 4
            reply[1] = 1 // stratum 1: a reference clock
            reply[2] = request[2] // poll interval
            reply[3] = (-20).toByte() // precision about 1 microsecond
            "LOCL".toByteArray().copyInto(reply, 12) // reference id; root delay and dispersion stay 0
            putTimestamp(reply, 16, received) // reference timestamp
            request.copyInto(reply, 24, 40, 48) // origin timestamp = the client's transmit timestamp
            putTimestamp(reply, 32, received) // receive timestamp
            putTimestamp(reply, 40, System.currentTimeMillis()) // transmit timestamp
            sntp.send(DatagramPacket(reply, reply.size, packet.socketAddress))
        }
    }

    private fun putTimestamp(buffer: ByteArray, offset: Int, millis: Long) {
        ByteBuffer.wrap(buffer, offset, 8)
            .putInt((millis / 1000 + NTP_EPOCH_OFFSET).toInt())
            .putInt((millis % 1000 * 0x100000000L / 1000).toInt())
    }

    companion object {
        private const val API = "/activation/api"
        /**
         * Each page holds two units, far fewer than a Weblate server puts on one page. Even a
         * small translation file therefore spans several pages, and the client has to follow every
         * next link to read all of it.
         */
        private const val PAGE_SIZE = 2
        private const val NTP_EPOCH_OFFSET = 2_208_988_800L // seconds from 1900-01-01 to 1970-01-01
        private val PERMIT = Regex("$API/v2/permits/([^/]+)/validate")
        private val UNITS = Regex("/weblate/api/translations/dazit_periodic/periodic-android/([a-z]+)/units/")
        private val DATES = setOf("displayFrom", "displayTo", "maintenanceFrom", "maintenanceTo")
        private val ZURICH = ZoneId.of("Europe/Zurich")
        private val TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZURICH)

        @OptIn(ExperimentalSerializationApi::class)
        private val JSON = Json { allowComments = true }
        private val STRICT = Json

        /** Starts HTTP (TCP) and SNTP (UDP) on [port] of 127.0.0.1; [dataDir] holds the data, [logDir] gets the log. */
        fun start(
            port: Int = 8089,
            dataDir: File = File("stubs/data"),
            logDir: File = File("target/stub-server"),
        ): StubServer {
            val address = InetSocketAddress(InetAddress.getLoopbackAddress(), port)
            val server = StubServer(HttpServer.create(address, 0), DatagramSocket(address), dataDir, logDir)
            server.http.createContext("/") { server.handle(it) }
            server.http.start()
            thread(isDaemon = true, name = "sntp-$port") { server.serveTime() }
            return server
        }

        /** Runs the server alone: `StubServer [port]` (from the project directory, for stubs/data). */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: 8089
            start(port)
            println("Stub server on http://127.0.0.1:$port/ and SNTP udp://127.0.0.1:$port")
        }
    }
}

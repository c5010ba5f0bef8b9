package ch.gartavik.dazit.periodic.service

import android.content.Context
import ch.gartavik.dazit.periodic.domain.CETExactTimeFormatter
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.periodic.service.ActivateJourneyRequest.RequestBody
import ch.gartavik.dazit.viadi.activation.ActivationApi
import ch.gartavik.dazit.viadi.activation.ActivationResult
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.journey.Activation
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.location.Location
import com.instacart.library.truetime.TrueTimeRx
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber
import java.util.Date
import kotlinx.serialization.json.Json

/**
 * Implementation of the [ActivationApi] for the periodic procedure using retrofit.
 */
class PeriodicActivationApi(
    val retrofit: Retrofit,
    private val userToken: String,
    private val context: Context,
    private val json: Json
) : ActivationApi {
    private val request = retrofit.create(ActivateJourneyRequest::class.java)

    override suspend fun activateJourney(
        journey: Journey,
        location: Location,
        customsOffice: CustomsOffice,
        transitDirection: Area.TransitDirection?
    ): ActivationResult {
        // Starts as the device clock so the result still carries a time if TrueTimeRx.now()
        // throws.
        var activationTime = Date()
        // Stays null until the body is built. The catch below queues a retry only for a built
        // body, so a missing country or permit is just logged.
        var requestBody: RequestBody? = null
        try {
            activationTime = TrueTimeRx.now()
            val time = CETExactTimeFormatter.formatter.format(activationTime)
            requestBody = RequestBody(
                countryCode = journey.vehicle.country!!.numericCode,
                customsOfficeId = customsOffice.id,
                latitude = location.latitude,
                longitude = location.longitude,
                numberPlate = journey.vehicle.licensePlate,
                permitNumber = journey.permit!!.number,
                userToken = userToken,
                activationTime = time,
                borderCrossingDirection = journey.permit!!.borderCrossingDirection.name
            )
            // A non-successful response throws, so the catch below hands it to the worker and the
            // activation time stays the local one.
            val reportResponse = request.executeAsync(requestBody).await()
            if (reportResponse.isSuccessful) {
                // once the server has registered the activation, use its activation time instead of the local one
                if (reportResponse.body()!!.registrationStatus == "REGISTERED") {
                    activationTime =
                        reportResponse.body()!!.activationTime
                }
            } else throw HttpException(reportResponse)
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            // A failed delivery, offline or not, is handed to the worker, which sends it once a
            // network is available.
            if (requestBody != null) {
                PeriodicActivationWorker.initialize(
                    context,
                    json.encodeToString(RequestBody.serializer(), requestBody)
                )
            }
        }

        // Always reports a completed GO activation, also when the request was only queued.
        return ActivationResult(
            journey.copy(
                state = Journey.State.ACTIVATION_DONE,
                activation = Activation(
                    timestamp = activationTime,
                    location = location,
                    customsOffice = customsOffice,
                    result = Activation.Result.GO
                ),
                transitDirection = transitDirection
            ),
            1
        )
    }

}

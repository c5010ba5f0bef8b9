package ch.gartavik.dazit.periodic.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import ch.gartavik.dazit.periodic.service.ActivateJourneyRequest.RequestBody
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import retrofit2.Retrofit
import java.io.IOException

/**
 * Worker to deliver the activation to the dazit server once a network is available.
 */
class PeriodicActivationWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    /**
     * Both must be assigned before doWork runs, otherwise lateinit access throws.
     */
    lateinit var retrofit: Retrofit
    lateinit var json: Json

    override fun doWork(): Result {
        val activateJourneyRequest = retrofit.create(ActivateJourneyRequest::class.java)
        // The key must match the one written in initialize.
        val requestBodyString = inputData.getString("requestBody")!!
        // The answer is awaited: a failed delivery or a non-successful response is retried later.
        val response = try {
            runBlocking { activateJourneyRequest.executeAsync(json.decodeFromString(RequestBody.serializer(), requestBodyString)).await() }
        } catch (e: IOException) {
            return Result.retry()
        }
        return if (response.isSuccessful) Result.success() else Result.retry()
    }

    companion object {
        /**
         * Initialize a worker which tries to deliver the activation as soon as there is a network
         *
         * @param context the Context of the App
         * @param requestBodyString the serialized [RequestBody]
         */
        fun initialize(context: Context, requestBodyString: String) {
            val data: Data = Data.Builder().putString("requestBody", requestBodyString).build()
            // The worker runs only once a connected network is available.
            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val activationRequest =
                OneTimeWorkRequestBuilder<PeriodicActivationWorker>()
                    .setInputData(data)
                    .setConstraints(constraints)
                    .addTag("PeriodicActivationWorkManager")
                    .build()

            // One unique name with APPEND_OR_REPLACE, so while an activation is still pending a
            // later one is queued after it.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "Activation",
                ExistingWorkPolicy.APPEND_OR_REPLACE, activationRequest
            )
        }
    }
}

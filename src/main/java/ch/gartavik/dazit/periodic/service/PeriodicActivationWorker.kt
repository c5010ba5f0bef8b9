package ch.gartavik.dazit.periodic.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import ch.gartavik.dazit.periodic.service.ActivateJourneyRequest.RequestBody
import kotlinx.serialization.json.Json
import retrofit2.Retrofit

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
        // The returned deferred is not awaited, so the work reports success whatever the server
        // answers.
        activateJourneyRequest.executeAsync(json.decodeFromString(RequestBody.serializer(), requestBodyString))
        return Result.success()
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

            val activationRequest: WorkRequest =
                OneTimeWorkRequestBuilder<PeriodicActivationWorker>()
                    .setInputData(data)
                    .setConstraints(constraints)
                    .addTag("PeriodicActivationWorkManager")
                    .build()

            // One unique name with KEEP, so while an activation is still pending a later one is
            // discarded rather than queued.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "Activation",
                ExistingWorkPolicy.KEEP, activationRequest as OneTimeWorkRequest
            )
        }
    }
}

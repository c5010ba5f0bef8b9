/*
 * Sets up process-wide state: an uncaught exception handler that only logs
 * SSLPeerUnverifiedException, the stored language applied before the base context is attached,
 * and, in onCreate, dependencies, logging, view interception, a notification channel, WorkManager
 * and a time sync. The app then observes the process lifecycle, so each foreground or background
 * switch may schedule MaintenanceNotificationWorker with a different argument.
 */
package ch.gartavik.dazit.periodic

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import ch.gartavik.dazit.periodic.di.AppComponent
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.periodic.service.ActivationNotification
import ch.gartavik.dazit.periodic.service.notification.MaintenanceNotificationWorker
import ch.gartavik.dazit.periodic.util.logging.CrashlyticsTree
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.JourneyRepository
import com.dynatrace.android.callback.Callback
import dev.b3nedikt.reword.RewordInterceptor
import dev.b3nedikt.viewpump.ViewPump
import com.instacart.library.truetime.TrueTimeRx
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class App : Application(), LifecycleObserver {

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var journeyRepository: JourneyRepository

    /**
     * Property initializers and init blocks run in declaration order, so this captures the
     * previous handler before the init block replaces it. It may be null, hence the safe call when
     * delegating.
     */
    private val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * An SSLPeerUnverifiedException reaching here is only logged and never reaches the previous
     * handler, though the thread that threw it has still ended. Every other throwable goes to the
     * captured handler.
     */
    private val sslSafeUncaughtExceptionHandler =
        Thread.UncaughtExceptionHandler { thread, ex ->
            if (ex is SSLPeerUnverifiedException) {
                Timber.e(ex, "Trying to connect to unverified SSL Peer")
            } else {
                defaultUncaughtExceptionHandler?.uncaughtException(thread, ex)
            }
        }

    @Inject
    lateinit var workerFactory: WorkerFactory

    init {
        Thread.setDefaultUncaughtExceptionHandler(sslSafeUncaughtExceptionHandler)
    }

    /**
     * Runs before onCreate. initialize must come first because setLocale reads the preferences it
     * assigns. The context handed to super carries the stored language, or is the original context
     * when that already matches.
     */
    override fun attachBaseContext(base: Context) {
        LanguageManager.initialize(base)
        val localeContext = LanguageManager.setLocale(base)
        super.attachBaseContext(localeContext)
    }

    override fun onCreate() {
        Callback.onCreate(this)
        super.onCreate()

        // The @Inject fields are read only after this call; reading a lateinit before it is
        // assigned throws UninitializedPropertyAccessException.
        AppComponent.initialize(this)

        initLogging()
        // Strings from the live translations reach the views through these two.
        ViewPump.init(RewordInterceptor)
        createNotificationChannels()
        configureWorkManager()
        initTrueTime()

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun initLogging() {
        Timber.plant(CrashlyticsTree())
    }

    private fun createNotificationChannels() {
        ActivationNotification.createNotificationChannel(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The returned Context is discarded here, so what changes is the Restring locale and, when
        // it differs, Locale's default.
        LanguageManager.setLocale(this)
    }

    private fun configureWorkManager() {
        val configuration = androidx.work.Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

        // Workers are built through the injected factory. WorkManager.initialize throws if
        // WorkManager was already initialized in this process.
        WorkManager.initialize(this, configuration)
    }

    private fun initTrueTime() {
        // Synchronizes against BuildConfig.TIME_SERVER on the io scheduler. The result is only
        // logged, and the subscription is not kept.
        val single = TrueTimeRx.build()
            .initializeRx(BuildConfig.TIME_SERVER)
            .subscribeOn(Schedulers.io())

        single.subscribe(
            { Timber.d("TrueTime initialization success - $it") },
            { Timber.d("TrueTime initialization failed - $it") })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        Timber.v("App in background")
        // journeyRepository.get() runs in a coroutine on the main thread, and the check finishes
        // after this callback has returned.
        GlobalScope.launch(Dispatchers.Main) {
            val journey = journeyRepository.get()
            // A smaller schedule argument is passed on foreground than on background. The
            // background one is set only while no journey has started and the app is still in the
            // background.
            if (journey.state == Journey.State.NOT_STARTED && appSettings.maintenanceNotificationsAllowed &&
                !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                MaintenanceNotificationWorker.initialize(applicationContext, 1440L)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        Timber.v("App in foreground")

        // Unlike the background path, this does not check the journey state.
        if (appSettings.maintenanceNotificationsAllowed) {
            MaintenanceNotificationWorker.initialize(this, 60L)
        }
    }
}

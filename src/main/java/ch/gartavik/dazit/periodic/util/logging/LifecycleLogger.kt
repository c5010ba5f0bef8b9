package ch.gartavik.dazit.periodic.util.logging

import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.OnLifecycleEvent
import ch.gartavik.dazit.periodic.BuildConfig
import timber.log.Timber

/**
 * Observes the lifecycle of a given [LifecycleOwner] and logs all lifecycle events on the given [level].
 * The tag of the logger will be 'LIFECYCLE [Name of the LifecycleOwner]'.
 */
class LifecycleLogger(
  lifecycleOwner: LifecycleOwner,
  level: Int
) : LifecycleObserver {

  private val tag = "LIFECYCLE ${lifecycleOwner::class.java.simpleName}"
  /**
   * The Timber call is chosen once, at construction. Any level other than DEBUG, INFO, WARN or
   * ERROR, such as VERBOSE, logs as verbose.
   */
  private val log: (String) -> Unit = when (level) {
    DEBUG -> { text -> Timber.tag(tag).d(text) }
    INFO -> { text -> Timber.tag(tag).i(text) }
    WARN -> { text -> Timber.tag(tag).w(text) }
    ERROR -> { text -> Timber.tag(tag).e(text) }
    else -> { text -> Timber.tag(tag).v(text) }
  }

  init {
    // The logger registers itself, so constructing it is enough. The lifecycle replays the events
    // the owner has already passed, so onCreate is logged even when registration happens later.
    lifecycleOwner.lifecycle.addObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreateEvent() {
    log("onCreate()")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStartEvent() {
    log("onStart()")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResumeEvent() {
    log("onResume()")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPauseEvent() {
    log("onPause()")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStopEvent() {
    log("onStop()")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroyEvent() {
    log("onDestroy()")
  }
}

/** Flag if logging lifecycle should be enabled */
private val isLoggingEnabled = BuildConfig.DEBUG

/**
 * Logs the lifecycle of the current [Fragment] on the given [level].
 * The logging can be disabled with [isLoggingEnabled].
 */
fun Fragment.logLifecycle(level: Int = VERBOSE) {
  // No logger is created in non-debug builds. The instance is not stored anywhere and stays
  // reachable only through the owner's observer list.
  if (isLoggingEnabled) {
    LifecycleLogger(this, level)
  }
}

/**
 * Logs the lifecycle of the current [AppCompatActivity] on the given [level].
 * The logging can be disabled with [isLoggingEnabled].
 */
fun AppCompatActivity.logLifecycle(level: Int = VERBOSE) {
  if (isLoggingEnabled) {
    LifecycleLogger(this, level)
  }
}

/**
 * Logs the lifecycle of the current [LifecycleService] on the given [level].
 * The logging can be disabled with [isLoggingEnabled].
 */
fun LifecycleService.logLifecycle(level: Int = VERBOSE) {
  if (isLoggingEnabled) {
    LifecycleLogger(this, level)
  }
}

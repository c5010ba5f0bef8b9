@file:JvmName("LifecycleLoggerKt")

package ch.gartavik.dazit.periodic.util.logging

import android.util.Log.VERBOSE
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleService
import ch.gartavik.dazit.periodic.BuildConfig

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

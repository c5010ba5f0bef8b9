/*
 * A Timber tree that filters by build flavor: warnings and above on develop, integration and
 * staging, errors only on production, and nothing on any other flavor. Its log method discards
 * every message, so a message that passes the filter is still not written anywhere.
 */
package ch.gartavik.dazit.periodic.util.logging

import android.util.Log
import ch.gartavik.dazit.periodic.BuildConfig
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

  override fun isLoggable(tag: String?, priority: Int): Boolean {
    return when (BuildConfig.FLAVOR) {
      FLAVOR_DEV, FLAVOR_INT, FLAVOR_STAGING -> priority >= Log.WARN
      FLAVOR_PROD -> priority >= Log.ERROR
      else -> false
    }
  }

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = Unit

  companion object {
    private const val FLAVOR_DEV = "develop"
    private const val FLAVOR_PROD = "production"
    private const val FLAVOR_STAGING = "staging"
    private const val FLAVOR_INT = "integration"
  }
}

/*
 * Declares a suspending lookup of the minimum app version as an integer.
 */
package ch.gartavik.dazit.periodic.domain.settings

interface RemoteSettings {
  suspend fun getMinAppVersion(): Int
}

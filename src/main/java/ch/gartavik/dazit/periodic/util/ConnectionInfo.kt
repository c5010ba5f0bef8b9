/*
 * Holds whether a network is connected and whether it is roaming.
 */
package ch.gartavik.dazit.periodic.util

data class ConnectionInfo(val isConnected:Boolean, val isRoaming:Boolean)

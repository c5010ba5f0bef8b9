package ch.gartavik.dazit.periodic.util

import android.content.Context
import ch.gartavik.dazit.viadi.ext.location.FusedLocationProviderApiLocationClient
import ch.gartavik.dazit.viadi.location.LocationClient
import kotlin.reflect.KClass

/**
 * Object to provide [LocationClient] interface.
 * Variable [fusedLocationProviderApiLocationClientClass] can be replaced to return a custom [LocationClient]
 */
object FusedLocationProviderApiLocationClientProvider {

  var fusedLocationProviderApiLocationClientClass: KClass<out LocationClient> = FusedLocationProviderApiLocationClient::class

  /**
   * Calls the first constructor with a Context only, so a replacement class should declare a
   * single constructor taking just a Context.
   */
  fun create(context: Context): LocationClient {
    return fusedLocationProviderApiLocationClientClass.constructors
      .first()
      .call(context)
  }
}

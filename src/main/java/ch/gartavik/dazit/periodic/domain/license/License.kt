/*
 * Serializable record pairing a software name with a license string and URL.
 */
package ch.gartavik.dazit.periodic.domain.license

import kotlinx.serialization.Serializable

@Serializable
class License(
  val software: String,
  val license: String,
  val url: String
)

/*
 * Abstracts suspending access to the full list of License records.
 */
package ch.gartavik.dazit.periodic.domain.license

interface LicenseRepository {

  suspend fun getAll(): List<License>

}

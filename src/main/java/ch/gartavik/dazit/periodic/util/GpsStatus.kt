/*
 * Location states as plain classes; they carry no data and don't compare equal, so check their
 * type.
 */
package ch.gartavik.dazit.periodic.util

open class GpsStatus {
  class Enabled : GpsStatus()
  class Disabled : GpsStatus()
}

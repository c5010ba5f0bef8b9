package ch.gartavik.dazit.periodic.domain.settings

import java.util.Locale

/**
 * Every member is a read-write property. The interface fixes no defaults and no storage, so each
 * implementation decides how writes are kept.
 */
interface AppSettings {

  var accountId: String

  /**
   * This property contains the version of the app from its last launch.
   * It can be compared with the current version and differences can be processed.
   */
  var appVersionAtLastRun: Int

  /**
   * Language of the app.
   * This can be compared with the current language and differences can be processed.
   */
  var language: Locale

  var maintenanceNotificationsAllowed: Boolean

  var neverAskAgainLocationPermission: Boolean

  var showTutorial: Boolean

  var notificationsNoticeShown: Boolean

  var privacyNoticeShown: Boolean

  var reportingAllowed: Boolean

  var refreshNotifications: Boolean
  var refreshGeofencesAndCustomsOffices: Boolean
}

/*
 * Implements AppSettings on top of the app's default SharedPreferences. Each property getter reads
 * one key and falls back to a fixed default when the key is absent. Each setter writes through the
 * androidx edit extension, which applies the change asynchronously. Values are not cached in
 * fields, so every read sees the latest stored value. The key strings live in the companion
 * object.
 */
package ch.gartavik.dazit.periodic.data.settings

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import java.util.Locale

class PreferencesAppSettings(context: Context) : AppSettings {

    /**
     * The default preferences file is shared by anything else that opens the default preferences
     * for this package, so keys must not clash with other code.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Returns -1 until a version has been stored, so a fresh install compares as older than any
     * real version number.
     */
    override var appVersionAtLastRun: Int
        get() = prefs.getInt(PREF_APP_VERSION_AT_LAST_RUN, -1)
        set(value) = prefs.edit { putInt(PREF_APP_VERSION_AT_LAST_RUN, value) }

    /**
     * getString can return null, so the elvis turns both a missing key and a null into an empty
     * string, and callers never see null.
     */
    override var accountId: String
        get() = prefs.getString(PREF_ACCOUNT_ID, "") ?: ""
        set(value) = prefs.edit { putString(PREF_ACCOUNT_ID, value) }

    /**
     * Stores the locale's language code, e.g. "en" for Locale.US, which is also the default. The
     * !! holds because the default is non-null and the setter never stores null.
     */
    override var language: Locale
        get() = Locale(
            prefs.getString(
                PREF_LANGUAGE,
                Locale.US.language
            )!!
        )
        set(value) = prefs.edit { putString(PREF_LANGUAGE, value.language) }

    /**
     * Defaults to true, so the tutorial flag reads true until something stores false.
     */
    override var showTutorial: Boolean
        get() = prefs.getBoolean(PREF_SHOW_TUTORIAL, true)
        set(value) = prefs.edit { putBoolean(PREF_SHOW_TUTORIAL, value) }

    override var neverAskAgainLocationPermission: Boolean
        get() = prefs.getBoolean(PREF_NEVER_ASK_AGAIN_LOCATION_PERMISSION, false)
        set(value) = prefs.edit { putBoolean(PREF_NEVER_ASK_AGAIN_LOCATION_PERMISSION, value) }

    /**
     * Defaults to true, so the first read after install asks for a refresh until false is written.
     */
    override var refreshGeofencesAndCustomsOffices: Boolean
        get() = prefs.getBoolean(PREF_REFRESH_GEOFENCES_AND_CUSTOMS_OFFICES, true)
        set(value) = prefs.edit { putBoolean(PREF_REFRESH_GEOFENCES_AND_CUSTOMS_OFFICES, value) }

    /**
     * This flag and the notice flags below default to false and read false until explicitly set.
     */
    override var reportingAllowed: Boolean
        get() = prefs.getBoolean(PREF_REPORTING_ALLOWED, false)
        set(value) = prefs.edit { putBoolean(PREF_REPORTING_ALLOWED, value) }

    override var privacyNoticeShown: Boolean
        get() = prefs.getBoolean(PREF_PRIVACY_NOTICE_SHOWN, false)
        set(value) = prefs.edit { putBoolean(PREF_PRIVACY_NOTICE_SHOWN, value) }

    /**
     * Defaults to true like the geofence refresh flag, unlike the neighbouring notice flags.
     */
    override var refreshNotifications: Boolean
        get() = prefs.getBoolean(PREF_REFRESH_NOTIFICATIONS, true)
        set(value) = prefs.edit { putBoolean(PREF_REFRESH_NOTIFICATIONS, value) }

    override var maintenanceNotificationsAllowed: Boolean
        get() = prefs.getBoolean(PREF_MAINTENANCE_NOTIFICATIONS_ALLOWED, false)
        set(value) = prefs.edit { putBoolean(PREF_MAINTENANCE_NOTIFICATIONS_ALLOWED, value) }

    override var notificationsNoticeShown: Boolean
        get() = prefs.getBoolean(PREF_NOTIFICATIONS_NOTICE_SHOWN, false)
        set(value) = prefs.edit { putBoolean(PREF_NOTIFICATIONS_NOTICE_SHOWN, value) }

    /**
     * These strings are the persisted keys. Renaming one orphans the value already stored, and
     * reads silently fall back to the getter's default.
     */
    companion object {

        private const val PREF_APP_VERSION_AT_LAST_RUN = "app_version_at_last_run"
        private const val PREF_ACCOUNT_ID = "account_id"
        private const val PREF_LANGUAGE = "language"
        private const val PREF_SHOW_TUTORIAL = "show_tutorial"
        private const val PREF_NEVER_ASK_AGAIN_LOCATION_PERMISSION =
            "never_ask_again_location_permission"
        private const val PREF_REFRESH_GEOFENCES_AND_CUSTOMS_OFFICES =
            "refresh_geofences_and_customs_offices"
        private const val PREF_REPORTING_ALLOWED = "reporting_allowed"
        private const val PREF_PRIVACY_NOTICE_SHOWN = "privacy_notice_shown"
        private const val PREF_REFRESH_NOTIFICATIONS = "refresh_notifications"
        private const val PREF_MAINTENANCE_NOTIFICATIONS_ALLOWED = "maintenance_notifications_allowed"
        private const val PREF_NOTIFICATIONS_NOTICE_SHOWN = "notifications_notice_shown"
    }
}

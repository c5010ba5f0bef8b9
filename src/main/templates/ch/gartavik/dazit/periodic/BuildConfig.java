package ch.gartavik.dazit.periodic;

/** Made by the build from the Maven properties (pom.xml): the flavour and the servers the app calls. */
public final class BuildConfig {
    public static final boolean DEBUG = ${app.debug};
    public static final String APPLICATION_ID = "${app.package}";
    public static final String FLAVOR = "${app.flavor}";
    public static final String PERIODIC_BASE_URL = "${app.periodicBaseUrl}";
    public static final String NOTIFICATION_BASE_URL = "${app.notificationBaseUrl}";
    public static final String WEBLATE_BASE_URL = "${app.weblateBaseUrl}";
    public static final String TIME_SERVER = "${app.timeServer}";
}

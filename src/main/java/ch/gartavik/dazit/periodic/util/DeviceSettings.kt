package ch.gartavik.dazit.periodic.util

object DeviceSettings {

  /**
   * This function tries to load class "androidx.test.ext.junit.rules.ActivityScenarioRule" if it is defined in the test library,
   * it means that test is running as an Android test using a test runner ("Instrumental Test").
   */
  @Suppress("SwallowedException")
  fun isAndroidTestEnvironment(): Boolean {
    // A missing class throws ClassNotFoundException, which is caught and yields false.
    return try {
      Class.forName("androidx.test.ext.junit.rules.ActivityScenarioRule")
      true
    } catch (e: Exception) {
      false
    }
  }
}

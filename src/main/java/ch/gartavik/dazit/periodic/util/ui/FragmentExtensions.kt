package ch.gartavik.dazit.periodic.util.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.navGraphViewModels
import ch.gartavik.dazit.periodic.R

/** Returns the nav controller of the main activity that the fragment is associated with. */
val Fragment.navController: NavController
    get() = Navigation.findNavController(activity!!, R.id.nav_host_fragment)

/** Create a ViewModel that is scoped to this Fragment. */
inline fun <reified T : ViewModel> Fragment.viewModel(
    factory: ViewModelProvider.Factory,
) = ViewModelProvider(this, factory).get(T::class.java)

/** Create a ViewModel that is scoped to the nav graph with the given ID. */
inline fun <reified T : ViewModel> Fragment.viewModel(
    navGraphId: Int,
    factory: ViewModelProvider.Factory,
): T {
    // Reading .value right away looks up the nav graph's back stack entry at once, so the graph
    // must already be on the back stack or the lookup throws.
    return navGraphViewModels<T>(navGraphId) { factory }.value
}

/** Opens app settings. */
fun Fragment.openAppSettings() {
    // The "package" scheme with this app's package name opens this app's details screen;
    // activity!! throws if the fragment is not attached.
    val uri = Uri.fromParts("package", activity!!.packageName, null)
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        data = uri
    })
}

/** Opens location settings. */
fun Fragment.openLocationSettings() {
    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

/** Check whether the location permission is granted. */
val Fragment.isLocationPermissionGranted
    get() = ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

/** Hide the soft keyboard. */
fun Fragment.hideKeyboard() {
    // Returns quietly when no context is attached, but view!! still throws if the fragment's view
    // does not exist.
    ContextCompat.getSystemService(context ?: return, InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(view!!.windowToken, 0)
}

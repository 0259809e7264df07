/*
 * Checks and requests runtime permissions for a FragmentActivity through a fragment without a
 * view. requestPermissions drops granted and empty names; if none remain, onGranted runs
 * synchronously. Otherwise it commits a RequestFragment carrying a Request, and the fragment asks
 * the system in onCreate. The fragment's result handler works out the refused names, may open
 * settings, removes the fragment and calls exactly one callback. requestPermission and request
 * only forward to requestPermissions.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions. onGranted runs when all are granted (at once if they already
 * are), onDenied gets the ones refused. With openSettings, a permission refused for good (the
 * system asks no more) opens the app's settings page so the user can grant it there.
 * A hidden name (empty at run time) is left out of what is checked and asked: the platform
 * throws on an empty name, so a list of hidden names alone goes on as one already granted.
 */
object PermissionHelper {
    private const val FRAGMENT_TAG = "unnamed.PermissionHelper"

    @JvmStatic
    fun hasPermissions(permissions: List<String>): Boolean = permissions.filter { it.isNotEmpty() }.all {
        ContextCompat.checkSelfPermission(AppContextProvider.context, it) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    @JvmOverloads
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>,
        hint: String?,
        onGranted: () -> Unit,
        onDenied: (MutableList<String>) -> Unit,
        showNeverAsk: Boolean = false,
        showDialogTips: Boolean = false
    ) {
        // Example: one granted name plus one empty name leaves nothing missing, so no fragment is
        // added.
        val missing = permissions.filter {
            it.isNotEmpty() && ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        if (showDialogTips) ToastHelper.show(hint, activity)
        val fragment = RequestFragment()
        fragment.request = Request(missing.toTypedArray(), onGranted, onDenied, showNeverAsk)
        // commitAllowingStateLoss adds the fragment even after the activity has saved its state,
        // instead of throwing.
        activity.supportFragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss()
    }

    /**
     * needInSetting is passed on as the flag that opens the settings page for names the system
     * will no longer ask about.
     */
    @JvmStatic
    @JvmOverloads
    fun requestPermission(
        activity: FragmentActivity,
        permissions: List<String>,
        hint: String?,
        onGranted: () -> Unit,
        onDenied: (MutableList<String>) -> Unit,
        needInSetting: Boolean = false,
        showDialogTips: Boolean = false
    ) = requestPermissions(activity, permissions, hint, onGranted, onDenied, needInSetting, showDialogTips)

    @JvmStatic
    @JvmOverloads
    fun request(
        activity: FragmentActivity,
        permissions: List<String>,
        hint: String?,
        onGranted: () -> Unit,
        onDenied: (MutableList<String>) -> Unit,
        showNeverAsk: Boolean = false,
        showDialogTips: Boolean = false
    ) = requestPermissions(activity, permissions, hint, onGranted, onDenied, showNeverAsk, showDialogTips)

    internal class Request(
        val permissions: Array<String>,
        val onGranted: () -> Unit,
        val onDenied: (MutableList<String>) -> Unit,
        val openSettings: Boolean
    )

    /** A fragment without a view that makes the system request and gets its answer. */
    class RequestFragment : Fragment() {
        internal var request: Request? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val current = request
            // request lives only in memory, so a fragment the system recreates while restoring
            // state has none and just removes itself; 1 is the only request code this fragment
            // uses.
            if (current == null) removeSelf() else @Suppress("DEPRECATION") requestPermissions(current.permissions, 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val current = request ?: return
            // An empty permissions array means the system interrupted the request, so every asked
            // name counts as refused; a missing grant result also counts as refused.
            val denied = if (permissions.isEmpty()) current.permissions.toList()
            else permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            // After a refusal, a false rationale answer means the system will not ask again, so
            // the settings page opens only then, and never for an interrupted request.
            if (permissions.isNotEmpty() && denied.isNotEmpty() && current.openSettings && denied.any { !shouldShowRequestPermissionRationale(it) }) {
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
                )
            }
            // The fragment removes itself before the callback runs, so a callback that asks again
            // adds a fresh fragment.
            removeSelf()
            if (denied.isEmpty()) current.onGranted() else current.onDenied(denied.toMutableList())
        }

        private fun removeSelf() {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}

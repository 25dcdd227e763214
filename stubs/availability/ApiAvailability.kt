// Stand-in for Play services availability: codes 1 to 3 (missing, update required, disabled) can be
// resolved from the store page, which the error dialog starts for result.
package availability

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class ApiAvailability private constructor() {
    fun isUserResolvableError(errorCode: Int) = errorCode in 1..3

    fun showErrorDialogFragment(activity: Activity, errorCode: Int, requestCode: Int,
                                onCancel: DialogInterface.OnCancelListener): Boolean {
        AlertDialog.Builder(activity)
            .setMessage("Play services are not available (error $errorCode).")
            .setPositiveButton("Get Play services") { _, _ ->
                activity.startActivityForResult(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")),
                    requestCode)
            }
            .setOnCancelListener(onCancel)
            .show()
        return true
    }

    companion object {
        private val instance = ApiAvailability()

        fun getInstance() = instance
    }
}

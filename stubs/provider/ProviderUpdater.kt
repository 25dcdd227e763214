// Stand-in for the Play services security-provider installer: installed when the package
// com.google.android.gms is on the device, else failed with code 1 (service missing).
package provider

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

object ProviderUpdater {
    interface Listener {
        fun onProviderInstalled()
        fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?)
    }

    fun installAsync(context: Context, listener: Listener) {
        Handler(Looper.getMainLooper()).post {
            try {
                context.packageManager.getPackageInfo("com.google.android.gms", 0)
                listener.onProviderInstalled()
            } catch (e: PackageManager.NameNotFoundException) {
                listener.onProviderInstallFailed(1, null)
            }
        }
    }
}

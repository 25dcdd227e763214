/*
 * Runs an asynchronous security provider update and finishes from the Listener callbacks. Success
 * returns RESULT_OK. Failure shows a resolution dialog when the error is user-resolvable,
 * otherwise returns RESULT_CANCELED. A result for requestCode makes the next post-resume retry the
 * install.
 */
package com.valnebex.unily.security

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import availability.ApiAvailability
import com.valnebex.unily.R
import com.microsoft.intune.mam.client.app.D_2
import provider.ProviderUpdater

class ProviderInstallerActivity : D_2(), ProviderUpdater.Listener {

    /**
     * Set only by an activity result carrying requestCode and cleared after every post-resume, so
     * each returned resolution triggers at most one retry.
     */
    private var resumeFromInstaller = false
    private val requestCode = 1

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_provider_installer)

        ProviderUpdater.installAsync(this, this)
    }

    override fun onMAMActivityResult(request: Int, result: Int, data: Intent?) {
        super.onMAMActivityResult(request, result, data)
        if (request == requestCode) {
            resumeFromInstaller = true
        }
    }

    override fun onMAMPostResume() {
        super.onMAMPostResume()
        if (resumeFromInstaller) {
            ProviderUpdater.installAsync(this, this)
        }
        resumeFromInstaller = false
    }

    override fun onProviderInstalled() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        val availability = ApiAvailability.getInstance()
        if (availability.isUserResolvableError(errorCode)) {
            // requestCode is passed so a later result can be matched in onMAMActivityResult; the
            // callback given here ends the activity with RESULT_CANCELED.
            availability.showErrorDialogFragment(this, errorCode, requestCode) { _ ->
                finishWithFailure()
            }
        } else {
            finishWithFailure()
        }
    }

    private fun finishWithFailure() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}

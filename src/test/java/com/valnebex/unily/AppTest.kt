/*
 * Robolectric tests that drive the app from its entry points. They cover app links and push
 * messages reaching StartupActivity, the provider check that gates the first page load, the
 * JavaScript bridge parsing a user, status-bar styling, the dialog theme and the PIN editor.
 * startApp, idle and installPlayServices from StartApp.kt perform the launch, flush the main
 * looper and register Play services.
 */
package com.valnebex.unily

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import com.valnebex.unily.applinks.AppLinksActivity
import com.valnebex.unily.push.firebase.UnilyFirebaseMessagingService
import com.valnebex.unily.security.ProviderInstallerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pinview.PinEntryView

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val link = "https://portal.example/news"

    /**
     * Finds the WebView in a started activity; the !! throws if the layout has none.
     */
    private fun StartupActivity.web() = findViewById<WebView>(R.id.web_view)!!

    @Test
    fun appLinkHandsItsDataToStartup() {
        // Runs once with a link and once with no data, and checks that either one is passed on
        // unchanged and that the links activity finishes itself.
        for (url in listOf(link, null)) {
            val intent = Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(it) })
            val links = Robolectric.buildActivity(AppLinksActivity::class.java, intent).setup().get()
            val next = shadowOf(links).nextStartedActivity
            assertEquals(StartupActivity::class.java.name, next.component!!.className)
            assertEquals(url, next.dataString)
            // assertEquals compares the whole flags value, so any extra flag also fails the test.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, next.flags)
            assertTrue(links.isFinishing)
        }
    }

    @Test
    fun startupLoadsThePageWithTheVersionCookieOnlyOnceTheProviderIsUpdated() {
        // With Play services left out, the installer's result is not RESULT_OK, so StartupActivity
        // must be finishing before it loads anything.
        assertTrue(startApp(link, playServices = false).isFinishing)
        // A second launch in the same test, now with Play services registered, must load the link
        // with JavaScript on.
        val web = startApp(link).web()
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        // The cookie has to be present once the page is loaded, because syncAppVersionCookie runs
        // before loadUrl.
        assertEquals("UnilyMobileAppVersion=droid/26", CookieManager.getInstance().getCookie(link))
        // A launch with no URI must load the home_url resource instead.
        assertEquals(app.getString(R.string.home_url), shadowOf(startApp(null).web()).lastLoadedUrl)
    }

    @Test
    fun providerInstallerEndsCancelledOrInstallsAgainAfterResolution() {
        // No Play services package is registered in this test, so starting the installer leads to
        // an alert dialog. Cancelling that dialog must end the installer with RESULT_CANCELED.
        val cancelled = Robolectric.buildActivity(ProviderInstallerActivity::class.java).setup().get()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        idle()
        assertEquals(RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertTrue(cancelled.isFinishing)

        // Second run: the positive button starts another activity for a result. After Play
        // services are registered and that result is delivered, a pause and resume follow, and the
        // installer must then report RESULT_OK.
        val controller = Robolectric.buildActivity(ProviderInstallerActivity::class.java).setup()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        idle()
        val store = shadowOf(controller.get()).nextStartedActivityForResult
        installPlayServices()
        shadowOf(controller.get()).receiveResult(store.intent, RESULT_OK, null)
        controller.pause().resume()
        idle()
        assertEquals(RESULT_OK, shadowOf(controller.get()).resultCode)
    }

    @Test
    fun pushMessagePostsANotificationThatOpensItsLink() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Starts the messaging service with an intent whose extras carry the given fields, and
        // returns the one notification it added. single() fails if none or several were posted.
        fun push(vararg fields: Pair<String, String>): Notification {
            val before = notifications.allNotifications.toSet()
            val intent = Intent().apply { fields.forEach { putExtra(it.first, it.second) } }
            Robolectric.buildService(UnilyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
            return (notifications.allNotifications - before).single()
        }
        // The msg field must become the notification text, and url must become the data of the
        // intent the notification opens.
        val first = push("msg" to "New post", "url" to link, "message_id" to "m1")
        assertEquals("New post", first.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(link, shadowOf(first.contentIntent).savedIntent.dataString)
        // A push with no fields still posts a notification, but the intent it opens carries no
        // data.
        assertNull(shadowOf(push().contentIntent).savedIntent.data)
    }

    @Test
    fun fetchUserInfoParsesThePageUser() {
        val startup = startApp(link)
        val users = mutableListOf<UserInfo?>()
        for (json in listOf("""{"id":"7","name":"Ana"}""", "null")) {
            // Each round asks the bridge for the user, then answers the pending evaluateJavascript
            // call by hand with the JSON text. The literal null must give a null UserInfo.
            startup.webSessionBridge.fetchUserInfo { users += it }
            shadowOf(startup.web()).lastEvaluatedJavascriptCallback.onReceiveValue(json)
        }
        assertEquals(listOf(UserInfo("7", "Ana"), null), users)
    }

    @Test
    fun lightStatusBarIsAppliedOnlyWhenAsked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts from a translucent, black, fullscreen state so that any change shows. false must
        // leave all three unchanged. true must clear translucency, add the light-status-bar flag
        // next to fullscreen and paint the bar white.
        val window = activity.window.apply { addFlags(FLAG_TRANSLUCENT_STATUS); statusBarColor = Color.BLACK }
        val view = View(activity).apply { systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN }
        fun state() = listOf(window.attributes.flags and FLAG_TRANSLUCENT_STATUS, view.systemUiVisibility, window.statusBarColor)
        StatusBarHelper(activity).applyStatusBarStyle(view, false)
        assertEquals(listOf(FLAG_TRANSLUCENT_STATUS, View.SYSTEM_UI_FLAG_FULLSCREEN, Color.BLACK), state())
        StatusBarHelper(activity).applyStatusBarStyle(view, true)
        assertEquals(listOf(0, View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, Color.WHITE), state())
    }

    @Test
    fun dialogBuilderUsesTheGivenTheme() {
        val theme = android.R.style.Theme_Material_Light_Dialog_Alert
        // The builder's context must be a ContextThemeWrapper that carries the requested theme id.
        assertEquals(theme, (DialogBuilderFactory().createDialogBuilder(app, theme).context as ContextThemeWrapper).themeResId)
    }

    @Test
    fun pinEditorTypesAndClearsWhileWatchersSeeIt() {
        val view = PinEntryView(app)
        val editor = PinEntryEditor(view)
        val seen = mutableListOf<String>()
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { seen += s.toString() }
        }
        // Watchers added through the editor must see each change, "12", "123", then "" from clear.
        // Once removed, a watcher must not see the later "9".
        editor.addTextWatcher(watcher)
        editor.append("12")
        editor.append("3")
        // The view's EditText is reached through PinEntryEditor.editTextField to check the typed
        // text.
        assertEquals("123", (PinEntryEditor.editTextField.get(view) as EditText).text.toString())
        editor.clear()
        editor.removeTextWatcher(watcher)
        editor.append("9")
        assertEquals(listOf("12", "123", ""), seen)
    }
}

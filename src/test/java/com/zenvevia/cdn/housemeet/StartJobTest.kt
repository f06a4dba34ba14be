/*
 * Checks the app's start from the launcher intent. On a first start the consent dialog shows:
 * accepting stores agreement and routes to login, and declining finishes the launcher screen. With
 * agreement and user info already stored, no dialog appears and the main screen opens. One
 * StubServer serves every test in the class, started before the first and stopped after the last.
 */
package com.zenvevia.cdn.housemeet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.ui.dialog.PrivacyDialog
import com.zenvevia.cdn.housemeet.ui.main.MainActivity
import com.zenvevia.cdn.housemeet.ui.user.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** Job 1: the start from the manifest's launcher intent, its privacy consent and its routing. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {
    companion object {
        private lateinit var server: StubServer
        @BeforeClass @JvmStatic fun startServer() { server = StubServer.startForApp() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Two simulated seconds let delayed routing run. The result is the intent the launcher screen
     * started, or null if it started nothing.
     */
    private fun nextScreen(activity: Activity): Intent? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun firstStartAsksConsentThenInitsMeshAndOpensLogin() {
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyDialog && dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertTrue(MMkvUtils.getInstance().isAgreePrivacy)
        // The login route is read from the launcher screen's started intents after the idle.
        assertEquals(LoginActivity::class.java.name, nextScreen(activity)?.component?.className)
        // App.initMesh has built the mesh network and stored it
        assertTrue(File(app.filesDir, "com.ble.mesh.MEESHSTORAGE").exists())
    }

    @Test
    fun decliningFinishes() {
        val activity = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dis).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(MMkvUtils.getInstance().isAgreePrivacy)
    }

    @Test
    fun laterStartSkipsConsentAndOpensMainWhenSignedIn() {
        // The stored values are written before any activity runs, so the store is initialised here
        // first.
        MMkvUtils.getInstance().init(app)
        MMkvUtils.getInstance().isAgreePrivacy = true
        MMkvUtils.getInstance().userInfoRes = UserInfoRes().apply {
            user_name = "u"; nick_name = "n"; token = "t"; user_id = 1; role_name = "r"; icon = "i"
        }
        val activity = launch()
        // No dialog was shown at all during this start.
        assertTrue(ShadowDialog.getLatestDialog() == null)
        assertEquals(MainActivity::class.java.name, nextScreen(activity)?.component?.className)
    }
}

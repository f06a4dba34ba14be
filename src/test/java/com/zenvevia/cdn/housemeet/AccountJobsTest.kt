/*
 * Drives the app's account screens under Robolectric against a StubServer, started before and
 * stopped after each test. Screens are followed by reading the intent each activity starts and
 * building the next activity from it. Server replies arrive from other threads, so until() polls a
 * condition while draining the main looper. account() and post() call the server directly over
 * HTTP to set up accounts or check its state. The first four tests follow whole journeys from
 * launch; the rest check input rules and refusals on single screens.
 */
package com.zenvevia.cdn.housemeet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenvevia.cdn.housemeet.bean.CountryBean
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.http.utils.RetrofitUtils
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.ui.StartActivity
import com.zenvevia.cdn.housemeet.ui.main.MainActivity
import com.zenvevia.cdn.housemeet.ui.other.SettingActivity
import com.zenvevia.cdn.housemeet.ui.user.*
import com.zenvevia.cdn.housemeet.views.InputVCodeView
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** Jobs 2, 3, 4 and the account part of 19, from the app's start against the stand-in server; then their rules. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private lateinit var server: StubServer

    @Before fun start() {
        server = StubServer.startForApp()
    }
    @After fun stop() = server.stop()

    @Test fun registerFromLoginToMain() {
        val register = next<RegisterActivity>(launch().apply { click(R.id.lr_end) })
        register.click(R.id.tv_select_country)
        val pick = shadowOf(register).nextStartedActivity
        // The country picker is started for a result, so it is built from the captured intent and
        // its result is handed back to the register screen by hand.
        val select = Robolectric.buildActivity(SelectCountryActivity::class.java, pick).setup().get()
        select.type(R.id.et_search, "yingguo")
        // Clicks the first row of the filtered list once one is shown.
        until { select.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)?.performClick() == true }
        shadowOf(register).receiveResult(pick, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        register.type(R.id.et_account_number, "7400123456")
        register.click(R.id.checkbox)
        register.click(R.id.bt_register)
        val code = next<VerificationCodeActivity>(register)
        until { server.lastCode("7400123456") != null }
        // Entering the code alone moves on to the password screen; no button is pressed.
        code.findViewById<InputVCodeView>(R.id.inputVCodeView).editText.setText(server.lastCode("7400123456"))
        val pw = next<SetPasswordActivity>(code)
        pw.type(R.id.et_password, "Abc123")
        pw.click(R.id.bt_register)
        // Registration ends with a dialog whose confirm button leads to the main screen.
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        next<MainActivity>(pw)
        val user = MMkvUtils.getInstance().userInfoRes
        // The picked country's code prefixes the stored user name.
        assertEquals("+44-7400123456" to "44", user.user_name to user.countryBean.code)
        assertTrue(FamilyDataUtils.getCurFamilyBean()!!.familyId > 0)
    }

    @Test fun signInBuildsDefaultHomeAndRestartGoesToMain() {
        account("13812345678", "Abc123")
        next<MainActivity>(signIn(launch(), "13812345678", "Abc123"))
        val token = MMkvUtils.getInstance().userInfoRes.token
        // The stored token is sent as the Authorization header on later requests.
        assertEquals(token, RetrofitUtils.instance.getHeaderParams()!!.getHeaders()["Authorization"])
        val home = FamilyDataUtils.getCurFamilyBean()!!
        assertTrue(FamilyDataUtils.getFamilyModelAtId(home.familyId)!!.meshJson.isNotEmpty())
        // The home's mesh data reaches the server, whose record of the family comes to contain
        // meshJson.
        until { post("family/getById", """{"id":${home.familyId}}""", token).contains("meshJson") }
        val restart = app().packageManager.getLaunchIntentForPackage(app().packageName)
        // With the login stored, a second launch reaches the main screen without confirming the
        // agreement dialog.
        val splash = Robolectric.buildActivity(StartActivity::class.java, restart).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        next<MainActivity>(splash)
    }

    @Test fun resetPasswordThenOnlyTheNewOneSignsIn() {
        account("13812345678", "Abc123")
        val login = launch()
        login.type(R.id.et_account_number, "13812345678")
        login.click(R.id.tv_forgot_password)
        val forget = next<ForgetPasswordActivity>(login)
        forget.click(R.id.checkbox)
        forget.click(R.id.bt_retrieve_password)
        val code = next<VerificationCodeActivity>(forget)
        until { server.lastCode("13812345678") != null }
        code.findViewById<InputVCodeView>(R.id.inputVCodeView).editText.setText(server.lastCode("13812345678"))
        val pw = next<SetPasswordActivity>(code)
        pw.type(R.id.et_password, "New456xyz")
        pw.click(R.id.bt_register)
        // Waits for the reset to be confirmed before trying the old password.
        until { pw.shows("Password reset") }
        // The same login screen is reused; signIn retypes both fields each time.
        signIn(login, "13812345678", "Abc123")
        until { login.shows("Login failed") }
        next<MainActivity>(signIn(login, "13812345678", "New456xyz"))
    }

    @Test fun signOutThenDeleteAccount() {
        account("13812345678", "Abc123")
        val main = next<MainActivity>(signIn(launch(), "13812345678", "Abc123"))
        val setting = next<SettingActivity>(main.apply { click(R.id.iv_setting) })
        setting.click(R.id.bt_logout)
        val login = next<LoginActivity>(setting)
        // Signing out clears the stored login.
        assertFalse(MMkvUtils.getInstance().isLogIn)
        val main2 = next<MainActivity>(signIn(login, "13812345678", "Abc123"))
        val setting2 = next<SettingActivity>(main2.apply { click(R.id.iv_setting) })
        val cancel = next<AccountCancellationActivity>(setting2.apply { click(R.id.item_account_cancellation) })
        cancel.click(R.id.bt_account_cancellation)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        val login2 = next<LoginActivity>(cancel)
        assertFalse(MMkvUtils.getInstance().isLogIn)
        // The current home is removed with the account.
        assertNull(FamilyDataUtils.getCurFamilyBean())
        signIn(login2, "13812345678", "Abc123")
        // The deleted account can no longer sign in.
        until { login2.shows("Login failed") }
    }

    // ---- rules and error paths ----

    @Test fun loginNeedsAPhoneOfTheCountryAGoodPasswordAndTheTerms() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Sets the three inputs and reads whether the login button is enabled; nothing is sent to
        // the server.
        val ok = { phone: String, pw: String, terms: Boolean ->
            login.type(R.id.et_account_number, phone)
            login.type(R.id.et_password, pw)
            login.findViewById<CheckBox>(R.id.checkbox).isChecked = terms
            login.findViewById<View>(R.id.bt_login).isEnabled
        }
        // These cases pin the rules: 11 digits pass while 10 do not; 6 characters with a capital
        // or a symbol pass, while all-lowercase letters with digits, 3 characters or 21 characters
        // fail; unchecked terms fail.
        assertTrue(ok("13812345678", "Abc123", true))
        assertTrue(ok("13812345678", "abc12!", true))
        assertFalse(ok("13812345678", "Abc123", false))
        assertFalse(ok("1381234567", "Abc123", true))
        assertFalse(ok("7400123456", "Abc123", true))
        assertFalse(ok("13812345678", "abc123", true))
        assertFalse(ok("13812345678", "Ab1", true))
        assertFalse(ok("13812345678", "Abc123" + "x".repeat(15), true))
    }

    @Test fun weakPasswordIsNotSentAndCodeAskedAgainAtOnceIsRefused() {
        // Opens the code screen directly for registering this number, with an empty CountryBean.
        val intent = Intent(app(), VerificationCodeActivity::class.java).putExtra("KEY_TYPE", "TYPE_REGISTER")
            .putExtra("KEY_DATA1", "13812345678").putExtra("KEY_DATA2", CountryBean())
        val first = Robolectric.buildActivity(VerificationCodeActivity::class.java, intent).setup().get()
        // The first screen asks for a code at once and disables resend while it waits.
        until { !first.findViewById<View>(R.id.bt_resend).isEnabled }
        // A second screen asking again at once gets the server's refusal text.
        val again = Robolectric.buildActivity(VerificationCodeActivity::class.java, intent).setup().get()
        until { again.shows("Codes requested too often") }
        // Handed the code the server just issued, as KEY_DATA3.
        val pw = Robolectric.buildActivity(SetPasswordActivity::class.java,
            intent.setClass(app(), SetPasswordActivity::class.java).putExtra("KEY_DATA3", server.lastCode("13812345678"))).setup().get()
        pw.type(R.id.et_password, "abcdef")
        pw.click(R.id.bt_register)
        // The weak password is refused on screen with its rule text.
        until { pw.shows("6-20个字符") }
        // The server shows no account was made: a login with that password answers with code
        // 10004.
        assertTrue(post("account/login", """{"account":"13812345678","area_code":"+86","password":"abcdef"}""").contains("10004"))
    }

    @Test fun wrongPasswordIsRefusedWithItsMessage() {
        account("13812345678", "Abc123")
        val login = signIn(Robolectric.buildActivity(LoginActivity::class.java).setup().get(), "13812345678", "Abc124")
        until { login.shows("Login failed") }
        // No screen starts after the refusal, and no login is stored.
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(MMkvUtils.getInstance().isLogIn)
    }

    // ---- helpers ----

    private fun app() = RuntimeEnvironment.getApplication()

    /** The launcher screen, privacy agreed, on to the login screen. */
    private fun launch(): LoginActivity {
        val splash = Robolectric.buildActivity(StartActivity::class.java,
            app().packageManager.getLaunchIntentForPackage(app().packageName)).setup().get()
        // Confirms the agreement dialog; the splash then moves on once one second of looper time
        // is drained.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return next(splash)
    }

    private fun signIn(login: LoginActivity, phone: String, pw: String): LoginActivity {
        login.type(R.id.et_account_number, phone)
        login.type(R.id.et_password, pw)
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.click(R.id.bt_login)
        return login
    }

    /** Waits for the screen [from] starts and builds it. */
    private inline fun <reified T : Activity> next(from: Activity): T {
        var intent: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is kept on the call that
        // finds one.
        until { shadowOf(from).nextStartedActivity.also { intent = it } != null }
        // Fails when the started screen is not T.
        assertEquals(T::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun until(done: () -> Boolean) {
        // Polls every 50 ms for up to 20 s, draining the main looper between checks so replies
        // posted from other threads are handled.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Finds any view in the activity's window whose text contains the given string.
     */
    private fun Activity.shows(text: String) =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    private fun post(path: String, body: String, token: String? = null): String {
        // The body is sent as given, with the token as Authorization when present.
        val c = URL(server.url() + "smart/api/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        token?.let { c.setRequestProperty("Authorization", it) }
        c.outputStream.use { it.write(body.toByteArray()) }
        // An error status makes getInputStream throw instead of returning a body.
        return c.inputStream.reader().readText()
    }

    /** An account made on the server the way the app makes one (code by SMS, then register). */
    private fun account(phone: String, pw: String) {
        // Both calls use area code +86; the code is the last one the server issued for that phone.
        post("account/getVerifyCode", """{"account":"$phone","area_code":"+86"}""")
        post("account/register", """{"account":"$phone","area_code":"+86","password":"$pw","verify_code":"${server.lastCode(phone)}"}""")
    }
}

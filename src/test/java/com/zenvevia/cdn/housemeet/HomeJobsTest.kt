package com.zenvevia.cdn.housemeet

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.yzq.zxinglibrary.camera.ScanCamera
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.ver2.MeshGroupV2Api
import com.zenvevia.cdn.housemeet.bean.FamilyBean
import com.zenvevia.cdn.housemeet.bean.family.FamilyModel
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.JsonDataUtils
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.datautils.httputils.UserLoginUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdReq
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdRes
import com.zenvevia.cdn.housemeet.http.bean.family.QueryFamilyListRes
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyToUserReq
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyToUserRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserRegisterReq
import com.zenvevia.cdn.housemeet.http.bean.user.VerifyCodeReq
import com.zenvevia.cdn.housemeet.http.bean.user.VerifyCodeRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.impl.UserImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.ui.homemgt.HomeDetailsActivity
import com.zenvevia.cdn.housemeet.ui.homemgt.HomeMgtActivity
import com.zenvevia.cdn.housemeet.ui.homemgt.InviteMembersAcActivity
import com.zenvevia.cdn.housemeet.ui.homemgt.InviteMembersActivity
import com.zenvevia.cdn.housemeet.ui.homemgt.UserInfoActivity
import com.zenvevia.cdn.housemeet.ui.main.MainActivity
import com.zenvevia.cdn.housemeet.ui.other.FeedbackActivity
import com.zenvevia.cdn.housemeet.ui.other.SettingActivity
import com.zenvevia.cdn.housemeet.ui.other.WebViewActivity
import com.zenvevia.cdn.housemeet.ui.qrcode.MyCaptureActivity
import com.zenvevia.cdn.housemeet.ui.room.AddRoomActivity
import com.zenvevia.cdn.housemeet.ui.room.RoomMgtActivity
import com.zenvevia.cdn.housemeet.ui.user.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import stubserver.StubServer

/** Jobs 5, 16-19: home view, rooms, homes and members, invitations, the rest of settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeJobsTest {
    /**
     * Each test gets its own server from startForApp, so accounts registered in one test are not
     * relied on in another.
     */
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() {
        server = StubServer.startForApp()
    }
    @After fun stop() = server.stop()

    /**
     * Polls what until it is true and fails with "timed out" after about 10 seconds. The condition
     * is checked before any wait, so a true condition returns at once. Each round sleeps 50 ms of
     * real time, which lets replies on other threads arrive. It then runs 50 ms of simulated
     * main-looper time so posted callbacks and delayed UI work execute.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            // The deadline is checked only while the condition is still false, so a condition that
            // turns true on the last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Waits until the app has started an activity, then builds that class with the very intent it
     * was started with and runs it through full setup. The cast is unchecked, so a wrong T fails
     * only where the result is first used as T.
     */
    private fun <T : Activity> next(): T {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so intents are taken in start order
        // and each one only once. An intent an earlier step left behind would be returned here
        // first.
        waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Texts of visible TextViews in depth-first order. The visibility check comes first, so a
     * hidden group hides its whole subtree. EditTexts and Buttons are TextViews, so their text
     * counts too.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun shown(a: Activity) = texts(a.window.decorView)
    /**
     * Waits rather than asserting at once, so a missing message fails by timeout. It matches a
     * whole text exactly, never a substring.
     */
    private fun Activity.assertShown(message: Int) = waitFor { shown(this).contains(getString(message)) }
    /**
     * The dialog Robolectric recorded last, which may already be dismissed.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Unlike Activity.click, this does not idle afterwards; callers wait or idle themselves.
     */
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }

    /**
     * Scrolling first makes sure a view holder is bound for position, and the idle lets layout
     * run. If no holder is bound even then, the !! throws.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Long-presses row [from] and drags it up onto row [to]. */
    private fun RecyclerView.drag(from: Int, to: Int) {
        // The press starts at the centre of row from and stops a third of the way down row to.
        // Example: from's top at 500 and height 100 gives y = 550, and to's top at 100 gives endY
        // ≈ 133.3. That makes 42 moves of 10 px, the last at y = 130. Rows can only be dragged
        // upwards.
        val x = width / 2f
        var y = row(from).let { it.top + it.height / 2f }
        val endY = row(to).let { it.top + it.height / 3f }
        val down = SystemClock.uptimeMillis()
        // Every event shares the same down time and reads the current y, so each move reports the
        // latest position.
        fun send(action: Int) = dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN)
        // Holding the press for one simulated second before moving turns it into a long-press,
        // which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        while (y > endY) {
            y -= 10
            send(MotionEvent.ACTION_MOVE)
            idle()
        }
        send(MotionEvent.ACTION_UP)
        // The second after release lets the drop and any item animation finish before the order is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The first view under [v] showing [text]. */
    private fun find(v: View, text: String): View? = when {
        // Matches the exact whole text and, unlike texts, does not skip hidden views.
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** One request through the app's own client, as the signed-in user. */
    private fun <T> call(request: (NetworkResponseCallback<T>) -> Unit): ResponseBean<T> {
        // The response is captured whatever its code; callers check code themselves. A failure
        // reply throws from inside the callback instead of returning.
        var r: ResponseBean<T>? = null
        request(object : NetworkResponseCallback<T> {
            override fun onResponse(data: ResponseBean<T>) { r = data }
            override fun onFail(failBean: FailBean) = throw AssertionError(failBean.toString())
        })
        waitFor { r != null }
        return r!!
    }

    private fun families() = call<List<QueryFamilyListRes>> { FamilyImpl().queryFamilyList(it) }.data
    private fun family(id: Int) = call<GetFamilyInfoByIdRes> { FamilyImpl().getFamilyInfo(GetFamilyInfoByIdReq(id), it) }.data

    /** Registers [phone] on the server through the app's own client. */
    private fun register(phone: String) {
        // The server records the verification code it issued, and lastCode reads it back so
        // registration can proceed without a real message.
        call<VerifyCodeRes> { UserImpl().getVerifyCode(VerifyCodeReq().apply { account = phone; area_code = "+86" }, it) }
        val req = UserRegisterReq().apply { account = phone; area_code = "+86"; password = PWD; verify_code = server.lastCode(phone)!! }
        assertEquals(0, call<UserInfoRes> { UserImpl().register(req, it) }.code)
    }

    /** Home management, opened from the "my" tab, with its list loaded. */
    private fun homes(main: MainActivity): HomeMgtActivity {
        main.click(R.id.tab_my)
        main.click(R.id.item_home_manage)
        // Waits for at least one row, so later row lookups find bound data.
        return next<HomeMgtActivity>().also { waitFor { it.list().adapter!!.itemCount > 0 } }
    }

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recyclerView)
    private fun Dialog.enter(text: String) {
        findViewById<EditText>(R.id.et_text).setText(text)
        click(R.id.bt_confirm)
    }

    /** Creates a home from home management and returns its id. */
    private fun createHome(mgt: HomeMgtActivity, name: String): Int {
        // The row count is taken before creating, and growth of the list marks the server's reply.
        // single fails if zero or several homes carry name, so each test gives its homes distinct
        // names.
        val rows = mgt.list().adapter!!.itemCount
        mgt.click(R.id.bt_create_family)
        dialog().enter(name)
        waitFor { mgt.list().adapter!!.itemCount > rows }
        return FamilyDataUtils.homeSelectFamilyList.single { it.familyName == name }.familyId
    }

    /** Signs [phone] in on the login screen and returns the home screen it opens. */
    private fun logIn(login: LoginActivity, phone: String): MainActivity {
        login.findViewById<EditText>(R.id.et_account_number).setText(phone)
        login.findViewById<EditText>(R.id.et_password).setText(PWD)
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.click(R.id.bt_login)
        return next()
    }

    /** From the app's launcher start (privacy already agreed) to the home screen of a new account. */
    private fun signIn(phone: String): MainActivity {
        register(phone)
        // With agreement already stored, the launcher start goes straight on to the login screen
        // instead of stopping at the consent dialog. The login screen is the activity next picks
        // up.
        MMkvUtils.getInstance().isAgreePrivacy = true
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        return logIn(next(), phone)
    }

    @Test
    fun homeViewShowsRoomsAndSwitchesHome() {
        val main = signIn(A)
        val home = FamilyDataUtils.getCurFamilyBean()!!
        assertEquals(home.familyName, main.findViewById<TextView>(R.id.tv_my_home_name).text)
        val rooms = MyDataUtils.getHomeRoomList().map { MyDataUtils.getRoomName(it.roomModel) }
        // The home tab lists six rooms for a new account's default home.
        assertEquals(6, rooms.size)
        assertTrue(shown(main).containsAll(rooms))
        // a light group recorded in the first room as adding devices does, and a second home with its own mesh
        val group = MeshGroupV2Api.getInstance().createGroupByType(1, 1, "", 0)!!
        RoomApi.getInstance().roomSetDevCurByBindType(home.roomModelList[0].roomId, group.address, 0)
        val cabin = JsonDataUtils.getInstance().createDefFamilyMode(main, 99, "Cabin", false)
        // Removing the fifth default room leaves Cabin with five rooms, a count that differs from
        // the first home's six. That difference lets the switch be seen in getHomeRoomList.
        cabin.roomModelList.removeAt(4)
        FamilyDataUtils.setOrAddFamilyBean(FamilyBean().apply { familyId = 99; familyName = "Cabin"; roomModelList = cabin.roomModelList })
        FamilyDataUtils.setFamilyModel(cabin, 0)

        main.click(R.id.lr_select_home)
        // The home picker is searched for the row whose text is exactly the home's name.
        find(dialog().window!!.decorView, "Cabin")!!.performClick()
        idle()
        assertEquals("Cabin", main.findViewById<TextView>(R.id.tv_my_home_name).text)
        assertEquals(99, FamilyDataUtils.getCurFamilyId())
        // After the switch, the group created in the first home is unknown, and it reappears once
        // the first home is selected again.
        assertNull(MeshGroupApi.getInstance().getGroupByAddress(group.address))
        assertEquals(5, MyDataUtils.getHomeRoomList().size)

        main.click(R.id.lr_select_home)
        find(dialog().window!!.decorView, home.familyName)!!.performClick()
        idle()
        assertNotNull(MeshGroupApi.getInstance().getGroupByAddress(group.address))
        assertTrue(shown(main).contains(MyDataUtils.getGroupName(group)))
    }

    @Test
    fun roomsAreAddedRenamedDeletedSortedAndSaved() {
        val main = signIn(A)
        val id = FamilyDataUtils.getCurFamilyId()
        main.click(R.id.iv_more)
        dialog().click(R.id.tv_room_mgt)
        val mgt = next<RoomMgtActivity>()
        val list = mgt.list()
        fun rooms() = FamilyDataUtils.getFamilyBeanById(id)!!.roomModelList.map { MyDataUtils.getRoomName(it) }
        fun addRoom(fill: (AddRoomActivity) -> Unit) {
            // The list's last row is the add entry. After the new room is added, the test passes
            // the add screen's result back to the management screen itself, because activities
            // built separately in Robolectric do not deliver results to each other.
            list.row(list.adapter!!.itemCount - 1).findViewById<View>(R.id.content).performClick()
            val add = next<AddRoomActivity>()
            fill(add)
            add.click(R.id.lr_end)
            shadowOf(mgt).receiveResult(add.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
            idle()
        }
        val preset = mgt.getString(R.string.text_room_name3)
        addRoom { find(it.findViewById(R.id.flowLayout), preset)!!.performClick() }
        addRoom { it.findViewById<EditText>(R.id.et_name).setText("Studio") }
        // Five stored rooms plus the two added give seven, the two new ones at indexes 5 and 6.
        // With the trailing add row, that makes eight list rows.
        assertEquals(listOf(preset, "Studio"), rooms().drop(5))
        assertEquals(8, list.adapter!!.itemCount)

        // Row 6 (Studio) is renamed Den. Row 5 (the preset) is then deleted, which moves Den to
        // index 5 and leaves six rooms.
        list.row(6).findViewById<View>(R.id.tv_rename).performClick()
        dialog().enter("Den")
        list.row(5).findViewById<View>(R.id.tv_delete).performClick()
        dialog().click(R.id.tv_confirm)
        idle()
        assertEquals("Den", rooms()[5])
        assertEquals(6, rooms().size)

        mgt.click(R.id.lr_end)
        // Den is dragged from row 5 up onto row 1, and the new order is read from local data
        // before saving.
        list.drag(5, 1)
        val sorted = rooms()
        assertEquals("Den", sorted[1])
        mgt.click(R.id.bt_save)
        waitFor { mgt.isFinishing }
        // The server keeps the home's model as JSON in data. Parsing it with Gson must give the
        // same room order as the local copy.
        assertEquals(sorted, Gson().fromJson(family(id).data, FamilyModel::class.java).roomModelList.map { MyDataUtils.getRoomName(it) })
    }

    @Test
    fun homesAreCreatedSetDefaultEditedAndMembersRemoved() {
        // B must exist on the server before A can share a home with B, which gives that home two
        // members.
        register(B)
        val main = signIn(A)
        val home = FamilyDataUtils.getCurFamilyId()
        call<ShareFamilyToUserRes> { FamilyImpl().shareFamilyToUser(ShareFamilyToUserReq().apply { family_id = home; account = B }, it) }
        val mgt = homes(main)
        val cabin = createHome(mgt, "Cabin")
        val mesh = { id: Int -> JsonDataUtils.getInstance().getMeshInfoByJson(FamilyDataUtils.getFamilyModelAtId(id)!!.meshJson) }
        // Each home gets its own mesh network key and a provisioner address above zero.
        assertNotEquals(mesh(home).netWorkKey, mesh(cabin).netWorkKey)
        assertTrue(mesh(cabin).provisionerAddress > 0)
        assertEquals(listOf(home, cabin), families().map { it.id })

        // Row 1 is Cabin; confirming makes it the current home.
        mgt.list().row(1).findViewById<View>(R.id.tv_set_def).performClick()
        dialog().click(R.id.tv_confirm)
        waitFor { FamilyDataUtils.getCurFamilyId() == cabin }

        // Row 0 is the first home, and its two member rows are A and B.
        fun details() = mgt.list().row(0).performClick().let { next<HomeDetailsActivity>() }.also { waitFor { it.list().adapter!!.itemCount == 2 } }
        var details = details()
        details.click(R.id.item_home_name)
        dialog().enter("Old Home")
        details.click(R.id.item_home_location)
        dialog().enter("Seaside")
        details.click(R.id.lr_end)
        waitFor { details.isFinishing }
        // Both the name and the location text reach the server and the local copy.
        assertEquals("Old Home" to "Seaside", families()[0].let { it.name to it.intro })
        assertEquals("Old Home", FamilyDataUtils.getFamilyBeanById(home)!!.familyName)

        details = details()
        // Row 1 is B. Removing B from its member screen leaves one user on the server.
        details.list().row(1).performClick()
        val member = next<UserInfoActivity>()
        member.click(R.id.lr_end)
        waitFor { member.isFinishing }
        assertEquals(1, family(home).user_list.size)
        // Deleting succeeds here because Cabin has become the current home, unlike the refused
        // delete in homeEditsTheHomeDoesNotAllowAreRefused.
        details.click(R.id.bt_delete_family)
        dialog().click(R.id.tv_confirm)
        waitFor { details.isFinishing }
        assertEquals(listOf(cabin), families().map { it.id })
        assertNull(FamilyDataUtils.getFamilyBeanById(home))
    }

    /** The scan screen opened from the "my" tab, its camera showing [picture]. */
    private fun scan(main: MainActivity, picture: File): MyCaptureActivity {
        // The property is set before the tap, so it is in place when the scan screen starts its
        // camera. surfaceCreated is then fired by hand because Robolectric's fake surface holder
        // never calls its callbacks itself.
        System.setProperty(ScanCamera.PICTURE_PROPERTY, picture.path)
        main.click(R.id.iv_scan_qr_code)
        return next<MyCaptureActivity>().also { capture ->
            val holder = shadowOf(capture.findViewById<SurfaceView>(R.id.preview_view)).fakeSurfaceHolder
            holder.callbacks.forEach { it.surfaceCreated(holder) }
        }
    }

    @Test
    fun inviteeScansQrCodeWithTheCameraAndJoinsAsMember() {
        register(B)
        val main = signIn(A)
        val home = FamilyDataUtils.getCurFamilyId()
        homes(main).list().row(0).performClick()
        val details = next<HomeDetailsActivity>()
        details.click(R.id.lr_add_user)
        dialog().click(R.id.bt_confirm)
        val qr = next<InviteMembersActivity>().findViewById<ImageView>(R.id.iv_qr_code)
        waitFor { qr.drawable != null }
        // the owner's code held up in the middle of the camera's view, and a view with no code
        val code = (qr.drawable as BitmapDrawable).bitmap
        fun picture(name: String, draw: (Canvas) -> Unit) = File(app.cacheDir, name).also { file ->
            val view = Bitmap.createBitmap(code.width * 2, code.height * 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            draw(Canvas(view))
            file.outputStream().use { view.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val invite = picture("invite.png") { it.drawBitmap(code, code.width / 2f, code.height / 2f, null) }
        val blank = picture("blank.png") {}

        // A signs out on this phone, B signs in
        UserLoginUtils.getInstance().onLogOutSucceeded(details)
        // Logging out starts the login screen, which next picks up for B.
        val mainB = logIn(next(), B)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        mainB.click(R.id.tab_my)
        val nothing = scan(mainB, blank)
        // About half a second of real and simulated time passes; a picture with no code must leave
        // the scan screen open.
        repeat(10) { Thread.sleep(50); idle() }
        assertFalse(nothing.isFinishing)
        nothing.finish()
        val capture = scan(mainB, invite)
        waitFor { capture.isFinishing }
        // The scan result is handed to B's home screen by hand, as in
        // roomsAreAddedRenamedDeletedSortedAndSaved.
        shadowOf(mainB).receiveResult(capture.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        mainB.assertShown(R.string.text_scan_code_sus)

        val mgt = homes(mainB)
        // B now sees two homes, its own default and A's, with A's in row 1.
        assertEquals(2, mgt.list().adapter!!.itemCount)
        mgt.list().row(1).performClick()
        val joined = next<HomeDetailsActivity>()
        waitFor { joined.list().adapter!!.itemCount == 2 }
        assertEquals(mainB.getString(R.string.text_ordinary_members), joined.list().row(1).findViewById<TextView>(R.id.tv_info).text)
        // As an ordinary member, B cannot edit A's home.
        assertFalse(FamilyDataUtils.isFamilyBeanCanEdit(home))
    }

    @Test
    fun ownershipIsHandedOverToAnAccount() {
        register(B)
        val mgt = homes(signIn(A))
        val cabin = createHome(mgt, "Cabin")
        mgt.list().row(1).performClick()
        val details = next<HomeDetailsActivity>()
        details.click(R.id.lr_add_user)
        // Choosing the owner option before confirming turns the invitation into a handover.
        dialog().click(R.id.lr_owner)
        dialog().click(R.id.bt_confirm)
        next<InviteMembersActivity>().click(R.id.tv_account_inv)
        val byAccount = next<InviteMembersAcActivity>()
        byAccount.findViewById<EditText>(R.id.et_text).setText(B)
        byAccount.click(R.id.bt_invite_now)
        waitFor { byAccount.isFinishing }
        // After the handover, the server lists the member types as 2 then 0, and A can no longer
        // edit Cabin.
        assertEquals(listOf(2, 0), family(cabin).user_list.map { it.type })
        assertFalse(FamilyDataUtils.isFamilyBeanCanEdit(cabin))
    }

    @Test
    fun settingsOpenLegalPageCheckFeedbackAndShareTheLog() {
        val main = signIn(A)
        main.click(R.id.tab_my)
        main.click(R.id.iv_setting)
        val settings = next<SettingActivity>()
        settings.click(R.id.item_user_agreement)
        val page = next<WebViewActivity>()
        // The agreement page loads the URL held in the app's own string resource.
        assertEquals(page.getString(R.string.url_user_agreement), shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(shown(page).contains(page.getString(R.string.text_user_agreement)))

        settings.click(R.id.item_feedback)
        val feedback = next<FeedbackActivity>()
        feedback.findViewById<EditText>(R.id.et_msg).setText("  ")
        // Whitespace only counts as empty: the prompt shows and the screen stays open.
        feedback.click(R.id.bt_up_get)
        assertTrue(shown(feedback).contains(feedback.getString(R.string.text_input_feedback_info)))
        feedback.findViewById<EditText>(R.id.et_msg).setText("Scenes are great")
        feedback.click(R.id.bt_up_get)
        dialog().click(R.id.tv_confirm)
        assertTrue(feedback.isFinishing)

        // the share row is hidden in this build; its handler still runs
        settings.click(R.id.item_share_log)
        var chooser: Intent? = null
        // The share handler starts a chooser, and the send intent is carried inside it as
        // EXTRA_INTENT.
        waitFor { chooser = shadowOf(app).nextStartedActivity; chooser != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(Intent.ACTION_SEND to "${app.packageName}.fileprovider", send.action to uri.authority)
        // The shared file is read through the app's file provider and must contain a line logged
        // during startup.
        assertTrue(app.contentResolver.openInputStream(uri)!!.reader().readText().contains("StartActivity onCreate()"))
    }

    @Test
    fun localFamiliesKeepTheNewerCopyAndFollowTheServerList() {
        fun model(id: Int, name: String, time: Long) = JsonDataUtils.getInstance().createDefFamilyMode(app, id, name, false).apply { timestamp = time }
        fun bean(id: Int) = FamilyBean().apply { familyId = id }
        // Home 1 becomes the only local family and the current one.
        FamilyDataUtils.clearAndUsedFamilyData(model(1, "Home", 10), 1)
        // Id 2 is not yet in the bean list, so its model is not stored.
        FamilyDataUtils.addOrUpdateFamilyData(model(2, "Stranger", 10), 1)
        assertNull(FamilyDataUtils.getFamilyModelAtId(2))
        FamilyDataUtils.setOrAddFamilyBean(bean(2))
        FamilyDataUtils.addOrUpdateFamilyData(model(2, "Cabin", 20), 1)
        // Timestamp 15 is older than the stored 20, so "Cabin" stays.
        FamilyDataUtils.addOrUpdateFamilyData(model(2, "Stale", 15), 1)
        assertEquals("Cabin", FamilyDataUtils.getFamilyModelAtId(2)!!.familyName)
        // With a server list of only id 3, bean 3 is added, bean 2 and its model are dropped, and
        // current home 1 is kept.
        FamilyDataUtils.checkFamilyListChange(listOf(bean(3)))
        assertEquals(listOf(true, false, true), (1..3).map { FamilyDataUtils.getFamilyBeanById(it) != null })
        assertNull(FamilyDataUtils.getFamilyModelAtId(2))
        assertEquals(1, FamilyDataUtils.getCurFamilyId())
    }

    @Test
    fun homeEditsTheHomeDoesNotAllowAreRefused() {
        val main = signIn(A)
        val mgt = homes(main)
        mgt.click(R.id.bt_create_family)
        // An empty name is refused with a prompt, and no request is made.
        dialog().enter("")
        mgt.assertShown(R.string.text_p_input_family_name)
        // Home creation goes through the mesh server, so pointing that URL at port 1 makes it fail
        // and the list keeps its single row.
        System.setProperty("housemeet.mesh.server.url", "http://127.0.0.1:1/")
        mgt.click(R.id.bt_create_family)
        dialog().enter("Cabin")
        mgt.assertShown(R.string.text_operate_fail)
        assertEquals(1, mgt.list().adapter!!.itemCount)

        mgt.list().row(0).performClick()
        val details = next<HomeDetailsActivity>()
        // The current home can be neither deleted nor handed over, and no invite screen is
        // started.
        details.click(R.id.bt_delete_family)
        details.assertShown(R.string.text_def_data_not_delete)
        details.click(R.id.lr_add_user)
        dialog().click(R.id.lr_owner)
        dialog().click(R.id.bt_confirm)
        details.assertShown(R.string.text_cur_used_not_transfer)
        assertNull(shadowOf(app).nextStartedActivity)

        // Once the home is marked as handed over locally, saving the details no longer closes the
        // screen. The device tab's more button shows the no-permission message instead of opening
        // its menu.
        FamilyDataUtils.transferToOwner(FamilyDataUtils.getCurFamilyId())
        details.click(R.id.lr_end)
        assertFalse(details.isFinishing)
        main.click(R.id.tab_device)
        main.click(R.id.iv_more)
        main.assertShown(R.string.text_user_not_permissions)
        assertFalse(dialog().isShowing)
    }

    @Test
    fun roomsWithDevicesStayAndEmptyNamesOrOfflineSavesAreRefused() {
        val main = signIn(A)
        val first = FamilyDataUtils.getCurFamilyBean()!!.roomModelList[0].roomId
        // Recording a device in the first room is what makes that room undeletable.
        RoomApi.getInstance().roomSetDevCurByBindType(first, 0x0102, 3)
        main.click(R.id.iv_more)
        dialog().click(R.id.tv_room_mgt)
        val mgt = next<RoomMgtActivity>()
        mgt.list().row(0).findViewById<View>(R.id.tv_delete).performClick()
        mgt.assertShown(R.string.text_delete_room_devices)
        // A room holding devices also hides its rename button and keeps its place at index 0.
        assertEquals(View.GONE, mgt.list().row(0).findViewById<View>(R.id.tv_rename).visibility)
        assertEquals(first, FamilyDataUtils.getCurFamilyBean()!!.roomModelList[0].roomId)

        // The default home has five rooms, so row 5 is the add entry.
        mgt.list().row(5).findViewById<View>(R.id.content).performClick()
        val add = next<AddRoomActivity>()
        add.click(R.id.lr_end)
        add.assertShown(R.string.text_p_input_room_name)
        assertFalse(add.isFinishing)

        // Saving the room order goes through this server URL, so port 1 makes it fail and the
        // screen stays open.
        System.setProperty("housemeet.server.url", "http://127.0.0.1:1/")
        mgt.click(R.id.bt_save)
        mgt.assertShown(R.string.text_operate_fail_t)
        assertFalse(mgt.isFinishing)
    }

    @Test
    fun scansWithoutAValidInviteAndUnknownAccountsAreRefused() {
        val main = signIn(A)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main.click(R.id.tab_my)
        main.click(R.id.iv_scan_qr_code)
        // The scan screen is never built; results are delivered straight to the home screen as if
        // it had returned them.
        val scan = shadowOf(app).nextStartedActivity
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("codedContent", "BAD1"))
        main.assertShown(R.string.text_scan_qr_msg)
        // This content gets past the first check and shows a different message, but the server
        // refuses it, so A still has one home.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("codedContent", "CDN||BAD1"))
        main.assertShown(R.string.text_operate_fail_t)
        assertEquals(1, families().size)

        // The invite-by-account screen is built directly with the current home's id and 0 as its
        // two extras.
        val intent = Intent(app, InviteMembersAcActivity::class.java).putExtra("KEY_DATA1", FamilyDataUtils.getCurFamilyId()).putExtra("KEY_DATA2", 0)
        val byAccount = Robolectric.buildActivity(InviteMembersAcActivity::class.java, intent).setup().get()
        val number = byAccount.findViewById<EditText>(R.id.et_text)
        // A seven-digit number leaves the invite button disabled.
        number.setText("1390013")
        assertFalse(byAccount.findViewById<View>(R.id.bt_invite_now).isEnabled)
        // B was never registered in this test, so the server refuses the invite and the screen
        // stays open.
        number.setText(B)
        byAccount.click(R.id.bt_invite_now)
        byAccount.assertShown(R.string.text_operate_fail_t)
        assertFalse(byAccount.isFinishing)
    }

    companion object {
        private const val PWD = "Abc12345"
        private const val A = "13800138000"
        private const val B = "13900139000"
    }
}

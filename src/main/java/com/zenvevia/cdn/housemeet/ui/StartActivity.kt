/*
 * Launch screen that shows a privacy dialog until the user agrees, then, after a short delay, sets
 * up vibration and mesh support and opens either the main or the login screen. onStart posts
 * message 1 to a main-thread handler, and handleMessage does the startup work. onDestroy drops
 * pending messages so a closed screen does not navigate.
 */
package com.zenvevia.cdn.housemeet.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.app.App
import com.zenvevia.cdn.housemeet.databinding.ActivityStartBinding
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.PrivacyDialog
import com.zenvevia.cdn.housemeet.ui.main.MainActivity
import com.zenvevia.cdn.housemeet.ui.user.LoginActivity
import com.zenvevia.cdn.housemeet.utils.VibratorUtils

class StartActivity : BaseActivity<ActivityStartBinding>(), Handler.Callback {
    private val myHandler = Handler(Looper.getMainLooper(), this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A launcher MAIN intent arriving when this is not the task root means the app's task
        // already exists, so finishing here avoids stacking a second start screen on top of it.
        if (!isTaskRoot && intent != null) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                LOGUtils.e("StartActivity Error! isTaskRoot")
                finish()
                return
            }
        }
        LOGUtils.d("StartActivity onCreate()")
        initBarAct()
    }

    override fun initView() {
    }

    override fun onStart() {
        super.onStart()
        // An agreed user waits 1000 ms and a user who agrees in the dialog waits 500 ms, while
        // declining closes the screen. onStart runs again whenever the activity comes back into
        // view, and each run posts another message or shows another dialog.
        if (MMkvUtils.getInstance().isAgreePrivacy) {
            myHandler.sendEmptyMessageDelayed(1, 1000)
        } else {
            val privacyDialog = PrivacyDialog(this)
            privacyDialog.setOnDialogListener { isAgree: Boolean ->
                if (isAgree) {
                    MMkvUtils.getInstance().isAgreePrivacy = true
                    myHandler.sendEmptyMessageDelayed(1, 500)
                } else {
                    finish()
                }
            }
            privacyDialog.show()
        }
    }

    override fun initBind(): ActivityStartBinding {
        val inflate = ActivityStartBinding.inflate(layoutInflater)
        return inflate
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            VibratorUtils.getInstance().init(App.getInstance())
            App.getInstance()
                .initMesh("YOUR_MESH_KEY")
            // A logged-in user has the stored token added as a header before MainActivity opens;
            // otherwise LoginActivity opens. Both calls pass true, so this screen finishes.
            if (MMkvUtils.getInstance().isLogIn) {
                App.getInstance().addHeader(MMkvUtils.getInstance().userInfoRes.token)
                goActivity(MainActivity::class.java, true)
            } else {
                goActivity(LoginActivity::class.java, true)
            }
        }
        // Returning false lets Handler fall through to its own handleMessage, which the plain
        // Handler built here leaves empty.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the delayed message so a destroyed screen never runs the startup and navigation.
        myHandler.removeCallbacksAndMessages(null)
    }
}

/*
 * Sends a delayed, debounced mesh group status request, and connects first when not logged in.
 * Each call overwrites the target fields and restarts the timer. Finishing the activity cancels
 * anything still pending.
 */
package com.zenvevia.cdn.housemeet.presenter

import android.os.Handler
import android.os.Looper
import com.base.mesh.api.main.MeshLogin
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity

class GroupStatusPresenter(baseActivity: BaseActivity<*>) : BasePresenter() {

    private var groupAddress: Int = 0
    private var groupType: Int = 0
    private var sceneId: Int = 0
    val handler = Handler(Looper.getMainLooper())

    private val getGroupStatusRunnable = Runnable {
        // The fields are read when this runs, not when it was posted, and an address of 0 sends
        // nothing.
        if (groupAddress == 0) return@Runnable
        if (MeshLogin.getInstance().isLogin()) {
            MeshCommandV2Api.getInstance().getGroupStatus(groupAddress, groupType, sceneId)
        } else {
            // With no login yet, the request is sent from the autoConnect callback instead.
            MeshLogin.getInstance().autoConnect(15000L) {
                MeshCommandV2Api.getInstance().getGroupStatus(groupAddress, groupType, sceneId)
            }
        }
    }

    init {
        baseActivity.onFinishCallback = { destroy() }
    }

    fun getGroupStatus(groupAddress: Int, groupType: Int, delayTime: Long) {
        getSceneBindGroupStatus(groupAddress, groupType, 0, delayTime)
    }

    fun getSceneBindGroupStatus(groupAddress: Int, groupType: Int, sceneId: Int, delayTime: Long) {
        this.groupAddress = groupAddress
        this.groupType = groupType
        this.sceneId = sceneId
        // Removing first keeps at most one request queued. With a 500 ms delay, calls at 0 ms and
        // 200 ms send once, at 700 ms, with the second call's values.
        handler.removeCallbacks(getGroupStatusRunnable)
        handler.postDelayed(getGroupStatusRunnable, delayTime)
    }

    override fun destroy() {
        handler.removeCallbacksAndMessages(null)
    }
}

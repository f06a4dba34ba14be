/*
 * Scene tab: reuses the BaseHomeFragment pager in scene mode and turns adapter clicks into mesh
 * commands or navigation. A tap asks for BLE permission first. If it is granted, a type-2 item is
 * stored and setSceneOnOff is scheduled after 300 ms, and a new tap inside that window cancels the
 * pending one. "More" opens scene configuration, and "add" opens scene creation unless the v2
 * scene limit is reached.
 */
package com.zenvevia.cdn.housemeet.ui.main.fragment

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.api.ver2.MeshSceneV2Api
import com.hjq.permissions.OnPermissionCallback
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.home.ListAdapterClickListener
import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel
import com.zenvevia.cdn.housemeet.databinding.FragmentSceneBinding
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.scene.ConfigureSceneActivity
import com.zenvevia.cdn.housemeet.ui.scene.CreateSceneActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.MyPermissionUtils
import com.zenvevia.cdn.housemeet.utils.SnackBarUtils

class SceneFragment : BaseHomeFragment<FragmentSceneBinding>() {
    /**
     * Bound to the main looper, so the delayed command runs on the same thread that handles
     * clicks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Written on each granted tap and read only when the runnable fires, so the last model written
     * wins.
     */
    private var clickRoomBindModel: RoomBindModel? = null
    /**
     * If no model has been stored, the runnable does nothing.
     */
    private val setSceneOnOffRunnable = Runnable {
        clickRoomBindModel?.let {
            MeshCommandApi.getInstance().setSceneOnOff(it.address, 1)
        }
    }

    override fun initBind(inflater: LayoutInflater, container: ViewGroup?): FragmentSceneBinding {
        return FragmentSceneBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Passing true builds the adapter in scene mode.
        iniTabLayoutAndViewPager2(binding.viewPager2, binding.tabLayout, true)
    }

    override fun onViewLister() {
        super.onViewLister()
        roomViewPage2Adapter?.setListAdapterClickListener(object : ListAdapterClickListener {
            override fun onItemClickListener(roomId: Int, roomBindModel: RoomBindModel) {
                // With no activity available the tap is dropped and no permission is asked for.
                getAct()?.let {
                    MyPermissionUtils.requestBlePermission(it, object : OnPermissionCallback {
                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            // When permission is denied, a snackbar is shown and no command is
                            // sent.
                            SnackBarUtils.getInstance()
                                .snackInfo(binding.root, R.string.permission_denied_text)
                        }

                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            // type 2: scene entry, triggered after a short debounce
                            if (roomBindModel.type == 2) {
                                clickRoomBindModel = roomBindModel
                                // Debounce example: taps at 0 ms and 200 ms cancel the first post,
                                // so one command goes out at 500 ms for the second tap's model.
                                handler.removeCallbacks(setSceneOnOffRunnable)
                                handler.postDelayed(setSceneOnOffRunnable, 300L)
                            }
                        }
                    })
                }
            }

            override fun onMoreItemClickListener(roomId: Int, roomBindModel: RoomBindModel) {
                super.onMoreItemClickListener(roomId, roomBindModel)
                goActivity(
                    ConfigureSceneActivity::class.java, false,
                    AcExtra("KEY_DATA1", roomId),
                    AcExtra("KEY_DATA2", roomBindModel.address as Any)
                )
            }

            // A long press adds nothing beyond the default listener behavior.
            override fun onItemLongClickListener(roomId: Int, roomBindModel: RoomBindModel) {
                super.onItemLongClickListener(roomId, roomBindModel)
            }

            override fun onAddItemClickListener(roomId: Int) {
                super.onAddItemClickListener(roomId)
                // When the v2 scene count has reached MAX_V2_SCENE_ID, a snackbar naming the limit
                // is shown and the create screen is not opened.
                if (MeshSceneV2Api.getInstance().getV2SceneSize() >= MeshSceneV2Api.MAX_V2_SCENE_ID) {
                    val string = ConstantUtils.getString(R.string.text_max_scene_number, MeshSceneV2Api.MAX_V2_SCENE_ID.toString())
                    SnackBarUtils.getInstance().snackInfo(binding.root, string)
                    return
                }
                goActivity(
                    CreateSceneActivity::class.java, false,
                    AcExtra("KEY_DATA1", roomId)
                )
            }
        })
    }

}

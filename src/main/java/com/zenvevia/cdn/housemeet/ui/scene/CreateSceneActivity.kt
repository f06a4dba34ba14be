/*
 * Lets the user pick a scene to add to a room, whose id arrives as the KEY_DATA1 int extra and
 * must resolve to a stored room or the screen closes. The grid lists a custom entry first and then
 * the predefined scenes. A tap asks for confirmation, after which createScene builds the scene,
 * links it to the room and hands both ids to ConfigureSceneActivity. isRoomHaveSceneX keeps a room
 * from getting a second scene of the same predefined type, while custom scenes skip that check.
 */
package com.zenvevia.cdn.housemeet.ui.scene

import androidx.recyclerview.widget.GridLayoutManager
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.ver2.MeshSceneV2Api
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.CreateSceneAdapter
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.databinding.ActivityCreateSecneBinding
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel
import com.zenvevia.cdn.housemeet.datautils.model.VoiceData
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog

class CreateSceneActivity : BaseActivity<ActivityCreateSecneBinding>() {
    var roomId = -1
    /**
     * Replaced by the stored room in initView; the default instance keeps the field non-null until
     * then.
     */
    private var roomModel = RoomModel()

    private var createSceneAdapter: CreateSceneAdapter? = null
    private var confirmMessageDialog: ConfirmMessageDialog? = null

    override fun initBind(): ActivityCreateSecneBinding {
        return ActivityCreateSecneBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarAct()

        if (intent.hasExtra("KEY_DATA1")) {
            roomId = intent.getIntExtra("KEY_DATA1", -1)
        }
        val curRoomModelById = RoomApi.getInstance().getCurRoomModelById(roomId)
        // If getCurRoomModelById resolves no room, including for the -1 default left by a missing
        // extra, the screen closes before any dialog or list is built.
        if (curRoomModelById == null) {
            finish()
            return
        } else {
            roomModel = curRoomModelById
        }
        confirmMessageDialog = ConfirmMessageDialog(this)

        initRecyclerView()
    }


    private fun initRecyclerView() {
        // Custom scene entry (id -1) comes first, followed by the predefined scenes
        var mutableListOf = mutableListOf(
            VoiceData(
                -1,
                R.string.text_custom_scene,
                R.drawable.scene_customize
            )
        )
        // Predefined entries follow, so adapter position n (n ≥ 1) is entry n-1 of
        // allSceneDataList.
        mutableListOf.addAll(RoomSceneDataModel.allSceneDataList)

        createSceneAdapter = CreateSceneAdapter(this, mutableListOf)

        val manager = GridLayoutManager(this, 2)
        manager.orientation = GridLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = createSceneAdapter
        // The first item takes the whole row
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With spanCount 2, position 0 takes both columns, and positions 1 and 2 share the
                // next row.
                return if (position == 0) manager.spanCount else 1
            }
        }
        // Confirming the custom entry (id -1) always creates a scene; a predefined entry is
        // created only if the room has no scene with that type code yet. Declining the dialog
        // closes the whole screen, not just the dialog.
        createSceneAdapter?.itemClickListener = { voiceData ->
            confirmMessageDialog?.setOnlyMessage(getString(R.string.text_confirm_create_scene))
                ?.setOnDialogListener {
                    if (it) {
                        if (voiceData.id == -1) {
                            createScene(voiceData)
                        } else {
                            if (isRoomHaveSceneX(
                                    roomId,
                                    voiceData.id
                                )
                            ) {
                                snackBarInfo(getString(R.string.text_room_have_scene))
                            } else {
                                createScene(voiceData)
                            }
                        }
                    } else {
                        finish()
                    }

                }?.showDialog()
        }
    }

    /**
     * Creates a scene named from the entry's string resource, with the entry id as its type code,
     * so custom scenes get -1. On success the scene is set on the room and ConfigureSceneActivity
     * opens with the room id as KEY_DATA1 and the scene id as KEY_DATA2, the pair that screen
     * requires. On failure a message is shown and the screen closes.
     */
    fun createScene(voiceData: VoiceData) {
        val sceneModel = MeshSceneV2Api.getInstance().createScene(
            getString(voiceData.nameId), voiceData.id
        )
        if (sceneModel != null) {
            RoomApi.getInstance().roomSetSceneCur(roomId, sceneModel.sceneId)
            goActivity(
                ConfigureSceneActivity::class.java,
                true,
                AcExtra<String, Any>("KEY_DATA1", roomId),
                AcExtra<String, Any>("KEY_DATA2", sceneModel.sceneId)
            )
        } else {
            snackBarInfo(getString(R.string.text_create_scene_fail))
            finish()
        }
    }

    /**
     * Treats each address in the room's sceneBindList as a scene id and compares that scene's
     * typeCode with the given one. Negative codes such as the custom -1, and rooms that cannot be
     * found, give false; bindings whose scene no longer exists are skipped.
     */
    fun isRoomHaveSceneX(roomId: Int, typeCode: Int): Boolean {
        if (typeCode < 0) {
            return false
        }
        val curRoomModelById = RoomApi.getInstance().getCurRoomModelById(roomId) ?: return false
        for (meshBindModel in curRoomModelById.sceneBindList) {
            val sceneModel =
                MeshSceneApi.instance.getSceneModelById(meshBindModel.address)
            if (sceneModel != null && sceneModel.typeCode == typeCode) {
                return true
            }
        }
        return false
    }
}

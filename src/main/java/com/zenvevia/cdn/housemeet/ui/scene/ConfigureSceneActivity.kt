/*
 * Shows and edits one scene in a room, given the room id and scene id as int extras. initView
 * checks both ids and that the scene still exists, closing the screen otherwise. It then fills the
 * name and picture either from the predefined scene table, matched by the scene's typeCode, or
 * from the scene's own name with a generic image. Each onResume rebuilds the device grid from the
 * scene's current bind list. onViewListener wires renaming, deleting and a jump to
 * RelationSceneActivity, and the rename and delete handlers look the scene up again by sceneId.
 */
package com.zenvevia.cdn.housemeet.ui.scene

import androidx.recyclerview.widget.GridLayoutManager
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.ver2.MeshSceneV2Api
import com.ixlefen.sdk.model.MeshBindModel
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.SceneBoundDeviceAdapter
import com.zenvevia.cdn.housemeet.databinding.ActivityConfigureSceneBinding
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.utils.GlideUtils

class ConfigureSceneActivity : BaseActivity<ActivityConfigureSceneBinding>() {
    /**
     * Scene id from the KEY_DATA2 extra; 0 means none was given.
     */
    var sceneId = 0
    /**
     * Room id from the KEY_DATA1 extra; -1 means none was given.
     */
    private var roomId = -1

    private var sceneBoundDeviceAdapter: SceneBoundDeviceAdapter? = null
    private var confirmMessageDialog: ConfirmMessageDialog? = null
    private var bottomEdittextDialog: BottomEdittextDialog? = null

    override fun initBind(): ActivityConfigureSceneBinding {
        return ActivityConfigureSceneBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarAct()
        if (intent.hasExtra("KEY_DATA1")) {
            roomId = intent.getIntExtra("KEY_DATA1", -1)
        }
        if (intent.hasExtra("KEY_DATA2")) {
            sceneId = intent.getIntExtra("KEY_DATA2", 0)
        }
        // A value still at its default means the extra was missing or carried that default, so
        // there is nothing to configure; returning stops the rest of setup from running on a
        // finishing activity.
        if (sceneId == 0 || roomId == -1) {
            finish()
            return
        }
        val sceneModel = MeshSceneApi.instance.getSceneModelById(sceneId)
        // A scene id the mesh scene store does not know also closes the screen.
        if (sceneModel == null) {
            finish()
            return
        }
        // A matching predefined entry supplies a localized name and image; otherwise the scene is
        // shown as custom, with its stored name and the custom picture.
        val roomSceneDataModel = RoomSceneDataModel.getSceneDataById(sceneModel.typeCode)
        if (roomSceneDataModel != null) {
            binding.itemHomeName.setEndText(getString(roomSceneDataModel.nameId))
            GlideUtils.getInstance().showImageRadius(
                binding.ivSceneImage,
                roomSceneDataModel.imageId,
                resources.getDimensionPixelSize(R.dimen.dp_10)
            )
        } else {
            binding.itemHomeName.setEndText(sceneModel.name)
            GlideUtils.getInstance().showImageRadius(
                binding.ivSceneImage,
                R.drawable.scene_customize,
                resources.getDimensionPixelSize(R.dimen.dp_10)
            )
        }
        // Dialogs are created once here and reused by the click handlers in onViewListener, which
        // reach them through safe calls.
        confirmMessageDialog = ConfirmMessageDialog(this)
        bottomEdittextDialog = BottomEdittextDialog(this)
    }

    override fun onResume() {
        super.onResume()
        // The adapter is rebuilt on every resume, so bindings changed on another screen show up
        // when the user comes back.
        initRecyclerView()
    }

    private fun initRecyclerView() {
        sceneBoundDeviceAdapter = SceneBoundDeviceAdapter(this, roomId, getDataList())
        sceneBoundDeviceAdapter?.itemClickListener = {
            if (it.bindType == 0) {
                MeshGroupApi.getInstance().getGroupByAddress(it.address)
            }
        }
        // Two columns, scrolling vertically.
        val manager = GridLayoutManager(this, 2)
        manager.orientation = GridLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = sceneBoundDeviceAdapter
    }

    /**
     * Collects the bindings the grid shows: bind type 0, 5, 6, 7 or 8, a positive address and
     * value 1. For example, a type-5 binding at address 3 with value 0 is left out, as is a type-9
     * binding of any value. Returns an empty list if the scene is gone.
     */
    private fun getDataList(): MutableList<MeshBindModel> {
        val bindDatas = arrayListOf<MeshBindModel>()
        val sceneModel = MeshSceneApi.instance.getSceneModelById(sceneId)
        if (sceneModel != null) {
            for (bindModel in sceneModel.bindList) {
                // Only bind types 0, 5, 6, 7 and 8 are listed
                if (bindModel.bindType != 0 && bindModel.bindType != 5 && bindModel.bindType != 6 && bindModel.bindType != 7 && bindModel.bindType != 8) {
                    continue
                }
                if (bindModel.address > 0 && bindModel.value == 1) {
                    bindDatas.add(bindModel)
                }
            }
        }

        return bindDatas
    }


    override fun onViewListener() {
        super.onViewListener()
        binding.titleBar.setOnEndListener {
            finish()
        }

        binding.btConfirm.setOnClickListener {
            // The scene id goes under KEY_DATA1 here, although this screen itself reads the scene
            // id from KEY_DATA2.
            val addParam1 = AcExtra<String, Any>("KEY_DATA1", sceneId)
            goActivity(RelationSceneActivity::class.java, false, addParam1)
        }


        binding.itemHomeName.setOnClickListener {
            val sceneModel = MeshSceneApi.instance.getSceneModelById(sceneId)
            if (sceneModel != null) {
                val roomSceneDataModel = RoomSceneDataModel.getSceneDataById(sceneModel.typeCode)
                // Predefined scenes keep their table name and cannot be renamed; only scenes with
                // no matching typeCode open the rename dialog, prefilled with the current name.
                if (roomSceneDataModel != null) {
                    snackBarInfo(getString(R.string.text_fix_scene_not_rename))
                } else {
                    bottomEdittextDialog?.setTitle(getString(R.string.text_scene_name))
                        ?.setTextHint(getString(R.string.text_input_scene_name))
                        ?.setDefText(sceneModel.name)
                        ?.setOnDialogListener {
                            // Empty input is refused with the hint text and no rename; otherwise
                            // the scene is renamed through the V2 API and the label is updated at
                            // once without re-reading the scene.
                            if (it.isNotEmpty()) {
                                MeshSceneV2Api.getInstance().renameSceneById(sceneId, it)
                                binding.itemHomeName.setEndText(it)
                            } else {
                                snackBarInfo(getString(R.string.text_input_scene_name))
                            }
                        }?.showDialog()
                }
            }
        }

        binding.itemDelete.setOnClickListener {
            // Deleting needs confirmation. On yes the scene is removed from the mesh scene store,
            // then deleteCurRoomModelDevice is called with 2 and the scene id, and the screen
            // closes because its scene is gone.
            confirmMessageDialog?.setOnlyMessage(getString(R.string.text_confirm_delete_scene))
                ?.setOnDialogListener {
                    if (it) {
                        MeshSceneApi.instance.deleteScene(sceneId)
                        RoomApi.getInstance().deleteCurRoomModelDevice(2, sceneId)
                        finish()
                    }
                }?.showDialog()
        }
    }
}

/*
 * Manages the rooms of one family. The user can add rooms through AddRoomActivity, and can rename,
 * delete and drag-reorder them before uploading the list. Each edit goes through RoomApi first,
 * and the adapter is then refreshed from the data getter, which reads the family's rooms again
 * from FamilyDataUtils. The title bar's end button switches the adapter in and out of sort mode.
 * Save sends the adapter's dataList to HttpFamilyUtils.syncFamilyRoomById and closes the screen
 * only on success. All adapter listeners are attached only if initRecyclerView has already run.
 */
package com.zenvevia.cdn.housemeet.ui.room

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.room.RoomMgtAdapter
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.databinding.ActivityRoomMgtBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.datautils.httputils.HttpFamilyUtils
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog

class RoomMgtActivity : BaseActivity<ActivityRoomMgtBinding>() {


    private var addRoomLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Runs when AddRoomActivity returns. On RESULT_OK that activity has already stored the room,
     * so re-reading data is enough to show it. Cancelled results leave the list unchanged.
     */
    private val activityResultCallback = ActivityResultCallback<ActivityResult?> { result: ActivityResult? ->
        if (result != null && result.resultCode == RESULT_OK) {
            roomMgtAdapter?.updateData(data)
        }
    }
    private var bottomEdittextDialog: BottomEdittextDialog? = null
    private var configMessageDialog: ConfirmMessageDialog? = null
    var familyId: Int = 0
    var roundProcessDialog: RoundProcessDialog? = null
    var roomMgtAdapter: RoomMgtAdapter? = null

    override fun initBind(): ActivityRoomMgtBinding {
        return ActivityRoomMgtBinding.inflate(
            layoutInflater
        )
    }


    override fun initView() {
        initBarAct()
        //获取传过来的ID
        if (intent.hasExtra("KEY_DATA1")) familyId =
            intent.getIntExtra("KEY_DATA1", 0)
        // A family id of 0 means no usable extra. Closing here leaves the adapter, launcher and
        // dialogs null, so the later ?. calls do nothing.
        if (familyId == 0) {
            finish()
            return
        }
        initRecyclerView(data)

        // AndroidX accepts this registration only before the activity reaches STARTED, so initView
        // has to keep running during creation.
        addRoomLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), activityResultCallback
        )
        roundProcessDialog = RoundProcessDialog(this)
        bottomEdittextDialog = BottomEdittextDialog(this)
        configMessageDialog = ConfirmMessageDialog(this)
    }

    /**
     * This value is recomputed on every access. An unknown family, or a family whose room list is
     * null, yields a new empty list, and changes made to that list are stored nowhere.
     */
    val data: MutableList<RoomModel>
        get() {
            val familyBeanById = FamilyDataUtils.getFamilyBeanById(familyId)
            val list = familyBeanById?.roomModelList
            if (list != null) return list
            return mutableListOf()
        }

    private fun initRecyclerView(l: MutableList<RoomModel>) {
        roomMgtAdapter = RoomMgtAdapter(this, l)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = roomMgtAdapter
        roomMgtAdapter?.setRoomTouchHelper(binding.recyclerView, roomMgtAdapter!!)
        // Called after the adapter is set up, so the title matches the adapter's initial sort
        // state.
        upTitleEndImage()
    }


    override fun onViewListener() {
        binding.titleBar.setOnEndListener {
            // Sort mode is toggled first, then the title end control is updated to match the new
            // state.
            roomMgtAdapter?.changeSort()
            upTitleEndImage()
        }
        roomMgtAdapter?.addRoomListener = {
            val intent = Intent(this, AddRoomActivity::class.java)
            intent.putExtra("KEY_DATA1", familyId)
            addRoomLauncher?.launch(intent)
        }
        roomMgtAdapter?.renameRoomListener = { position, roomModel ->
            if (bottomEdittextDialog != null) {
                // The rename dialog opens prefilled with the current name. Empty input is rejected
                // with a snackbar. A valid name is stored through RoomApi, and the list is then
                // re-read rather than patched in place.
                bottomEdittextDialog?.setTitle(getString(R.string.text_rename))?.setDefText(roomModel.roomName)
                    ?.setOnDialogListener { text ->
                        if (text.isNotEmpty()) {
                            RoomApi.getInstance().renameRoom(familyId, roomModel.roomId, text)
                            roomMgtAdapter?.updateData(data)
                        } else {
                            snackBarInfo(getString(R.string.text_p_input_family_name))
                        }
                    }?.showDialog()
            }
        }
        roomMgtAdapter?.deleteRoomListener = { position, roomModel ->
            //双向绑定关系
            if (roomModel.deviceBindList.isEmpty() && roomModel.sceneBindList.isEmpty()) {
                if (configMessageDialog != null) {
                    configMessageDialog?.setOnlyMessage(getString(R.string.text_cf_delete_room))
                        ?.setOnDialogListener { b ->
                            if (b) {
                                RoomApi.getInstance().deleteRoom(familyId, roomModel.roomId)
                                roomMgtAdapter?.updateData(data)
                            }
                        }?.showDialog()
                }
            } else {
                snackBarInfo(getString(R.string.text_delete_room_devices))
            }
        }
        // The reordered list is handed directly to RoomApi.sortRoom, and the adapter is not
        // refreshed afterwards.
        roomMgtAdapter?.sortRoomListener = { l ->
            RoomApi.getInstance().sortRoom(familyId, l)
        }

        binding.btSave.setOnClickListener {
            // The progress dialog is dismissed in the callback whatever the result. A failure
            // keeps the screen and its edits open so the user can save again.
            roundProcessDialog?.showDialog(3000L)
            HttpFamilyUtils.instance.syncFamilyRoomById(
                familyId, roomMgtAdapter!!.dataList
            ) { b: Boolean ->
                roundProcessDialog?.dismissDialog()
                if (b) {
                    finish()
                } else {
                    snackBarInfo(R.string.text_operate_fail_t)
                }
            }
        }
    }

    private fun upTitleEndImage() {
        // A missing adapter makes isSort() yield null, which counts as not sorting, so the edit
        // image is shown.
        if (roomMgtAdapter?.isSort() == true) {
            binding.titleBar.setEndText(getString(R.string.text_complete))
        } else {
            binding.titleBar.setEndImage(R.mipmap.img_bian_zu)
        }

    }
}

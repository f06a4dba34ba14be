/*
 * Lets the user add a room to the family whose id arrives in the "KEY_DATA1" extra, and returns
 * RESULT_OK to the caller once the room is stored. Preset rooms from
 * RoomSceneDataModel.allRoomDataList are shown as selectable chips through FlowAdapter, and
 * tapping one copies its text into the name field. The title bar's end action then decides between
 * a preset room and a custom room, builds the RoomModel through RoomApi and saves it with
 * addOrUpdateRoom. Failures show a message in the shared ConfirmMessageDialog.
 */
package com.zenvevia.cdn.housemeet.ui.room

import android.content.Intent
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.FlowAdapter
import com.zenvevia.cdn.housemeet.bean.RoomSelectBean
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.databinding.ActivityAddRoomBinding
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog

class AddRoomActivity : BaseActivity<ActivityAddRoomBinding>() {
    private var flowAdapter: FlowAdapter? = null
    private var familyId: Int = 0
    private var confirmMessageDialog: ConfirmMessageDialog? = null

    override fun initBind(): ActivityAddRoomBinding {
        return ActivityAddRoomBinding.inflate(
            layoutInflater
        )
    }

    override fun initView() {
        initBarAct()

        // When the extra is absent, familyId keeps its default of 0, which the next check treats
        // as no family.
        if (intent.hasExtra("KEY_DATA1")) familyId =
            intent.getIntExtra("KEY_DATA1", 0)

        // Without a family there is nowhere to add the room, so the screen closes before the
        // dialog and chips are built.
        if (familyId == 0) {
            finish()
            return
        }
        confirmMessageDialog = ConfirmMessageDialog(this, true)
        initFlowLayout()
    }

    private fun initFlowLayout() {
        flowAdapter = FlowAdapter(this, binding.flowLayout)
        val list = ArrayList<RoomSelectBean>()
        // Each preset is wrapped in a RoomSelectBean so the adapter can track which chip is
        // checked.
        for (roomData in RoomSceneDataModel.allRoomDataList) {
            list.add(RoomSelectBean(roomData))
        }
        flowAdapter?.updateData(list)
    }

    override fun onViewListener() {
        super.onViewListener()
        binding.ivDelete.setOnClickListener { binding.etName.setText("") }
        // The chip listener is attached only if initFlowLayout already created flowAdapter. The
        // copied text can still be edited afterwards, which the id check below accounts for.
        flowAdapter?.onItemListener = { text ->
            binding.etName.setText(
                text
            )
        }
        binding.titleBar.setOnEndListener {
            // The name is trimmed, so a name made only of spaces counts as empty.
            val name = binding.etName.text?.trim()?.toString() ?: ""
            if (name.isEmpty()) {
                snackBarInfo(R.string.text_p_input_room_name)
                return@setOnEndListener
            }
            var roomData: RoomModel? = null
            val checkItem = flowAdapter?.getCheckItem()
            // The preset id is used only while the checked chip's localized name still equals the
            // typed name. For example, checking "Kitchen" and editing it to "Kitchen 2" gives id
            // -1, which leads to a custom room.
            val id = if (checkItem != null && (getString(checkItem.voiceData.nameId) == name)) {
                checkItem.voiceData.id
            } else {
                -1
            }
            if (id == -1) {
                roomData = RoomApi.getInstance().createRoom(
                    familyId, name
                )
            } else {
                roomData = RoomApi.getInstance().createDefRoom(id)
            }
            if (roomData != null) {
                // A false result from addOrUpdateRoom is reported as a duplicate room name.
                if (RoomApi.getInstance().addOrUpdateRoom(familyId, roomData)) {
                    setResult(RESULT_OK, Intent())
                    finish()
                } else {
                    confirmMessageDialog?.setTitleAndMessage(
                        getString(R.string.notifyTitle),
                        getString(R.string.text_have_same_name_room)
                    )?.showDialog()
                }
            } else {
                // A null result from either create call is reported as a creation failure.
                confirmMessageDialog?.setTitleAndMessage(
                    getString(R.string.notifyTitle), getString(R.string.text_create_room_fail)
                )?.showDialog()
            }
        }
    }
}

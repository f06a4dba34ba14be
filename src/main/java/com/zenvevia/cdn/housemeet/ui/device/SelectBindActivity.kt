/*
 * Lets the user choose what a wall-switch key controls, then returns that choice as the activity
 * result. For types 1 to 4 the user picks a room and then a light, curtain, temperature group or
 * scene bound to it. For type 5 the user builds a new group from a grid of room, region and name,
 * and the group is linked to the key. initView reads the type, switch address and key id from the
 * extras, finishes early when they are invalid, and builds only the views that type needs. A
 * title-bar click runs selectDevice or selectKb, which fill selectRoomId and selectAddress before
 * they are put in the result Intent.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.ver2.MeshGroupV2Api
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.SelectDevAdapter
import com.zenvevia.cdn.housemeet.adapters.SelectRoomAdapter
import com.zenvevia.cdn.housemeet.adapters.add.RoomRegionNameAdapter
import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel
import com.zenvevia.cdn.housemeet.databinding.ActivitySelectBindBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.room.AddRoomActivity
import com.zenvevia.cdn.housemeet.utils.MyUiUtils
import java.util.ArrayList

class SelectBindActivity : BaseActivity<ActivitySelectBindBinding>()  {
    private var selectType = -1//选择类型1:灯，2:窗帘，3:温湿度,4 :场景,5:开闭
    /**
     * switchAddress and keyId together identify the key whose linked group selectKb replaces;
     * keyId is used only on the type 5 path.
     */
    private var switchAddress = -1 // 开关地址
    private var keyId = 0 // 开关id
    /**
     * selectRoomId and selectAddress are reset to -1 on every confirm, then written by
     * selectDevice or selectKb before being copied into the result.
     */
    private var selectRoomId = -1 //已选择的房间Id
    private var selectAddress = -1 // 已选择的地址
    private var selectRoomAdapter: SelectRoomAdapter? = null
    private var selectDevAdapter: SelectDevAdapter? = null
    private var bottomEdittextDialog: BottomEdittextDialog? = null
    private var confirmMessageDialog: ConfirmMessageDialog? = null
    var roomRegionNameAdapter: RoomRegionNameAdapter? = null
    /**
     * Stays null when initView finishes early, because registration happens after the extras
     * check; launching through ?. then does nothing.
     */
    private var addRoomLauncher: ActivityResultLauncher<Intent>? = null
    override fun initBind(): ActivitySelectBindBinding {
        return ActivitySelectBindBinding.inflate(
            layoutInflater
        )
    }

    override fun initView() {
        initBarAct()
        if (intent.hasExtra("KEY_DATA1")) {
            //选择类型1:灯，2:窗帘，3:温湿度,4 :场景,5:开闭
            selectType = intent.getIntExtra("KEY_DATA1", -1)
        }
        if (intent.hasExtra("KEY_DATA2")) {
            switchAddress = intent.getIntExtra("KEY_DATA2", -1)
        }
        if (intent.hasExtra("KEY_DATA3")) {
            keyId = intent.getIntExtra("KEY_DATA3", 0)
        }
        // A missing type or switch address always ends the screen, while keyId 0 is fatal only for
        // type 5. For example, type 1 with keyId 0 goes on, but type 5 with keyId 0 finishes.
        if (selectType == -1 || switchAddress == -1 || (selectType == 5 && keyId == 0)) {
            finish()
            return
        }
        initTitleText()
        bottomEdittextDialog = BottomEdittextDialog(this)
        confirmMessageDialog = ConfirmMessageDialog(this)
        // Only one set of adapters is created: type 5 builds the grid adapter and leaves
        // selectRoomAdapter and selectDevAdapter null, and other types do the reverse, so the ?.
        // calls in onViewListener skip the missing side.
        if (selectType == 5) {
            binding.lrRoom.visibility = View.GONE
            binding.lrDevices.visibility = View.GONE
            binding.recyclerViewKb.visibility = View.VISIBLE
            initKbRecyclerView()
        } else {
            binding.lrRoom.visibility = View.VISIBLE
            binding.lrDevices.visibility = View.VISIBLE
            binding.recyclerViewKb.visibility = View.GONE
            initRoomRecyclerView() //房间/家庭/区域
            initDevRecyclerView() //设备/场景控制
        }
        // Only scenes use a different list label; every other type, including 5, shows the device
        // label.
        if(selectType == 4){
            binding.tvSelectName.text = getString(R.string.text_scene)
        }else{
            binding.tvSelectName.text = getString(R.string.text_device)
        }
        addRoomLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            activityResultCallback
        )
    }

    /**
     * Sets the title for types 1 to 5; any other value that passed the extras check leaves the
     * layout's title text unchanged.
     */
    private fun initTitleText(){
        when (selectType) {
            1 -> {
                binding.tvTitleStr.text = getString(R.string.text_control_light)
            }
            2 -> {
                binding.tvTitleStr.text =
                    getString(R.string.text_control_curtain)
            }
            3 -> {
                binding.tvTitleStr.text =
                    getString(R.string.text_control_temp)
            }
            4 -> {
                binding.tvTitleStr.text =
                    getString(R.string.text_control_scene)
            }
            5 -> {
                binding.tvTitleStr.text = getString(R.string.text_control_kb)
            }
        }
    }

    private fun initKbRecyclerView() {
        MyUiUtils.closeRecyclerViewDefaultAnimator(binding.recyclerViewRoom)
        // Four columns, vertical; the same GridLayoutManager is handed to the adapter and set on
        // recyclerViewKb.
        val layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        roomRegionNameAdapter = RoomRegionNameAdapter(
            this, layoutManager, binding.recyclerViewKb,
            21
        )
        binding.recyclerViewKb.layoutManager = layoutManager
        binding.recyclerViewKb.adapter = roomRegionNameAdapter
        // The ventilator name is added while no region is checked yet; the region click listener
        // removes it once a region is chosen and puts it back when the region is cleared.
        roomRegionNameAdapter?.addLampNameValue(getString(R.string.text_ventilator))
        roomRegionNameAdapter?.updateAllData()
    }

    /**
     * 房间/家庭/区域
     */
    private fun initRoomRecyclerView() {
        MyUiUtils.closeRecyclerViewDefaultAnimator(binding.recyclerViewRoom)
        // Falls back to an empty list when there is no current family, so the room grid shows
        // nothing.
        val roomList = FamilyDataUtils.getCurFamilyBean()?.roomModelList ?: ArrayList()
        selectRoomAdapter =
            SelectRoomAdapter(
                this,
                roomList
            )
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        binding.recyclerViewRoom.layoutManager =
            layoutManager
        binding.recyclerViewRoom.adapter = selectRoomAdapter
    }

    /**
     * 设备/场景控制
     */
    private fun initDevRecyclerView() {
        MyUiUtils.closeRecyclerViewDefaultAnimator(binding.recyclerViewRoom)
        selectDevAdapter = SelectDevAdapter(
            this
        )
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        binding.recyclerViewDev.layoutManager =
            layoutManager
        binding.recyclerViewDev.adapter = selectDevAdapter
    }

    override fun onViewListener() {
        super.onViewListener()
        // Refills the device list from the clicked room. Types 1 and 3 keep bindings whose mesh
        // group type is 0 or 15, type 2 keeps group type 5, and type 4 passes the room's scene
        // bindings through unchanged. An unknown room id skips the update, so the previous list
        // stays on screen.
        selectRoomAdapter?.onItemClickListener = {
            val curRoomId = selectRoomAdapter?.getSelectRoomId() ?: -1
            val model = RoomApi.getInstance().getCurRoomModelById(curRoomId)
            if (model != null) {
                when (selectType) {
                    1 -> {
                        val bindGroupAddressList = ArrayList<RoomBindModel>()
                        for (bindModel in model.deviceBindList) {
                            // Only bindings of type 0 are looked up as mesh group addresses; any
                            // other binding type never reaches the list for types 1 to 3.
                            if (bindModel.type == 0) {
                                val groupModel = MeshGroupApi.getInstance()
                                    .getGroupByAddress(bindModel.address)
                                // A binding whose address has no group in MeshGroupApi is dropped.
                                if (groupModel != null &&
                                    (groupModel.groupType == 0
                                            || groupModel.groupType == 15)
                                ) {
                                    bindGroupAddressList.add(bindModel)
                                }
                            }
                        }
                        selectDevAdapter?.updateData(bindGroupAddressList)
                    }
                    2 -> {
                        val bindGroupAddressList = ArrayList<RoomBindModel>()
                        for (bindModel in model.deviceBindList) {
                            if (bindModel.type == 0) {
                                val groupModel = MeshGroupApi.getInstance()
                                    .getGroupByAddress(bindModel.address)
                                if (groupModel != null && groupModel.groupType == 5) {
                                    bindGroupAddressList.add(bindModel)
                                }
                            }
                        }
                        selectDevAdapter?.updateData(bindGroupAddressList)
                    }
                    3 -> {
                        val bindGroupAddressList = ArrayList<RoomBindModel>()
                        for (bindModel in model.deviceBindList) {
                            if (bindModel.type == 0) {
                                val groupModel = MeshGroupApi.getInstance()
                                    .getGroupByAddress(bindModel.address)
                                if (groupModel != null &&
                                    (groupModel.groupType == 0
                                            || groupModel.groupType == 15)
                                ) {
                                    bindGroupAddressList.add(bindModel)
                                }
                            }
                        }
                        selectDevAdapter?.updateData(bindGroupAddressList)
                    }
                    4 -> {
                        //场景
                        selectDevAdapter?.updateData(model.sceneBindList)
                    }
                }
            }

        }
        // Keeps the ventilator name available only while no region is checked, so the ventilator
        // path in selectKb is only possible without a region.
        roomRegionNameAdapter?.onRegionItemClickListener = {
            if (roomRegionNameAdapter?.checkedRegion?.isEmpty() == true) {
                roomRegionNameAdapter?.addLampNameValue(getString(R.string.text_ventilator))
            } else {
                roomRegionNameAdapter?.removeLampNameValue(getString(R.string.text_ventilator))
            }
        }
        // Position 0 opens AddRoomActivity for the current family, 1 asks for a custom region, and
        // 2 asks for a custom name. Empty dialog input is ignored for both custom entries.
        roomRegionNameAdapter?.setCustomListener { position ->
            when (position) {
                1 -> {
                    bottomEdittextDialog?.setTitle(getString(R.string.text_custom_region))
                        ?.setTextHint(getString(R.string.text_input_custom_region))?.setOnDialogListener {
                            if (it.isNotEmpty()) {
                                roomRegionNameAdapter?.addRegionValue(it)
                                // The new region is added and the region list is refreshed with
                                // false, the same flag the name branch below uses.
                                roomRegionNameAdapter?.updateRegionData(false)
                            }
                        }?.showDialog()
                }
                0 -> {
                    val intent = Intent(this, AddRoomActivity::class.java)
                    // The result comes back through activityResultCallback, which reloads the
                    // grid.
                    intent.putExtra("KEY_DATA1", FamilyDataUtils.getCurFamilyId())
                    addRoomLauncher?.launch(intent)
                }
                2 -> {
                    bottomEdittextDialog?.setTitle(getString(R.string.text_custom_name))
                        ?.setTextHint(getString(R.string.text_input_custom_name))
                        ?.setOnDialogListener {
                            if (it.isNotEmpty()) {
                                // A custom name equal to the ventilator string is refused, because
                                // selectKb treats that exact name as the special ventilator path.
                                if (it == getString(R.string.text_ventilator)) {
                                    snackBarInfo(getString(R.string.text_cus_name_not_available))
                                } else {
                                    roomRegionNameAdapter?.addLampNameValue(it)
                                    roomRegionNameAdapter?.updateLampNameData(false)
                                }
                            }
                        }?.showDialog()
                }
            }
        }
        // The title bar acts as the confirm button, and the screen closes only when the chosen
        // validation returns true.
        binding.titleBar.setOnClickListener {
            selectRoomId = -1
            selectAddress = -1
            val selectBindResult = if (selectType == 5) {
                selectKb()
            } else {
                selectDevice()
            }
            if (selectBindResult) {
                val intent = Intent()
                // The caller receives the room id, the group or scene address, and the original
                // type.
                intent.putExtra("KEY_ROOM_ID", selectRoomId)
                intent.putExtra("KEY_ADDRESS", selectAddress)
                intent.putExtra("KEY_DATA1", selectType)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Requires a checked room and a checked name, and the room's voiceDataId becomes selectRoomId.
     * A matching name takes the ventilator path; any other name takes the room, name and region
     * lookup path. Returns false when the grid adapter was never created.
     */
    private fun selectKb(): Boolean {
        roomRegionNameAdapter?.let { adapter ->
            if (adapter.checkedRoom.isEmpty()) {
                snackBarInfo(getString(R.string.text_please_select_room))
                return false
            } else {
                selectRoomId = adapter.checkedRoom.voiceDataId
            }
            if (adapter.checkedLampName.isEmpty()) {
                snackBarInfo(getString(R.string.text_please_select_name))
                return false
            }
            //创建新组
            if(adapter.checkedLampName.nameString == getString(R.string.text_ventilator)) {
                // The key's old linked group is removed before creation is tried, so if creation
                // returns null the key is left with no linked group.
                deleteKeyLinkGroup()
                val autoAssignParentOrSon = if(RoomApi.getInstance().isCurRoomHaveKbGroup(selectRoomId)){
                    -1
                }else{
                    0
                }
                val lightGroupModel = MeshGroupV2Api.getInstance().createGroupByType(autoAssignParentOrSon, -1,getString(R.string.text_ventilator), 16)
                if(lightGroupModel != null){
                    LOGUtils.d("selectKb == 绑定开闭 创建新组:${lightGroupModel.address} selectRoomId:$selectRoomId")
                    // The new group is linked to this switch key, and its address is added to the
                    // room as a binding of type 0.
                    MeshGroupApi.getInstance().setLinkedGroup(
                        lightGroupModel.address,lightGroupModel.groupType, switchAddress, keyId,
                        lightGroupModel.devPid,lightGroupModel.devSid)
                    //添加到房间设备里面
                    RoomApi.getInstance().roomSetDevCurByBindType(
                        selectRoomId,
                        lightGroupModel.address,
                        0
                    )
                    selectAddress = lightGroupModel.address
                }else{
                    selectAddress = -1
                    snackBarInfo(getString(R.string.text_not_add_dev_limt))
                    return false
                }
            }else{
                //查找组
                val curLightGroupModel = RoomApi.getInstance().getCurLightGroupByRoomIdAndXY(selectRoomId,
                    adapter.checkedLampName.voiceDataId, adapter.checkedRegion.voiceDataId)
                //已经存在该组
                if(curLightGroupModel !=null && curLightGroupModel.groupType != 15 ){
                    //设备组冲突 弹出提示
                    confirmMessageDialog?.setOnlyMessage(getString(R.string.text_create_kb_group_conflict_msg))?.showDialog()
                    // An existing group in this room with the same name and region blocks the bind
                    // unless its type is 15; only a dialog is shown, and no data is changed.
                    return false
                }else{
                    // Reached when no group matches or the match is already type 15. The key's old
                    // group is deleted and a new type 15 group is created, named as the region
                    // name followed by the lamp name.
                    deleteKeyLinkGroup()
                    val lightGroupModel = MeshGroupV2Api.getInstance().createGroupByType(adapter.checkedLampName.voiceDataId, adapter.checkedRegion.voiceDataId,
                        adapter.checkedRegion.getName(21) + adapter.checkedLampName.getName(21), 15)
                    // A null group shows a snackbar and fails the confirm, with selectAddress
                    // reset to -1.
                    if(lightGroupModel == null){
                        selectAddress = -1
                        snackBarInfo(getString(R.string.text_not_add_dev_limt))
                        return false
                    }else{
                        LOGUtils.d("selectKb == 绑定开闭 创建新组:${lightGroupModel.address} selectRoomId:$selectRoomId")
                        MeshGroupApi.getInstance().setLinkedGroup(
                            lightGroupModel.address,lightGroupModel.groupType, switchAddress, keyId,
                            lightGroupModel.devPid,lightGroupModel.devSid)
                        //添加到房间设备里面
                        RoomApi.getInstance().roomSetDevCurByBindType(
                            selectRoomId,
                            lightGroupModel.address,
                            0
                        )
                        selectAddress = lightGroupModel.address
                    }
                }
            }
            // On success selectAddress holds the new group's address, and the room now holds it as
            // a binding of type 0.
            return true
        }
        return false
    }

    /**
     * 删除开关关联的组: the key's old linked group leaves the mesh data and every room. Called only
     * once the new group is going ahead.
     */
    private fun deleteKeyLinkGroup() {
        // Null means the key had no linked group, so nothing is removed from any room.
        val curDeleteGroupModel = MeshGroupV2Api.getInstance().deleteSwitchKeyLinkGroup(switchAddress, keyId)
        if(curDeleteGroupModel != null){
            // Removes the deleted group's address from room data as a binding of type 0, the same
            // binding type selectKb uses when it adds a group.
            RoomApi.getInstance().deleteCurRoomModelDevice(0,curDeleteGroupModel.address)
            LOGUtils.d("selectKb == 绑定开闭 删除组:${curDeleteGroupModel.address} selectRoomId:$selectRoomId")
        }
    }

    /**
     * Reads the current selections from both adapters, falling back to -1 when an adapter is
     * missing. The room must exist in RoomApi. Types 1, 2, 3 and 5 then need a mesh group at
     * selectAddress, type 4 needs a scene with that id, and any other type always fails with the
     * device prompt.
     */
    private fun selectDevice(): Boolean {
        selectRoomId = selectRoomAdapter?.getSelectRoomId() ?: -1
        selectAddress = selectDevAdapter?.selectAddress ?: -1
        // An unknown or unselected room id stops here with the room prompt, before the address is
        // checked.
        val roomModel = RoomApi.getInstance().getCurRoomModelById(selectRoomId)
        if (roomModel == null) {
            snackBarInfo(getString(R.string.text_please_select_room))
            return false
        } else {
            when (selectType) {
                1, 2, 3, 5 -> {
                    val meshGroupModel = MeshGroupApi.getInstance().getGroupByAddress(selectAddress)
                    if (meshGroupModel == null) {
                        snackBarInfo(getString(R.string.text_please_select_device))
                        return false
                    }
                }
                4 -> {
                    val sceneModel = MeshSceneApi.instance.getSceneModelById(selectAddress)
                    if (sceneModel == null) {
                        snackBarInfo(getString(R.string.text_please_select_scene))
                        return false
                    }
                }
                else -> {
                    snackBarInfo(getString(R.string.text_please_select_device))
                    return false
                }
            }
        }
        return true
    }

    /**
     * Created as a property initializer, so it already exists when initView registers the
     * launcher. An OK result reloads every list in the grid adapter, which only exists on the type
     * 5 screen; the room list for other types is not reloaded.
     */
    private val activityResultCallback =
        ActivityResultCallback<ActivityResult> { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                roomRegionNameAdapter?.updateAllData()
            }
        }
}

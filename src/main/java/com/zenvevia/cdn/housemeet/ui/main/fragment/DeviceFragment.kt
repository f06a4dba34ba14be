/*
 * Shows the home screen's rooms as tabs with a device list per room, and acts on the list items. A
 * tap asks for Bluetooth permission and then opens the page for the item's type. A long press
 * stores the item and its room in fields and opens a bottom menu, so the menu and delete-confirm
 * listeners must always run after that press. They read those fields to start a move, or to delete
 * a group or node. Group deletion finishes on a one-second main-thread timer, while node deletion
 * finishes through the presenter's onOutNetworkSuccess and onOutNetworkFail callbacks, with
 * isForceDelete carried between the steps.
 */
package com.zenvevia.cdn.housemeet.ui.main.fragment

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshLogin
import com.base.mesh.api.model.NodeInfo
import com.ixlefen.sdk.api.MeshApi
import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSwitchApi
import com.ixlefen.sdk.api.ver2.MeshCardV2Api
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.api.ver2.MeshGroupV2Api
import com.ixlefen.sdk.api.ver2.MeshSensorV2Api
import com.ixlefen.sdk.api.ver2.MeshSwitchV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.hjq.permissions.OnPermissionCallback
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.home.ListAdapterClickListener
import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel
import com.zenvevia.cdn.housemeet.databinding.FragmentDeviceBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.presenter.MeshNetworkPresenter
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceNetworkBean
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceRecordData
import com.zenvevia.cdn.housemeet.presenter.views.MeshNetworkView
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.device.InsertCardActivity
import com.zenvevia.cdn.housemeet.ui.device.LightAndCurtainGroupActivity
import com.zenvevia.cdn.housemeet.ui.device.MoveActivity
import com.zenvevia.cdn.housemeet.ui.device.SwitchActivity
import com.zenvevia.cdn.housemeet.ui.device.VoiceActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomKbAndVenSetDialog
import com.zenvevia.cdn.housemeet.ui.dialog.BottomMenuDialog
import com.zenvevia.cdn.housemeet.ui.dialog.DeleteConfirmMenuDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.utils.MyPermissionUtils
import com.zenvevia.cdn.housemeet.utils.SnackBarUtils
import com.telink.ble.mesh.entity.AdvertisingDevice

/**
 * Implements MeshNetworkView so the presenter created in initView reports out-of-network results
 * back to this fragment.
 */
class DeviceFragment : BaseHomeFragment<FragmentDeviceBinding>(), MeshNetworkView {

    private val tag = "DeviceFragment"

    /**
     * Bound to the main looper, so deleteRunnable and its dialog and view updates run on the UI
     * thread; onDestroy clears every pending post.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var bottomMenuDialog: BottomMenuDialog? = null
    private var bottomKbAndVenSetDialog: BottomKbAndVenSetDialog? = null
    private var deleteConfirmMenuDialog: DeleteConfirmMenuDialog? = null

    private var loadingDialog: RoundProcessDialog? = null

    /**
     * Set only by an allowed long press and never cleared, so the menu and delete-confirm
     * listeners always act on the most recent long-pressed item.
     */
    private var longClickRoomBindModel: RoomBindModel? = null
    private var longClickRoomId = -1

    /**
     * Written by deleteGroupCmd and reset by removeGroupData; nothing else in this class reads it.
     */
    private var isRemoveGroupSend = false
    /**
     * Carries the chosen delete mode from the confirm dialog to onOutNetworkFail, which drops
     * local data after a failed kick-out only when this is true.
     */
    private var isForceDelete = false

    private var presenter: MeshNetworkPresenter? = null

    override fun initBind(inflater: LayoutInflater, container: ViewGroup?): FragmentDeviceBinding {
        return FragmentDeviceBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Builds the room tabs and pages for devices rather than scenes; roomViewPage2Adapter,
        // used in onViewLister, is expected to exist after this call.
        iniTabLayoutAndViewPager2(
            binding.viewPager2,
            binding.tabLayout,
            isScene = false
        )
        // The dialogs are only created when a context is available; otherwise they stay null and
        // every later ?. call on them does nothing.
        getCtx()?.let {
            bottomMenuDialog = BottomMenuDialog(it)
                .setShowRename(false)
            bottomKbAndVenSetDialog = BottomKbAndVenSetDialog(it)
            deleteConfirmMenuDialog = DeleteConfirmMenuDialog(it)
            loadingDialog = RoundProcessDialog(it)
        }

        getAct()?.let {
            // Created only when an activity is attached; with no presenter, kickOutNodeDevice
            // shows its loading dialog but sends no kick-out request.
            presenter = MeshNetworkPresenter(false, true, false, it, this)
        }
    }

    override fun onViewLister() {
        super.onViewLister()

        roomViewPage2Adapter?.setListAdapterClickListener(object : ListAdapterClickListener {

            override fun onItemClickListener(roomId: Int, roomBindModel: RoomBindModel) {
                getAct()?.let {
                    // Taps are gated behind the Bluetooth permission request; the item's page
                    // opens only from onGranted, and a denial shows a snackbar instead.
                    MyPermissionUtils.requestBlePermission(it, object : OnPermissionCallback {
                        override fun onDenied(
                            permissions: List<String>,
                            doNotAskAgain: Boolean
                        ) {
                            super.onDenied(permissions, doNotAskAgain)
                            SnackBarUtils.getInstance().snackInfo(
                                binding.root,
                                R.string.permission_denied_text
                            )
                        }

                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            // onGranted forwards without checking allGranted, so a partial grant
                            // still opens the item.
                            setOnItemClickListener(roomId, roomBindModel)
                        }
                    })
                }
            }

            override fun onItemLongClickListener(roomId: Int, roomBindModel: RoomBindModel) {
                super.onItemLongClickListener(roomId, roomBindModel)
                setOnItemLongClickListener(roomId, roomBindModel)
            }
        })
        setBottomMenuDialogListener()
        setDeleteConfirmMenuDialogListener()
    }

    /**
     * 点击列表项
     * @param roomId 房间id
     * @param roomBindModel 列表项数据
     */
    private fun setOnItemClickListener(roomId: Int, roomBindModel: RoomBindModel) {
        // Item types handled here are 0 for a group, 1 for a switch, 4 for a card and 3 for voice;
        // any other type, such as 5, does nothing on tap.
        when (roomBindModel.type) {

            //组控制列表项
            0 -> {
                //根据roomId获取对应的房间数据
                val roomModel = RoomApi.getInstance().getCurRoomModelById(roomId)
                //根据地址获取对应的组数据
                val groupModel = MeshGroupApi.getInstance()
                    .getGroupByAddress(roomBindModel.address)
                // If either the room or the group can no longer be found locally, the tap is
                // silently ignored.
                if (groupModel != null && roomModel != null) {
                    when (groupModel.groupType) {

                        // These group types open the group page with the group address and room
                        // id; group types not listed in this when do nothing.
                        0, 5, 17 -> {
                            goActivity(
                                LightAndCurtainGroupActivity::class.java,
                                isFinish = false,
                                AcExtra("KEY_DATA1", groupModel.address),
                                AcExtra("KEY_DATA2", roomId)
                            )
                        }

                        // Type 15 and type 16 groups are switched from the bottom dialog rather
                        // than a page; the two branches differ only in the third argument, true
                        // here and false for 16, passed to setKbAndVerGroupOnOff.
                        15 -> {
                            bottomKbAndVenSetDialog?.setDeviceName(
                                MyDataUtils.getGroupName(
                                    groupModel
                                )
                            )
                                ?.setOnOff(if (groupModel.isOnOff == 1) true else false)
                                ?.setOnCheckedChangeListener { isOn ->
                                    MeshCommandV2Api.getInstance().setKbAndVerGroupOnOff(roomId
                                        ,groupModel.address,true,isOn)
                                }?.showDialog()
                        }

                        16 -> {
                            bottomKbAndVenSetDialog?.setDeviceName(
                                MyDataUtils.getGroupName(
                                    groupModel
                                )
                            )
                                ?.setOnOff(if (groupModel.isOnOff == 1) true else false)
                                ?.setOnCheckedChangeListener { isOn ->
                                    MeshCommandV2Api.getInstance().setKbAndVerGroupOnOff(roomId
                                        ,groupModel.address,false,isOn)
                                }?.showDialog()
                        }

                    }
                }
            }

            //开关
            1 -> {
                //获取对应的开关设备数据
                val switchModel = MeshSwitchApi.getInstance()
                    .getMeshSwitchModelByAddress(roomBindModel.address)
                //devSid为132、133、141的开关不进入开关页面
                if (switchModel != null && switchModel.devSid != 132 && switchModel.devSid != 133 && switchModel.devSid != 141) {
                    // Only the switch address is passed; SwitchActivity looks the switch up
                    // itself.
                    goActivity(
                        SwitchActivity::class.java,
                        isFinish = false,
                        AcExtra("KEY_DATA1", roomBindModel.address)
                    )
                }
            }

            //插卡取电
            4 -> {
                goActivity(
                    InsertCardActivity::class.java,
                    isFinish = false,
                    AcExtra("KEY_DATA1", roomBindModel.address)
                )
            }

            //语音
            3 -> {
                goActivity(
                    VoiceActivity::class.java,
                    isFinish = false,
                    AcExtra("KEY_DATA1", roomBindModel.address),
                    AcExtra("KEY_DATA2", roomId)
                )
            }

            else -> {}
        }
    }

    /**
     * 点击列表项长按,弹出最下面的菜单
     * @param roomId 房间id
     * @param roomBindModel 列表项数据
     */
    private fun setOnItemLongClickListener(roomId: Int, roomBindModel: RoomBindModel) {
        // When the current family cannot be edited, the menu stays closed and the stored item and
        // room are left unchanged.
        if (!FamilyDataUtils.isCurFamilyCanEdit()) {
            return
        }

        // Stored for setBottomMenuDialogListener and setDeleteConfirmMenuDialogListener, which run
        // later from dialog buttons and take no arguments.
        longClickRoomBindModel = roomBindModel
        longClickRoomId = roomId

        val isShowMove: Boolean
        if (roomBindModel.type == 0) {
            //组类型为15、16、17时不显示移动
            val groupModel = MeshGroupApi.getInstance()
                .getGroupByAddress(roomBindModel.address)
            // Example: a group of type 16 gives false and hides Move; a group address with no
            // local group model gives true; any non-group item always gets true.
            isShowMove = groupModel == null
                    || (groupModel.groupType != 15
                    && groupModel.groupType != 16
                    && groupModel.groupType != 17)
        } else {
            isShowMove = true
        }
        //弹出底部的提示框
        bottomMenuDialog?.setShowMove(isShowMove)
            ?.showDialog()
    }

    /**
     * 设置 `BottomMenuDialog` 对话框的事件监听器。
     *
     * 在该方法中，设置了对话框按钮点击事件的监听器，并在按钮点击时根据不同的按钮执行相应的操作。
     */
    private fun setBottomMenuDialogListener() {
        // Button 0 starts a move and button 2 opens the delete confirmation; any other position is
        // ignored here, and rename was hidden in initView.
        bottomMenuDialog?.setOnDialogListener { posBtn ->
            //获取当前点击的房间设备数据
            val model = longClickRoomBindModel
            when (posBtn) {
                0 -> {//移动设备

                    //判断是不是为null,正确的就去赋值
                    model?.let { roomBindModel ->

                        //需要把绑定设备的address集合转成IntArray传过去
                        val list = ArrayList<Int>()
                        //判断当前长按的列表item是不是为组
                        var groupId = -1
                        if (roomBindModel.type == 0) {
                            groupId = roomBindModel.address
                            //根据地址获取对应的组数据
                            val groupModel = MeshGroupApi.getInstance()
                                .getGroupByAddress(groupId)
                            // The login check runs only when the group has nodes; an empty group
                            // skips it and moves with an empty address array. A group missing from
                            // local data also moves with an empty array and the group address as
                            // groupId.
                            if (groupModel != null) {

                                //判断组里面的设备是不是大于0
                                if (groupModel.nodeList.isNotEmpty()) {
                                    //判断当前SDK有没有登录状态,登录状态才能进行下一步移动
                                    if (!MeshLogin.getInstance().isLogin()) {
                                        SnackBarUtils.getInstance().snackInfo(
                                            binding.root,
                                            R.string.text_device_disconnect
                                        )
                                        // Leaves only this dialog callback; MoveActivity is not
                                        // opened.
                                        return@setOnDialogListener
                                    }
                                }

                                for (nodeModel in groupModel.nodeList) {
                                    //组中设备的地址集合传过去
                                    list.add(nodeModel.address)
                                }
                            }
                        } else {//判断设备类型,获取地址
                            // Among non-group items, only type 3 needs an active mesh login before
                            // moving; other types move offline.
                            if (roomBindModel.type == 3) {
                                //判断当前SDK有没有登录状态,登录状态才能进行下一步移动
                                if (!MeshLogin.getInstance().isLogin()) {
                                    SnackBarUtils.getInstance().snackInfo(
                                        binding.root,
                                        R.string.text_device_disconnect
                                    )
                                    return@setOnDialogListener
                                }
                            }
                            list.add(roomBindModel.address)
                        }

                        //把设备类型和对应的数据传过去
                        val deviceType = MyDataUtils.getDeviceTypeByRoomBindModel(longClickRoomBindModel)
                        // KEY_DATA5 carries every address to move: the group's node addresses, or
                        // the single device address.
                        goActivity(
                            MoveActivity::class.java,
                            isFinish = false,
                            AcExtra("KEY_DATA1", deviceType),
                            AcExtra("KEY_DATA2", groupId),
                            AcExtra("KEY_DATA3", longClickRoomId),
                            AcExtra("KEY_DATA4", true),
                            AcExtra("KEY_DATA5", list.toIntArray())
                        )
                    }

                }

                2 -> {//移除设备
                    deleteConfirmMenuDialog?.showDialog()
                }
            }
        }
    }

    /**
     * 设置删除确认对话框的按钮点击事件监听器。
     * 根据按钮的不同触发相应的删除操作。
     */
    private fun setDeleteConfirmMenuDialogListener() {
        // 为删除确认对话框设置按钮点击事件监听器
        deleteConfirmMenuDialog?.setOnDialogListener { btn ->
            // 获取当前被长按的房间绑定模型
            val roomBindModel = longClickRoomBindModel

            // Button 0 is a normal delete and button 1 a forced delete; both send group items
            // (type 0) to deleteGroupCmd and all other items to kickOutNodeDevice.
            when (btn) {
                // 点击了“不强制删除”按钮
                0 -> {
                    roomBindModel?.let { roomBindModel ->
                        // 根据房间绑定模型的类型执行不同的删除操作
                        if (roomBindModel.type == 0) {
                            deleteGroupCmd(false, roomBindModel)
                        } else {
                            kickOutNodeDevice(false, roomBindModel)
                        }
                    } ?: LOGUtils.e(tag + " Error! longClickRoomBindModel == null")
                }

                // 点击了“强制删除”按钮
                1 -> {
                    roomBindModel?.let {
                        // 根据房间绑定模型的类型执行不同的删除操作
                        if (it.type == 0) {
                            deleteGroupCmd(true, it)
                        } else {
                            kickOutNodeDevice(true, it)
                        }
                    } ?: LOGUtils.e(tag + " Error! longClickRoomBindModel == null")
                }
            }
        }
    }

    /**
     * 删除组命令，发送移除组的指令给设备。
     * @param forceDelete 是否强制删除，true为强制删除，false为非强制删除。
     * @param roomBindModel 房间绑定模型，用于获取组的地址。
     */
    private fun deleteGroupCmd(forceDelete: Boolean, roomBindModel: RoomBindModel) {
        // 设置强制删除标志
        isForceDelete = forceDelete
        // 移除组命令是否已发送的标志
        isRemoveGroupSend = false

        // 根据房间绑定模型的地址获取组模型
        val groupModel = MeshGroupApi.getInstance().getGroupByAddress(roomBindModel.address)

        // In the forced path the result of removeGroup is ignored and local data is always dropped
        // after one second. In the normal path the timer starts only if the command was sent. The
        // six-second loading timeout is longer than the one-second delay, so deleteRunnable
        // normally closes the dialog first.
        groupModel?.let {
            // 如果是强制删除
            if (forceDelete) {
                // 显示加载对话框
                loadingDialog?.showDialog(6000L)
                // 发送移除组命令给设备
                MeshCommandApi.getInstance().removeGroup(it.address, 1, groupModel.groupType)
                // 一秒后删除组数据
                handler.postDelayed(deleteRunnable, 1000)
            } else {
                // 向设备发送移除组命令
                isRemoveGroupSend =
                    MeshCommandApi.getInstance().removeGroup(it.address, 1, groupModel.groupType)
                // 如果命令发送成功，显示加载对话框并设置延迟任务
                if (isRemoveGroupSend) {
                    // Shown only after a send succeeds, so a failed send shows the snackbar
                    // without a loading dialog.
                    loadingDialog?.showDialog(6000L)
                    handler.postDelayed(deleteRunnable, 1000)
                } else {
                    // 如果命令发送失败，显示设备断开连接的提示
                    SnackBarUtils.getInstance()
                        .snackInfo(binding.root, getString(R.string.text_device_disconnect))
                }
            }
        } ?: run {
            // 如果未找到组模型，记录错误日志并移除组数据
            LOGUtils.e(tag + " deleteGroup() error! groupModel == null")
            // A group missing from mesh data is still removed from local and room data right away,
            // with no command and no delay.
            removeGroupData()
        }
    }

    /**
     * Removes a single device from the mesh through the presenter, or drops it locally at once if
     * the SDK has no node for its address.
     */
    private fun kickOutNodeDevice(forceDelete: Boolean, roomBindModel: RoomBindModel) {
        isForceDelete = forceDelete
        val nodeInfo = MeshApi.getInstance().getNodeInfoByAddress(roomBindModel.address)
        nodeInfo?.let { model ->
            loadingDialog?.showDialog(30000) {
                if (forceDelete) {
                    removeDeviceData()
                }
            }
            // The result arrives later in onOutNetworkSuccess or onOutNetworkFail; both close this
            // dialog.
            presenter?.startOutNetwork(model, forceDelete)
        } ?: let {
            // Without a matching node, local records are cleared whether or not the delete was
            // forced.
            removeDeviceData()
            LOGUtils.e(tag + " kickOutNodeDevice() error! nodeInfo == null")
        }
    }

    /**
     * 移除组数据。
     */
    private fun removeGroupData() {
        // Uses the long-pressed item stored in the field, not a parameter, so it must run before
        // another long press replaces that item.
        longClickRoomBindModel?.let {
            // 判断是否为组模型
            if (it.type == 0) {
                // 删除组，获取组中设备的地址
                val deviceAddressList =
                    MeshGroupV2Api.getInstance().deleteGroupAndBinds(it.address)
                // deleteGroupAndBinds returns the addresses linked to the group; the group's own
                // address is added once if missing. Example: a result of [3, 4] for group 49152
                // becomes [3, 4, 49152] before the room cleanup.
                if (deviceAddressList.contains(it.address).not()) {
                    deviceAddressList.add(it.address)
                }
                // 从房间模型中删除组中的设备
                RoomApi.getInstance()
                    .deleteCurRoomModelDevice(0, deviceAddressList)

                // Refreshes the current room page after the local lists change.
                updateViewPage2Cur()
            } else {
                LOGUtils.e("$tag removeGroupData() error! null")
            }
        } ?: let { LOGUtils.e("$tag removeGroupData() error! null") }

        // 重置相关标志
        isRemoveGroupSend = false
        // Both flags are reset on every path, including the error paths, so the next delete starts
        // clean.
        isForceDelete = false
    }

    /**
     * Removes the long-pressed device from its own SDK store and from the room lists; the when
     * picks the store by item type.
     */
    private fun removeDeviceData() {
        longClickRoomBindModel?.let { model ->
            LOGUtils.d(tag + " removeDeviceData ==> type:" + model.type)
            // Type 0 has no branch here because groups are removed by removeGroupData; an
            // unmatched type only logs and changes nothing.
            when(model.type){
                5 -> {
                    // 移除传感器
                    MeshSensorV2Api.getInstance().removeSensorModel(model.address)

                    // 更新房间视图
                    RoomApi.getInstance().deleteCurRoomModelDevice(
                        5,
                        model.address
                    )

                    updateViewPage2Cur()
                }

                4 -> {
                    // 移除卡片
                    MeshCardV2Api.getInstance().removeCardModel(model.address)

                    // 更新房间视图
                    RoomApi.getInstance()
                        .deleteCurRoomModelDevice(4, model.address)

                    updateViewPage2Cur()
                }

                3 -> {
                    // 移除语音
                    MeshVoiceV2Api.getInstance().removeVoiceModel(model.address)

                    // 更新房间视图
                    RoomApi.getInstance()
                        .deleteCurRoomModelDevice(3, model.address)

                    updateViewPage2Cur()
                }

                // A switch is removed in two room updates: the addresses returned by
                // deleteMeshSwitchModel are removed under type 0, then the switch itself under
                // type 1.
                1 -> {
                    // 移除开关等
                    val deviceAddressList =
                        MeshSwitchV2Api.getInstance().deleteMeshSwitchModel(model.address)

                    // 从房间模型中删除开关关联的设备
                    RoomApi.getInstance()
                        .deleteCurRoomModelDevice(0, deviceAddressList)

                    // 删除开关设备
                    RoomApi.getInstance()
                        .deleteCurRoomModelDevice(1, model.address)

                    updateViewPage2Cur()
                }

                else -> LOGUtils.e("$tag removeGroupData() error! 未知设备类型")
            }
        } ?: let { LOGUtils.e("$tag removeGroupData() error! longClickRoomBindModel == null") }

        // 重置相关标志
        isForceDelete = false
    }

    /**
     * These overrides only pass through to the default MeshNetworkView behaviour; joining and
     * scanning are not handled by this fragment.
     */
    override fun onInNetworkSuccess(bean: DeviceNetworkBean) {
        super.onInNetworkSuccess(bean)
    }

    override fun onInNetworkSuccess(bean: List<DeviceNetworkBean>) {
        super.onInNetworkSuccess(bean)
    }

    override fun onInNetworkFail() {
        super.onInNetworkFail()
    }

    override fun onNodeInNetworkEnd(isSuccess: Boolean, sid: Int) {
        super.onNodeInNetworkEnd(isSuccess, sid)
    }

    /**
     * 在线设备删除成功回调
     */
    override fun onOutNetworkSuccess() {
        // Called when the presenter finishes a kick-out; local data is removed for both normal and
        // forced deletes.
        super.onOutNetworkSuccess()
        loadingDialog?.dismissDialog()
        removeDeviceData()
    }

    override fun onOutNetworkSuccess(bean: List<NodeInfo>) {
        super.onOutNetworkSuccess(bean)
    }

    /**
     * 在线设备删除失败回调
     */
    override fun onOutNetworkFail() {
        // After a failed kick-out, local data is dropped only when the delete was forced; a normal
        // delete keeps the device listed.
        super.onOutNetworkFail()
        loadingDialog?.dismissDialog()
        if (isForceDelete) {
            removeDeviceData()
        }
    }

    /**
     * Scan callbacks are not used by this fragment and fall through to the interface defaults.
     */
    override fun onScanDevice(device: AdvertisingDevice, bean: DeviceRecordData) {
        super.onScanDevice(device, bean)
    }

    override fun onScanTimeOut() {
        super.onScanTimeOut()
    }

    override fun onScanDeviceFail() {
        super.onScanDeviceFail()
    }

    /**
     * Posted one second after a group remove command; it closes the loading dialog and then drops
     * the group from local and room data.
     */
    private val deleteRunnable = Runnable {
        loadingDialog?.dismissDialog()
        removeGroupData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending deleteRunnable, so a group removal still waiting when
        // the fragment is destroyed never runs.
        handler.removeCallbacksAndMessages(null)
        presenter?.destroy()
    }

}

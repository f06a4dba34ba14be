/*
 * Lets the user give scanned mesh devices a room, region and lamp name, then provisions the
 * assigned devices into the mesh network. Scanned devices come either from the launching intent or
 * from a rescan through MeshNetworkPresenter, whose results arrive in the MeshNetworkView
 * callbacks below. The user picks a device in AddMagLightListAdapter and a room, region and name
 * in RoomRegionNameAdapter, and confirming writes that assignment into the device adapter and
 * pushes its position onto an undo stack. The add button sends every assigned device to the
 * presenter, and the callbacks update a progress dialog. On batch success, the results go to
 * AddDeviceDataUtils before a closing confirmation is shown.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.content.Intent
import android.graphics.Point
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.model.MeshNodeModel
import com.zenvevia.cdn.housemeet.adapters.add.AddMagLightListAdapter
import com.zenvevia.cdn.housemeet.adapters.add.RoomRegionNameAdapter
import com.zenvevia.cdn.housemeet.app.App
import com.zenvevia.cdn.housemeet.bean.AddMagLightBean
import com.zenvevia.cdn.housemeet.databinding.ActivityAddDeviceBinding
import com.zenvevia.cdn.housemeet.datautils.AddDeviceDataUtils
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.presenter.MeshNetworkPresenter
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceNetworkBean
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceRecordData
import com.zenvevia.cdn.housemeet.presenter.views.MeshNetworkView
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.ui.room.AddRoomActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.MyUiUtils
import com.telink.ble.mesh.entity.AdvertisingDevice
import java.util.concurrent.CopyOnWriteArrayList
import com.zenvevia.cdn.housemeet.R

/**
 * Receives scan and provisioning callbacks from the presenter, which is built with this activity
 * as both its context and its view.
 */
class AddMagLightActivity : BaseActivity<ActivityAddDeviceBinding>(), MeshNetworkView {
    /**
     * Used as the prefix of the log line in onInNetworkSuccess.
     */
    private val tag = "AddDeviceActivity"
    /**
     * Number of assigned devices captured when provisioning starts; it is the total shown in the
     * progress dialog.
     */
    private var addAllDeviceSize = 0
    /**
     * Number of nodes that have finished provisioning, counted whether they succeeded or failed;
     * it is reset to 0 before each provisioning run.
     */
    private var intNetworkSize = 0

    //最大添加数量
    private val maxAddDeviceSize = 12

    //扫描与入网工具
    private val presenter: MeshNetworkPresenter =
        MeshNetworkPresenter(true, false, true, this, this)

    //扫描到的设备
    private val advertisingDeviceList: MutableList<AdvertisingDevice> = mutableListOf()

    //已添加的位置，用于撤销
    private val addMagLightList = CopyOnWriteArrayList<Point>()

    //添加房间回调
    private var addRoomLauncher: ActivityResultLauncher<Intent>? = null

    //编辑框
    private var bottomEdittextDialog: BottomEdittextDialog? = null

    //进度框
    private var roundProcessDialog: RoundProcessDialog? = null

    //设备列表
    private var addMagLightListAdapter: AddMagLightListAdapter? = null

    //房间
    var roomRegionNameAdapter: RoomRegionNameAdapter? = null

    //确认框
    private var confirmMessageDialog: ConfirmMessageDialog? = null

    //消息框
    private var messageDialog: ConfirmMessageDialog? = null

    //返回结果
    private val activityResultCallback = ActivityResultCallback<ActivityResult> { result ->
        if (result?.resultCode == RESULT_OK) {
            // Reloads the room data only when AddRoomActivity returns RESULT_OK, so a newly
            // created room shows up in the grid.
            roomRegionNameAdapter?.updateAllData()
        }
    }


    override fun initBind(): ActivityAddDeviceBinding {
        return ActivityAddDeviceBinding.inflate(layoutInflater)
    }

    /**
     * Creates the dialogs and adapters that the listeners in onViewListener use. Registering the
     * result launcher here lets it be registered before the activity is started.
     */
    override fun initView() {
        initBarAct()
        binding.tvConfirm.text = getString(R.string.text_add_c_name)
        advertisingDeviceList.clear()
        //获取扫描到的设备
        if (intent.hasExtra("KEY_DATA1")) {
            // The devices handed over by the previous screen become the initial list, so no scan
            // is needed on first open.
            val devList: List<AdvertisingDevice> =
                getParcelableArrayList("KEY_DATA1", AdvertisingDevice::class.java)
            advertisingDeviceList.addAll(devList)
        }
        bottomEdittextDialog = BottomEdittextDialog(this)
        roundProcessDialog = RoundProcessDialog(this)
        confirmMessageDialog = ConfirmMessageDialog(this)
        messageDialog = ConfirmMessageDialog(this, true)
        // At this point the device adapter is still null, so addDevice is empty and the add button
        // starts disabled.
        refAddButtonEnabled()
        initDeviceRecyclerView()
        initGroupRecyclerView()
        initRefreshLayout()
        //创建添加房间侦听
        addRoomLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            activityResultCallback
        )
    }

    /**
     * Builds one bean per scanned device, keyed by its list index. Only the first bean gets its
     * first check option preselected. For example, with three devices the beans get indices 0, 1
     * and 2, and only bean 0 has checkList[0] checked. If bean 0 has an empty checkList, nothing
     * is preselected on any bean.
     */
    private fun getDeviceList(): MutableList<AddMagLightBean> {
        //给默认值
        val newList = mutableListOf<AddMagLightBean>()
        for ((i, device) in advertisingDeviceList.withIndex()) {
            if (newList.isEmpty()) {
                val addMagLightBean = AddMagLightBean(i, device)
                if (addMagLightBean.checkList.isNotEmpty()) {
                    //得到默认值
                    addMagLightBean.checkList[0].isCheck = true
                }
                newList.add(addMagLightBean)
            } else {
                newList.add(AddMagLightBean(i, device))
            }
        }
        return newList
    }

    //设备列表
    private fun initDeviceRecyclerView() {
        // The adapter receives the cap of 12 along with the initial beans.
        addMagLightListAdapter =
            AddMagLightListAdapter(this, maxAddDeviceSize, getDeviceList())
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        binding.recyclerViewDevice.layoutManager = manager
        binding.recyclerViewDevice.adapter = addMagLightListAdapter
        showDeviceListInfo()
    }


    //群组灯
    private fun initGroupRecyclerView() {
        binding.recyclerViewGroup.visibility = View.VISIBLE
        MyUiUtils.closeRecyclerViewDefaultAnimator(binding.recyclerViewGroup)
        // Room, region and name options are laid out in a four-column grid.
        val manager = GridLayoutManager(this, 4)
        manager.orientation = RecyclerView.VERTICAL
        roomRegionNameAdapter = RoomRegionNameAdapter(
            this, manager, binding.recyclerViewGroup, 22
        )
        binding.recyclerViewGroup.layoutManager = manager
        binding.recyclerViewGroup.adapter = roomRegionNameAdapter
        roomRegionNameAdapter?.updateAllData()
    }

    //显示设备列表信息
    private fun showDeviceListInfo() {
        // Shows the number of scanned devices and the number already assigned a room and name.
        binding.tvDeviceInfo.text = ConstantUtils.getString(
            R.string.text_add_device_msg,
            advertisingDeviceList.size.toString(),
            addDeviceSize.toString()
        )

    }

    override fun onViewListener() {
        //刷新
        binding.titleBar.setOnEndListener {
            // The title bar's end button triggers the same rescan as pulling the refresh layout.
            binding.refreshLayout.autoRefresh()
        }
        //添加房间、区域、名称
        roomRegionNameAdapter?.setCustomListener { type ->
            when (type) {
                // Type 0 opens room creation for the current family; the result comes back through
                // activityResultCallback.
                0 -> {
                    val intent =
                        Intent(this, AddRoomActivity::class.java)
                    intent.putExtra("KEY_DATA1", FamilyDataUtils.getCurFamilyId())
                    addRoomLauncher?.launch(intent)
                }

                // Type 1 adds a custom region. Empty input is ignored; otherwise the value is
                // added and the region list is refreshed.
                1 -> {
                    bottomEdittextDialog?.apply {
                        setTitle(getString(R.string.text_custom_region))
                            ?.setTextHint(getString(R.string.text_input_custom_region))
                            ?.setOnDialogListener {
                                if (it.isNotEmpty()) {
                                    roomRegionNameAdapter?.addRegionValue(it)
                                    roomRegionNameAdapter?.updateRegionData(false)
                                }
                            }?.showDialog()

                    }
                }

                // Type 2 adds a custom lamp name in the same way, ignoring empty input.
                2 -> {
                    bottomEdittextDialog?.apply {
                        setTitle(getString(R.string.text_custom_name))
                            ?.setTextHint(getString(R.string.text_input_custom_name))
                            ?.setOnDialogListener {
                                if (it.isNotEmpty()) {
                                    roomRegionNameAdapter?.addLampNameValue(it)
                                    roomRegionNameAdapter?.updateLampNameData(false)
                                }
                            }?.showDialog()

                    }
                }
            }
        }
        //撤销
        binding.tvRevoke.setOnClickListener {
            // Undo works as a stack: it clears only the most recent assignment at its (x, y)
            // position and resets the grid selection.
            if (addMagLightList.isNotEmpty()) {
                val lastIndex = addMagLightList.size - 1
                val point = addMagLightList[lastIndex]
                addMagLightListAdapter?.clearItemData(point.x, point.y)
                roomRegionNameAdapter?.clearCheckItem()
                addMagLightList.removeAt(lastIndex)
            }
            // The counts and button state are refreshed even when there is nothing to undo.
            showDeviceListInfo()
            refAddButtonEnabled()
        }
        //确认添加
        binding.tvConfirm.setOnClickListener {
            // The checks run in a fixed order: device, room, name, count cap, duplicate group,
            // then group limit. The first failure shows a snackbar and returns without changing
            // the undo stack.
            if (addMagLightListAdapter != null && roomRegionNameAdapter != null) {
                val checkDevice = addMagLightListAdapter!!.isCheckDevice
                val checkedRoom = roomRegionNameAdapter!!.checkedRoom
                val checkedLampName = roomRegionNameAdapter!!.checkedLampName
                if (!checkDevice) {
                    snackBarInfo(getString(R.string.text_please_select_device))
                    return@setOnClickListener
                }
                if (checkedRoom.isEmpty()) {
                    snackBarInfo(getString(R.string.text_please_select_room))
                    return@setOnClickListener
                }
                if (checkedLampName.isEmpty()) {
                    snackBarInfo(getString(R.string.text_please_select_name))
                    return@setOnClickListener
                }
                // addDeviceSize counts devices assigned before this confirm, so this check rejects
                // only when that count is already above 12.
                if (addDeviceSize > maxAddDeviceSize) {
                    snackBarInfo(
                        ConstantUtils.getString(
                            R.string.text_max_device_len_msg,
                            maxAddDeviceSize.toString()
                        )
                    )
                    return@setOnClickListener
                }
                // The region is passed to the duplicate check but is not required to be non-empty.
                if (AddDeviceDataUtils.getInstance().isHaveGroup(
                        checkedRoom,
                        roomRegionNameAdapter!!.checkedRegion,
                        checkedLampName
                    )
                ) {
                    snackBarInfo(getString(R.string.text_naming_repetition))
                    return@setOnClickListener
                }
                // Asks whether a group can be created for the devices assigned so far.
                if (!AddDeviceDataUtils.getInstance()
                        .isCreateGroup(addDevice)
                ) {
                    snackBarInfo(getString(R.string.text_not_add_dev_limt))
                    return@setOnClickListener
                }
                //设置一个设备
                val point = addMagLightListAdapter?.setCheckDevice(
                    checkedRoom,
                    roomRegionNameAdapter!!.checkedRegion,
                    checkedLampName
                )
                // The returned position is pushed only if it is not already recorded, so editing
                // the same device twice leaves one undo entry.
                point?.let {
                    if (!addMagLightList.any { it.equals(point.x, point.y) }) {
                        addMagLightList.add(it)
                    }
                }
                // Refreshes the edited row, then clears the room and name selection for the next
                // assignment.
                addMagLightListAdapter?.refreshCheckItem()
                roomRegionNameAdapter!!.clearCheckItem()
            }
            showDeviceListInfo()
            refAddButtonEnabled()
        }
        //添加入网络
        binding.btAdd.setOnClickListener {
            // Uses a snapshot of the assigned devices. An empty list does nothing, and a failed
            // group check returns without any message.
            val addDeviceList = addDevice
            if (addDeviceList.isNotEmpty()) {
                if (!AddDeviceDataUtils.getInstance()
                        .isCreateGroup(addDeviceList)
                ) {
                    return@setOnClickListener
                }
                // The counters are reset before the dialog is shown, so the first progress text
                // reads as the total and 0 done.
                addAllDeviceSize = addDeviceSize
                intNetworkSize = 0
                showDialogInNetWorkInfo()
                val advertisingDevice: MutableList<AdvertisingDevice> = mutableListOf()
                for (bean in addDeviceList) {
                    advertisingDevice.add(bean.advertisingDevice)
                }
                // Only the advertising record of each bean goes to the presenter; the assignments
                // stay in the adapter for use when provisioning finishes.
                presenter.startInNetwork(advertisingDevice, false)
            }
        }
    }


    /**
     * Only delegates to the default; per-node progress is counted in onNodeInNetworkEnd instead.
     */
    override fun onInNetworkSuccess(bean: DeviceNetworkBean) {
        super.onInNetworkSuccess(bean)
    }


    private fun showDialogInNetWorkInfo() {
        // Builds the message from the total and completed counts and passes 60000 ms to the
        // dialog.
        roundProcessDialog?.showDialog(
            ConstantUtils.getString(
                R.string.text_in_network_info,
                addAllDeviceSize.toString(),
                intNetworkSize.toString()
            ),
            60000L
        )
    }

    /**
     * 获取添加的设备
     */
    private val addDevice: MutableList<AddMagLightBean>
        get() {
            // Falls back to a new empty list when the adapter is not yet created, so callers never
            // get null.
            return addMagLightListAdapter?.allEditDevices ?: mutableListOf()
        }

    /**
     * 添加的设备数量
     */
    private val addDeviceSize: Int
        get() {
            // Recomputed from the adapter on every read instead of being cached.
            val list = addDevice
            return list.size
        }


    /**
     * 刷新添加按钮
     */
    private fun refAddButtonEnabled() {
        binding.btAdd.isEnabled = addDevice.isNotEmpty()
    }

    //刷新控件
    private fun initRefreshLayout() {
        binding.refreshLayout.apply {
            setOnRefreshListener {
                // A rescan discards the scanned list, the undo stack and the adapter rows before
                // scanning, so new results from onScanDevice start from an empty list.
                advertisingDeviceList.clear()
                addMagLightList.clear()
                refAddButtonEnabled()
                showDeviceListInfo()
                addMagLightListAdapter?.updateData(mutableListOf())
                //加载数据
                presenter.startScan(22, 6000L)
            }
        }
    }

    /**
     * Each result is appended to both the activity's list and the adapter, and the count text is
     * refreshed as devices arrive.
     */
    override fun onScanDevice(advertisingDevice: AdvertisingDevice, data: DeviceRecordData) {
        super.onScanDevice(advertisingDevice, data)
        advertisingDevice.apply {
            advertisingDeviceList.add(this)
            showDeviceListInfo()
            addMagLightListAdapter?.addItem(this)
        }
    }

    override fun onScanDeviceFail() {
        super.onScanDeviceFail()
        // Scan failure and timeout both stop the refresh indicator and redraw the list with
        // whatever was found.
        binding.refreshLayout.finishRefresh()
        addMagLightListAdapter?.notifyData()
        showDeviceListInfo()
    }

    override fun onScanTimeOut() {
        super.onScanTimeOut()
        binding.refreshLayout.finishRefresh()
        addMagLightListAdapter?.notifyData()
        showDeviceListInfo()
    }

    //入网完成
    override fun onNodeInNetworkEnd(isSuccess: Boolean, meshAddress: Int) {
        // Counts every finished node, successful or not, so for example 3 of 5 nodes done gives
        // the progress text 5 total and 3 done.
        super.onNodeInNetworkEnd(isSuccess, meshAddress)
        intNetworkSize++
        showDialogInNetWorkInfo()

    }

    /**
     * When assigned devices exist, the mesh node models are handed to AddDeviceDataUtils together
     * with the assigned beans. Its callback dismisses the progress dialog and shows the success
     * message; a positive answer closes SearchDeviceActivity and this screen.
     */
    override fun onInNetworkSuccess(deviceNetworkBeanList: List<DeviceNetworkBean>) {
        super.onInNetworkSuccess(deviceNetworkBeanList)
        val addDeviceList = addDevice
        LOGUtils.d(tag + " onInNetworkSuccess ==> size:" + deviceNetworkBeanList.size + " " + addDeviceList.size)
        refAddButtonEnabled()
        if (addDeviceList.isNotEmpty()) {
            val meshNodeModelList = mutableListOf<MeshNodeModel>()
            deviceNetworkBeanList.apply {
                for (networkBean in this) {
                    meshNodeModelList.add(networkBean.meshNodeModel)
                }
            }
            //处理添加成功
            AddDeviceDataUtils.getInstance()
                .onMagLightInNetWordEnd(
                    this,
                    addDeviceList,
                    meshNodeModelList
                ) {
                    roundProcessDialog?.dismissDialog()
                    confirmMessageDialog?.apply {
                        setOnlyMessage(
                            getString(R.string.text_in_network_sus_msg)
                        )
                            ?.setOnDialogListener {
                                if (it) {
                                    App.getInstance().finishActivity(SearchDeviceActivity::class.java)
                                    finish()
                                }
                            }?.showDialog()
                    }
                }
        } else {
            // With no assigned devices, only the progress dialog is dismissed.
            roundProcessDialog?.dismissDialog()
        }
    }


    /**
     * Closes the progress dialog and reports the failure. The assignments stay in place, so the
     * user can press add again.
     */
    override fun onInNetworkFail() {
        super.onInNetworkFail()
        roundProcessDialog?.dismissDialog()
        snackBarInfo(getString(R.string.text_in_network_fail))
    }

}

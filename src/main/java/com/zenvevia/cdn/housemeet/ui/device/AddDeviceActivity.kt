/*
 * Lets the user sort scanned mesh devices into batches, give each batch a room and naming choices,
 * and then join the batches to the network one after another. initView reads the intent extras and
 * builds a 4-column grid of devices. It then either hides the selection grid, when an existing
 * group and room both resolve, or builds one of three selection adapters according to deviceType.
 * The confirm button moves the checked devices into addDeviceList as one AddDeviceBean, and revoke
 * removes the last batch. The add button joins only the head batch; onInNetworkSuccess passes the
 * result to AddDeviceDataUtils, drops the head and starts the next batch until the queue is empty.
 * Pull-to-refresh clears all state and scans again.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager

import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.model.MeshGroupModel
import com.ixlefen.sdk.model.MeshNodeModel
import com.ixlefen.sdk.utils.BusUtils
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.add.AddDeviceListAdapter
import com.zenvevia.cdn.housemeet.adapters.add.RoomCurtainNameAdapter
import com.zenvevia.cdn.housemeet.adapters.add.RoomCustomNameAdapter
import com.zenvevia.cdn.housemeet.adapters.add.RoomRegionNameAdapter
import com.zenvevia.cdn.housemeet.app.App
import com.zenvevia.cdn.housemeet.bean.AddDevSelectBean
import com.zenvevia.cdn.housemeet.bean.AddDeviceBean
import com.zenvevia.cdn.housemeet.bean.AdvertisingDeviceBean
import com.zenvevia.cdn.housemeet.bean.event.GroupDeviceChangeEvent
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.databinding.ActivityAddDeviceBinding
import com.zenvevia.cdn.housemeet.datautils.AddDeviceDataUtils
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.RoomApi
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

/**
 * 添加设备页面
 */
class AddDeviceActivity : BaseActivity<ActivityAddDeviceBinding>(), MeshNetworkView {

    /**
     * Prefix for the LOGUtils messages written in onInNetworkSuccess.
     */
    private val tag: String = "AddDeviceActivity"

    /**最大添加设备数量*/
    private val maxAddDeviceSize: Int = 12

    /**
     * Created when the field is initialised, with this activity passed as both of its last two
     * arguments. Results come back through the MeshNetworkView overrides below: scan results
     * through onScanDevice, onScanDeviceFail and onScanTimeOut, and join results through
     * onNodeInNetworkEnd, onInNetworkSuccess and onInNetworkFail.
     */
    private val presenter: MeshNetworkPresenter =
        MeshNetworkPresenter(true, false, true, this, this)

    /**设备类型*/
    private var deviceType: Int = -1

    /**
     * Read from KEY_DATA2 and left at 0 when that extra is absent; initGroupRecyclerView uses it
     * to look up groupModel.
     */
    private var groupAddress: Int = 0
    /**
     * When this and roomModel are both non-null, the page runs in fixed-target mode: the selection
     * grid is hidden, confirm builds batches from this group's locationCode and typeCode, and
     * finish posts GroupDeviceChangeEvent.
     */
    private var groupModel: MeshGroupModel? = null

    /**
     * Read from KEY_DATA3 and left at -1 when that extra is absent; it is resolved into roomModel.
     */
    private var roomId: Int = -1
    private var roomModel: RoomModel? = null

    /**
     * Total device count over all queued batches, taken when add is pressed; it is the first
     * number in the progress dialog.
     */
    private var addAllDeviceSize: Int = 0
    /**
     * Number of node results reported by onNodeInNetworkEnd since add was pressed. It is not reset
     * between batches, so it counts across the whole run.
     */
    private var intNetworkSize: Int = 0

    /**
     * Holds the devices passed in through KEY_DATA4, then the ones appended by onScanDevice;
     * refresh clears it. Its size is the first number shown in tvDeviceInfo.
     */
    private val advertisingDeviceList: MutableList<AdvertisingDevice> = arrayListOf()

    private var addDeviceListAdapter: AddDeviceListAdapter? = null

    /**
     * Queue of confirmed batches: confirm appends to it, revoke removes the tail, and joining
     * consumes index 0. The copy-on-write list gives getAddDeviceSize a snapshot to iterate over.
     */
    private val addDeviceList: CopyOnWriteArrayList<AddDeviceBean> = CopyOnWriteArrayList()

    /**
     * initGroupRecyclerView creates at most one of these three adapters, chosen by deviceType. In
     * fixed-target mode it creates none. The ?. calls and null checks elsewhere skip the adapters
     * that were not created.
     */
    internal var roomRegionNameAdapter: RoomRegionNameAdapter? = null
    internal var roomNameAdapter: RoomCurtainNameAdapter? = null
    internal var roomCustomNameAdapter: RoomCustomNameAdapter? = null

    /**备注值输入dialog*/
    private var bottomEdittextDialog: BottomEdittextDialog? = null

    /**
     * Built with an extra true flag. It reports completion when, after the last batch, at least
     * one of groupModel and roomModel is non-null.
     */
    private var messageDialog: ConfirmMessageDialog? = null

    /**
     * Success dialog shown when groupModel and roomModel are both null; confirming it closes this
     * page and SearchDeviceActivity.
     */
    private var confirmMessageDialog: ConfirmMessageDialog? = null

    /**添加设备中dialog*/
    private var roundProcessDialog: RoundProcessDialog? = null

    /**
     * Opens AddRoomActivity. On RESULT_OK every selection adapter that exists reloads, so the new
     * room appears in the list. The launcher is registered in initView, because AndroidX requires
     * registration before the activity starts.
     */
    private var addRoomLauncher: ActivityResultLauncher<Intent>? = null

    override fun initBind(): ActivityAddDeviceBinding {
        return ActivityAddDeviceBinding.inflate(layoutInflater)
    }

    /**
     * The steps run in this order for a reason: advertisingDeviceList must be filled before
     * initDeviceRecyclerView, because the adapter receives a copy built by getDeviceList. The
     * dialogs are created before any listener that uses them.
     */
    override fun initView() {
        initBarAct()
        // A missing KEY_DATA1 closes only this page. An extra that is present but holds -1 also
        // closes SearchDeviceActivity. Both returns happen before groupModel is resolved, so
        // finish posts no event here.
        if (!intent.hasExtra("KEY_DATA1")) {
            finish()
            return
        }
        this.deviceType = intent.getIntExtra("KEY_DATA1", -1)
        if (this.deviceType == -1) {
            App.getInstance().finishActivity(SearchDeviceActivity::class.java)
            finish()
            return
        }

        if (intent.hasExtra("KEY_DATA2")) {
            this.groupAddress = intent.getIntExtra("KEY_DATA2", 0)
        }

        if (intent.hasExtra("KEY_DATA3")) {
            this.roomId = intent.getIntExtra("KEY_DATA3", -1)
        }

        // Cleared first so the list holds only the devices passed in KEY_DATA4.
        advertisingDeviceList.clear()
        if (intent.hasExtra("KEY_DATA4")) {
            advertisingDeviceList.addAll(this.getParcelableArrayList("KEY_DATA4", AdvertisingDevice::class.java))
        }

        bottomEdittextDialog = BottomEdittextDialog(this)
        roundProcessDialog = RoundProcessDialog(this)
        confirmMessageDialog = ConfirmMessageDialog(this)
        messageDialog = ConfirmMessageDialog(this, true)
        // The queue is still empty at this point, so the add button starts out disabled.
        refAddButtonEnabled()
        initDeviceRecyclerView()
        initGroupRecyclerView()
        initRefreshLayout()

        addRoomLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it != null && it.resultCode == RESULT_OK) {
                if (roomRegionNameAdapter != null) {
                    roomRegionNameAdapter!!.updateAllData()
                }
                if (roomNameAdapter != null) {
                    roomNameAdapter!!.updateAllData()
                }
                if (roomCustomNameAdapter != null) {
                    roomCustomNameAdapter!!.updateAllData()
                }
            }
        }
    }

    /**
     * Wraps each scanned device with its position, in list order; for example three devices get
     * the indexes 0, 1 and 2. Devices found later by a scan are added to the adapter directly and
     * do not pass through here.
     */
    private fun getDeviceList(): MutableList<AdvertisingDeviceBean> {
        val list: MutableList<AdvertisingDeviceBean> = arrayListOf()
        var i = 0
        for (advertisingDevice in advertisingDeviceList) {
            list.add(AdvertisingDeviceBean(i, advertisingDevice))
            i += 1
        }
        return list
    }

    /**
     * The adapter receives the limit of 12 devices per batch and the device type, and the info
     * text is set once the adapter is in place.
     */
    private fun initDeviceRecyclerView() {
        addDeviceListAdapter = AddDeviceListAdapter(this, maxAddDeviceSize, this.deviceType, getDeviceList())
        val layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        binding.recyclerViewDevice.layoutManager = layoutManager
        binding.recyclerViewDevice.adapter = addDeviceListAdapter
        showDeviceListInfo()
    }

    /**
     * Resolves the group from groupAddress and the room from roomId, then decides whether the user
     * has to choose a room and names.
     */
    private fun initGroupRecyclerView() {
        groupModel = MeshGroupApi.getInstance().getGroupByAddress(this.groupAddress)
        roomModel = RoomApi.getInstance().getCurRoomModelById(this.roomId)

        // When both are found, no selection adapter is built and INVISIBLE keeps the grid's space
        // in the layout. The confirm handler then takes its values from groupModel and roomModel.
        if (groupModel != null && roomModel != null) {
            binding.recyclerViewGroup.visibility = View.INVISIBLE
            return
        }
        binding.recyclerViewGroup.visibility = View.VISIBLE
        MyUiUtils.closeRecyclerViewDefaultAnimator(binding.recyclerViewGroup)

        // Type 21 gets the region adapter, which is also given the RecyclerView; type 23 gets the
        // curtain-name adapter; any other type gets the custom-name adapter. Each one loads its
        // data through updateAllData.
        when (this.deviceType) {
            21 -> {
                val layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
                roomRegionNameAdapter = RoomRegionNameAdapter(this, layoutManager, binding.recyclerViewGroup, this.deviceType)
                binding.recyclerViewGroup.layoutManager = layoutManager
                binding.recyclerViewGroup.adapter = roomRegionNameAdapter
                roomRegionNameAdapter?.updateAllData()
            }

            23 -> {
                val layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
                roomNameAdapter = RoomCurtainNameAdapter(this, layoutManager, this.deviceType)
                binding.recyclerViewGroup.layoutManager = layoutManager
                binding.recyclerViewGroup.adapter = roomNameAdapter
                roomNameAdapter?.updateAllData()
            }

            else -> {
                val layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
                roomCustomNameAdapter = RoomCustomNameAdapter(this, layoutManager, this.deviceType)
                binding.recyclerViewGroup.layoutManager = layoutManager
                binding.recyclerViewGroup.adapter = roomCustomNameAdapter
                roomCustomNameAdapter?.updateAllData()
            }
        }
    }

    /**
     * Fills two numbers: the scanned device count and the number of devices queued across all
     * batches. For example, 8 scanned devices and batches of 3 and 2 show 8 and 5.
     */
    private fun showDeviceListInfo() {
        binding.tvDeviceInfo.text = ConstantUtils.getString(R.string.text_add_device_msg, advertisingDeviceList.size.toString(), getAddDeviceSize().toString())
    }

    /**
     * The title bar's end action starts a refresh, which runs the listener set in
     * initRefreshLayout.
     */
    override fun onViewListener() {
        binding.titleBar.setOnEndListener {
            binding.refreshLayout.autoRefresh()
        }

        // Index 0 opens AddRoomActivity with the current family id. Index 1 adds a custom region
        // and index 2 adds a custom lamp name. Empty input is ignored, and each new value is
        // followed by a data update called with false.
        roomRegionNameAdapter?.setCustomListener { index ->
            when (index) {
                0 -> {
                    val intent = Intent(this, AddRoomActivity::class.java)
                    intent.putExtra("KEY_DATA1", FamilyDataUtils.getCurFamilyId())
                    addRoomLauncher?.launch(intent)
                    return@setCustomListener
                }

                1 -> {
                    bottomEdittextDialog?.setTitle(getString(R.string.text_custom_region))
                        ?.setTextHint(getString(R.string.text_input_custom_region))
                        ?.setOnDialogListener { string ->
                            if (string.isNotEmpty()) {
                                roomRegionNameAdapter?.addRegionValue(string)
                                roomRegionNameAdapter?.updateRegionData(false)
                            }
                        }
                        ?.showDialog()
                    return@setCustomListener
                }

                2 -> {
                    bottomEdittextDialog?.setTitle(getString(R.string.text_custom_name))
                        ?.setTextHint(getString(R.string.text_input_custom_name))
                        ?.setOnDialogListener { string ->
                            if (string.isNotEmpty()) {
                                roomRegionNameAdapter?.addLampNameValue(string)
                                roomRegionNameAdapter?.updateLampNameData(false)
                            }
                        }
                        ?.showDialog()
                }
            }
        }

        // This adapter handles only indexes 0 (new room) and 2 (custom device name); any other
        // index does nothing.
        roomNameAdapter?.setCustomListener { index ->
            when (index) {
                0 -> {
                    val intent = Intent(this, AddRoomActivity::class.java)
                    intent.putExtra("KEY_DATA1", FamilyDataUtils.getCurFamilyId())
                    addRoomLauncher?.launch(intent)
                    return@setCustomListener
                }

                2 -> {
                    bottomEdittextDialog?.setTitle(getString(R.string.text_custom_name))
                        ?.setTextHint(getString(R.string.text_input_custom_name))
                        ?.setOnDialogListener { string ->
                            if (string.isNotEmpty()) {
                                roomNameAdapter?.addDevNameValue(string)
                                roomNameAdapter?.updateDevNameData()
                            }
                        }
                        ?.showDialog()
                }
            }
        }

        // Same handling as the curtain adapter: index 0 adds a room and index 2 adds a custom
        // device name.
        roomCustomNameAdapter?.setCustomListener { index ->
            when (index) {
                0 -> {
                    val intent = Intent(this, AddRoomActivity::class.java)
                    intent.putExtra("KEY_DATA1", FamilyDataUtils.getCurFamilyId())
                    addRoomLauncher?.launch(intent)
                    return@setCustomListener
                }

                2 -> {
                    bottomEdittextDialog?.setTitle(getString(R.string.text_custom_name))
                        ?.setTextHint(getString(R.string.text_input_custom_name))
                        ?.setOnDialogListener { string ->
                            if (string.isNotEmpty()) {
                                roomCustomNameAdapter?.addDevNameValue(string)
                                roomCustomNameAdapter?.updateDevNameData()
                            }
                        }
                        ?.showDialog()
                }
            }
        }

        // Takes the last batch (index size - 1), returns it to the device adapter and clears the
        // checks in whichever selection adapter exists, then removes the batch from the queue.
        // With an empty queue, only the text and the button state are refreshed.
        binding.tvRevoke.setOnClickListener {
            if (addDeviceList.isNotEmpty()) {
                val size = this.addDeviceList.size - 1
                if (addDeviceListAdapter != null) {
                    addDeviceListAdapter?.addItem(this.addDeviceList[size])
                }
                if (roomRegionNameAdapter != null) {
                    roomRegionNameAdapter?.clearCheckItem()
                }
                if (roomNameAdapter != null) {
                    roomNameAdapter?.clearCheckItem()
                }
                if (roomCustomNameAdapter != null) {
                    roomCustomNameAdapter?.clearCheckItem()
                }
                this.addDeviceList.removeAt(size)
            }
            this.showDeviceListInfo()
            this.refAddButtonEnabled()
        }

        // In fixed-target mode the batch is tagged with the room id and the group's locationCode
        // and typeCode, using the kinds 0, 1 and 2. In the other mode the type-specific method
        // does the checks and the queuing.
        binding.tvConfirm.setOnClickListener {
            if (groupModel != null && roomModel != null) {
                val addDeviceBean = AddDeviceBean(
                    this.deviceType,
                    addDeviceListAdapter!!.getCheckDevices(),
                    AddDevSelectBean(roomModel!!.roomId, 0),
                    AddDevSelectBean(groupModel!!.locationCode, 1),
                    AddDevSelectBean(groupModel!!.typeCode, 2)
                )
                // The bean is built before this check but queued only after it passes. When more
                // than 12 devices are checked, nothing is queued and the checks stay as they are.
                if ((addDeviceListAdapter?.getCheckDevices()?.size ?: 0) > maxAddDeviceSize) {
                    snackBarInfo(ConstantUtils.getString(R.string.text_max_device_len_msg, maxAddDeviceSize.toString()))
                    return@setOnClickListener
                }
                // The bean has already taken its device list from getCheckDevices, so the checked
                // items can now be removed from the grid.
                addDeviceListAdapter!!.removeCheckItem()
                this.addDeviceList.add(addDeviceBean)
            } else {
                when (this.deviceType) {
                    21 -> this.roomRegionNameAdd()

                    23 -> this.roomDevNameAdd()

                    else -> this.roomCustomNameAdd()
                }
            }
            this.showDeviceListInfo()
            this.refAddButtonEnabled()
        }

        // Only the head batch is started here; each later batch is started from
        // onInNetworkSuccess. For types 21 and 23 outside fixed-target mode, the head must pass
        // isCreateGroup, or the press does nothing and shows no message.
        binding.btAdd.setOnClickListener {
            if (addDeviceList.isNotEmpty()) {
                val addDeviceBean: AddDeviceBean = this.addDeviceList[0]
                if (this.deviceType == 21 || this.deviceType == 23) {
                    if (groupModel == null || roomModel == null) {
                        if (!AddDeviceDataUtils.getInstance().isCreateGroup(addDeviceBean)) {
                            return@setOnClickListener
                        }
                    }
                }
                // Snapshots the total and resets the progress count, so the dialog starts at 0 of
                // the total.
                this.addAllDeviceSize = this.getAddDeviceSize()
                this.intNetworkSize = 0
                this.showDialogInNetWorkInfo()
                presenter.startInNetwork(addDeviceBean.getAdvertisingDevices(), false)
            }
        }
    }

    /**
     * Shows the total and the number of results so far, with 60 * 1000 ms passed as the timeout.
     * For example, 5 queued devices after 2 results show 5 and 2.
     */
    private fun showDialogInNetWorkInfo() {
        roundProcessDialog?.showDialog(
            ConstantUtils.getString(R.string.text_in_network_info, this.addAllDeviceSize.toString(), this.intNetworkSize.toString()),
            60 * 1000L
        )
    }

    /**
     * The checks run in this order: devices, then room, then lamp name. The region is not checked.
     * After them come the 12-device limit and isCreateGroup, and only then is the batch queued and
     * the selections cleared.
     */
    private fun roomRegionNameAdd() {
        if (addDeviceListAdapter == null || roomRegionNameAdapter == null) return
        if (addDeviceListAdapter!!.getCheckDevices().isEmpty()) {
            this.snackBarInfo(getString(R.string.text_please_select_device))
            return
        }
        if (roomRegionNameAdapter!!.checkedRoom.isEmpty()) {
            this.snackBarInfo(getString(R.string.text_please_select_room))
            return
        }
        if (roomRegionNameAdapter!!.checkedLampName.isEmpty()) {
            this.snackBarInfo(getString(R.string.text_please_select_name))
            return
        }
        val addDeviceBean = AddDeviceBean(
            this.deviceType,
            addDeviceListAdapter!!.getCheckDevices(),
            roomRegionNameAdapter!!.checkedRoom,
            roomRegionNameAdapter!!.checkedRegion,
            roomRegionNameAdapter!!.checkedLampName
        )
        if ((addDeviceListAdapter?.getCheckDevices()?.size ?: 0) > maxAddDeviceSize) {
            this.snackBarInfo(ConstantUtils.getString(R.string.text_max_device_len_msg, maxAddDeviceSize.toString()))
            return
        }
        if (!AddDeviceDataUtils.getInstance().isCreateGroup(addDeviceBean)) {
            this.snackBarInfo(getString(R.string.text_not_add_dev_limt))
            return
        }
        addDeviceList.add(addDeviceBean)
        addDeviceListAdapter!!.removeCheckItem()
        roomRegionNameAdapter!!.clearCheckItem()
    }

    /**
     * Same flow as roomRegionNameAdd, except the name comes from checkedName and the region slot
     * is fixed to AddDevSelectBean(-1, 1).
     */
    private fun roomDevNameAdd() {
        if (addDeviceListAdapter == null || roomNameAdapter == null) return
        if (addDeviceListAdapter!!.getCheckDevices().isEmpty()) {
            this.snackBarInfo(getString(R.string.text_please_select_device))
            return
        }
        if (roomNameAdapter!!.checkedRoom.isEmpty()) {
            this.snackBarInfo(getString(R.string.text_please_select_room))
            return
        }
        if (roomNameAdapter!!.checkedName.isEmpty()) {
            this.snackBarInfo(getString(R.string.text_please_select_name))
            return
        }
        val addDeviceBean = AddDeviceBean(
            this.deviceType,
            addDeviceListAdapter!!.getCheckDevices(),
            roomNameAdapter!!.checkedRoom,
            AddDevSelectBean(-1, 1),
            roomNameAdapter!!.checkedName
        )
        if ((addDeviceListAdapter?.getCheckDevices()?.size ?: 0) > maxAddDeviceSize) {
            this.snackBarInfo(ConstantUtils.getString(R.string.text_max_device_len_msg, maxAddDeviceSize.toString()))
            return
        }
        if (!AddDeviceDataUtils.getInstance().isCreateGroup(addDeviceBean)) {
            this.snackBarInfo(getString(R.string.text_not_add_dev_limt))
            return
        }
        addDeviceList.add(addDeviceBean)
        addDeviceListAdapter!!.removeCheckItem()
        roomNameAdapter!!.clearCheckItem()
    }

    /**
     * Only the devices and the room are checked; checkedName is taken as it is. Unlike the other
     * two add methods, this one makes no isCreateGroup call.
     */
    private fun roomCustomNameAdd() {
        if (addDeviceListAdapter == null || roomCustomNameAdapter == null) return
        if (addDeviceListAdapter!!.getCheckDevices().isEmpty()) {
            this.snackBarInfo(getString(R.string.text_please_select_device))
            return
        }
        if (roomCustomNameAdapter!!.checkedRoom.isEmpty()) {
            this.snackBarInfo(getString(R.string.text_please_select_room))
            return
        }
        val addDeviceBean = AddDeviceBean(
            this.deviceType,
            addDeviceListAdapter!!.getCheckDevices(),
            roomCustomNameAdapter!!.checkedRoom,
            AddDevSelectBean(-1, 1),
            roomCustomNameAdapter!!.checkedName
        )
        if ((addDeviceListAdapter?.getCheckDevices()?.size ?: 0) > maxAddDeviceSize) {
            this.snackBarInfo(ConstantUtils.getString(R.string.text_max_device_len_msg, maxAddDeviceSize.toString()))
            return
        }
        addDeviceList.add(addDeviceBean)
        addDeviceListAdapter!!.removeCheckItem()
        roomCustomNameAdapter!!.clearCheckItem()
    }

    /**
     * Adds up the device counts of the batches; for example, batches of 3 and 4 give 7. An empty
     * queue gives 0.
     */
    private fun getAddDeviceSize(): Int {
        var size: Int = 0
        for (addDeviceBean in addDeviceList) {
            size += addDeviceBean.deviceList.size
        }
        return size
    }

    /**
     * Add is enabled only while at least one batch is queued.
     */
    private fun refAddButtonEnabled() {
        binding.btAdd.isEnabled = this.addDeviceList.isNotEmpty()
    }

    /**
     * Clears the scanned devices and the queued batches and empties the grid, then scans for this
     * device type for 6 * 1000 ms. The refresh indicator is stopped by the scan fail or timeout
     * callbacks.
     */
    private fun initRefreshLayout() {
        binding.refreshLayout.setOnRefreshListener {
            this.advertisingDeviceList.clear()
            this.addDeviceList.clear()
            this.refAddButtonEnabled()
            this.showDeviceListInfo()
            this.addDeviceListAdapter?.updateData(arrayListOf())
            presenter.startScan(this.deviceType, 6 * 1000L)
        }
    }

    /**
     * Each result is added both to the list and to the adapter. The refresh indicator is not
     * stopped here.
     */
    override fun onScanDevice(advertisingDevice: AdvertisingDevice, data: DeviceRecordData) {
        super.onScanDevice(advertisingDevice, data)
        this.advertisingDeviceList.add(advertisingDevice)
        this.showDeviceListInfo()
        this.addDeviceListAdapter?.addItem(advertisingDevice)
    }

    /**
     * Stops the refresh indicator and redraws the grid with what was found before the failure.
     */
    override fun onScanDeviceFail() {
        super.onScanDeviceFail()
        binding.refreshLayout.finishRefresh()
        this.addDeviceListAdapter?.notifyData()
        this.showDeviceListInfo()
    }

    /**
     * A timeout is handled the same way as a failure: it ends the refresh and redraws the grid and
     * the counts.
     */
    override fun onScanTimeOut() {
        super.onScanTimeOut()
        binding.refreshLayout.finishRefresh()
        this.addDeviceListAdapter?.notifyData()
        this.showDeviceListInfo()
    }

    /**
     * Counts every node result, successful or not, so the dialog shows attempted nodes rather than
     * only successful ones.
     */
    override fun onNodeInNetworkEnd(isSuccess: Boolean, meshAddress: Int) {
        super.onNodeInNetworkEnd(isSuccess, meshAddress)
        this.intNetworkSize += 1
        this.showDialogInNetWorkInfo()
    }

    /**
     * Collects the joined nodes' models and passes them to AddDeviceDataUtils together with the
     * head batch; the button state is refreshed before the head is removed. If the queue is
     * already empty, only the dialog is closed.
     */
    override fun onInNetworkSuccess(deviceNetworkBeanList: List<DeviceNetworkBean>) {
        super.onInNetworkSuccess(deviceNetworkBeanList)
        LOGUtils.d(tag + " onInNetworkSuccess ==> size:" + deviceNetworkBeanList.size + " " + this.addDeviceList.size)
        this.refAddButtonEnabled()
        if (addDeviceList.isNotEmpty()) {
            val meshNodeModelList: MutableList<MeshNodeModel> = arrayListOf()
            for (deviceNetworkBean in deviceNetworkBeanList) {
                meshNodeModelList.add(deviceNetworkBean.meshNodeModel)
            }
            AddDeviceDataUtils.getInstance()
                .onDeviceInNetWordEnd(this, this.addDeviceList[0], meshNodeModelList) { isSuccess ->
                    addDeviceList.removeAt(0)

                    if (addDeviceList.isEmpty()) {
                        roundProcessDialog?.dismissDialog()
                        // The success dialog that closes the page appears only when both models
                        // are null. If either one is non-null, only a completion message is shown.
                        if (groupModel == null && roomModel == null) {
                            confirmMessageDialog?.setOnlyMessage(getString(R.string.text_in_network_sus_msg))
                                ?.setOnDialogListener { isConfirm ->
                                    if (isConfirm) {
                                        App.getInstance().finishActivity(SearchDeviceActivity::class.java)
                                        finish()
                                    }
                                }
                                ?.showDialog()
                        } else {
                            messageDialog?.setOnlyMessage(getString(R.string.text_in_network_complete))?.showDialog()
                        }
                    } else {
                        LOGUtils.d(tag + " onDeviceInNetWordEnd ==> isSus:" + isSuccess)
                        // Joins the next head batch and keeps the same running counters.
                        presenter.startInNetwork(this.addDeviceList[0].getAdvertisingDevices(), false)
                    }
                }

        } else {
            roundProcessDialog?.dismissDialog()
        }
    }

    /**
     * The queue is not touched here, so pressing add again starts from the same head batch.
     */
    override fun onInNetworkFail() {
        super.onInNetworkFail()
        this.roundProcessDialog?.dismissDialog()
        this.snackBarInfo(getString(R.string.text_in_network_fail))
    }

    /**
     * The event is posted after super.finish, and only in fixed-target mode.
     */
    override fun finish() {
        super.finish()
        if (groupModel != null && roomModel != null) {
            BusUtils.post(GroupDeviceChangeEvent())
        }
    }

    /**
     * Only calls the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}

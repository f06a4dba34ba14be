/*
 * Scans for mesh devices through MeshNetworkPresenter and hands the results to an add-device
 * screen. initView reads the scan type, group address and room ID from the intent, builds the grid
 * and starts a scan. Each onScanDevice callback adds a found device to the adapter, and
 * onScanTimeOut or onScanDeviceFail ends the search view. With scan type 20 the grouped results
 * are listed for the user to pick from; with any other type the screen jumps straight to
 * AddDeviceActivity once. The all-on and all-off buttons drive MyAdvertise apart from scanning.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.base.mesh.api.model.NodeInfo
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.SearchDeviceTypeAdapter
import com.zenvevia.cdn.housemeet.advertise.MyAdvertise
import com.zenvevia.cdn.housemeet.bean.DeviceTypeBean
import com.zenvevia.cdn.housemeet.databinding.ActivitySearchDeviceBinding
import com.zenvevia.cdn.housemeet.presenter.MeshNetworkPresenter
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceNetworkBean
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceRecordData
import com.zenvevia.cdn.housemeet.presenter.views.MeshNetworkView
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.telink.ble.mesh.entity.AdvertisingDevice

/**
 * 搜索设备页面
 */
class SearchDeviceActivity : BaseActivity<ActivitySearchDeviceBinding>(), MeshNetworkView {

    /**
     * Scan results reach this activity through the MeshNetworkView overrides at the end of the
     * class.
     */
    private val presenter = MeshNetworkPresenter(false, false, true, this, this)
    private var searchDeviceTypeAdapter: SearchDeviceTypeAdapter? = null
    //要扫描的设备类型，20 表示全部类型
    private var scanDevType = 20
    //跳转标记，只能跳转一次
    private var isGoAdd = false
    //分组地址
    private var groupAddress = 0
    //房间ID
    private var roomId = -1

    override fun initBind() = ActivitySearchDeviceBinding.inflate(layoutInflater)

    override fun initView() {
        initBarAct()
        // A missing extra keeps the field default: all types (20), group address 0, room -1.
        if (intent.hasExtra("KEY_DATA1")) {
            scanDevType = intent.getIntExtra("KEY_DATA1", 20)
        }
        if (intent.hasExtra("KEY_DATA2")) {
            groupAddress = intent.getIntExtra("KEY_DATA2", 0)
        }
        if (intent.hasExtra("KEY_DATA3")) {
            roomId = intent.getIntExtra("KEY_DATA3", -1)
        }
        // The adapter must exist before startScan, since scan callbacks and clearData go through
        // it and are skipped while it is null.
        initRecyclerView()
        initRefreshLayout()
        startScan()
    }

    private fun initRecyclerView() {
        searchDeviceTypeAdapter = SearchDeviceTypeAdapter(this)
        // Two columns, filled top to bottom.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2).also {
            it.orientation = GridLayoutManager.VERTICAL
        }
        binding.recyclerView.adapter = searchDeviceTypeAdapter
        // A tapped type card opens its add screen with that card's advertising devices.
        searchDeviceTypeAdapter?.onItemClickListener = {
            goActivity(it)
        }
    }

    private fun goActivity(data: DeviceTypeBean) {
        //类型 22 进入磁吸灯添加页面
        if (data.deviceType == 22) {
            goActivity(AddMagLightActivity::class.java, false, AcExtra("KEY_DATA1", data.advertisingDeviceList))
        } else {
            goActivity(AddDeviceActivity::class.java, false, AcExtra("KEY_DATA1", data.deviceType), AcExtra("KEY_DATA2", groupAddress), AcExtra("KEY_DATA3", roomId), AcExtra("KEY_DATA4", data.advertisingDeviceList))
        }
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setOnRefreshListener {
            // The pull indicator closes at once; the search view shown by startScan then takes
            // over.
            binding.refreshLayout.finishRefresh()
            startScan()
        }
    }

    override fun onViewListener() {
        binding.titleBar.setOnEndListener {
            // A tap on the end text is ignored while roundWaveView is visible.
            if (binding.roundWaveView.visibility == View.GONE) {
                startScan()
            }
        }
    }

    override fun bindClickListener() = mutableListOf<View>(binding.tvAllOff, binding.tvAllOn)

    override fun onClickListener(id: Int) {
        if (id == R.id.tv_all_off) {
            allOnOrOff(false)
        } else if (id == R.id.tv_all_on) {
            allOnOrOff(true)
        }
    }

    /**
     * 设置是显示搜索中还是显示没有搜索到设备
     */
    private fun setShowSearchView(isShowSearchView: Boolean) {
        if (isShowSearchView) {
            // Clearing the end text hides the refresh action while a search is shown.
            binding.titleBar.setEndText("")
            binding.groupSearch.visibility = View.VISIBLE
            binding.groupNoSearch.visibility = View.GONE
            binding.refreshLayout.visibility = View.GONE
            binding.classicsHeader.visibility = View.GONE
        } else {
            // Only the all-types search shows a result list with its device count, for example "3"
            // when getDeviceSize returns 3.
            if (scanDevType == 20) {
                binding.titleBar.setEndText(getString(R.string.text_refresh))
                binding.groupSearch.visibility = View.GONE
                binding.groupNoSearch.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.VISIBLE
                binding.classicsHeader.visibility = View.VISIBLE
                searchDeviceTypeAdapter?.showItems()
                binding.tvInfo.text = ConstantUtils.getString(R.string.text_search_device_size, "${searchDeviceTypeAdapter?.getDeviceSize()}")
            } else {
                // isGoAdd makes the jump happen once, even if both the timeout and the failure
                // callback arrive or a later scan ends.
                if (searchDeviceTypeAdapter != null && !isGoAdd) {
                    isGoAdd = true
                    // The devices of the requested type are taken from the adapter and passed on
                    // with the group and room.
                    goActivity(AddDeviceActivity::class.java, true, AcExtra("KEY_DATA1", scanDevType), AcExtra("KEY_DATA2", groupAddress), AcExtra("KEY_DATA3", roomId), AcExtra("KEY_DATA4", searchDeviceTypeAdapter!!.getItemDataByType(scanDevType).advertisingDeviceList))
                }
            }
        }
    }

    /**
     * 打开或者关闭所有灯
     */
    private fun allOnOrOff(isAllOn: Boolean) {
        // The chosen button turns blue with white text and the other turns grey, so the pair shows
        // which command was sent last.
        if (isAllOn) {
            binding.tvAllOff.setBackgroundResource(R.drawable.shape_all_on_off_grey_start_bg)
            binding.tvAllOff.setTextColor(ContextCompat.getColor(this, R.color.text_color))
            binding.tvAllOn.setBackgroundResource(R.drawable.shape_all_on_off_blue_end_bg)
            binding.tvAllOn.setTextColor(ContextCompat.getColor(this, R.color.white))
            MyAdvertise.getInstance().startAdvertiseOn()
        } else {
            binding.tvAllOff.setBackgroundResource(R.drawable.shape_all_on_off_blue_start_bg)
            binding.tvAllOff.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvAllOn.setBackgroundResource(R.drawable.shape_all_on_off_grey_end_bg)
            binding.tvAllOn.setTextColor(ContextCompat.getColor(this, R.color.text_color))
            MyAdvertise.getInstance().startAdvertiseOff()
        }
    }

    /*************************************************************************************************** 设备搜索 ************************************************************************************************/
    private fun startScan() {
        // Old results are cleared first so a rescan does not list devices twice.
        searchDeviceTypeAdapter?.clearData()
        // The scan is limited by the type and a duration of 6 * 1000 = 6000.
        presenter.startScan(scanDevType, 6 * 1000L)
        setShowSearchView(true)
    }

    override fun onNodeInNetworkEnd(success: Boolean, joinNodeAddress: Int) {
        super.onNodeInNetworkEnd(success, joinNodeAddress)
    }

    override fun onScanDevice(advertisingDevice: AdvertisingDevice, data: DeviceRecordData) {
        super.onScanDevice(advertisingDevice, data)
        // Found devices go to the adapter as they arrive; the list itself is only shown once the
        // scan ends.
        searchDeviceTypeAdapter?.addItemData(advertisingDevice, data)
    }

    override fun onScanTimeOut() {
        super.onScanTimeOut()
        // A timeout ends the search the same way a failure does, showing the list or jumping to
        // AddDeviceActivity.
        setShowSearchView(false)
    }

    override fun onScanDeviceFail() {
        super.onScanDeviceFail()
        setShowSearchView(false)
    }
}

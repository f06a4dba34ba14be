/*
 * Lets the user choose a new room, and for some device types a region or name, for a set of device
 * addresses or a group, then submits the move through RoomApi. initView reads the intent extras
 * and closes the screen unless both a device type and a room id arrived. It then builds one of
 * three four-column grid adapters, chosen by device type. The title bar's end action reads the
 * selection from whichever adapter was built and calls the RoomApi move method for that type,
 * passing the addresses taken from the intent.
 */
package com.zenvevia.cdn.housemeet.ui.device

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.sdk.utils.BusUtils
import com.zenvevia.cdn.housemeet.adapters.add.RoomCurtainNameAdapter
import com.zenvevia.cdn.housemeet.adapters.add.RoomCustomNameAdapter
import com.zenvevia.cdn.housemeet.adapters.add.RoomRegionNameAdapter
import com.zenvevia.cdn.housemeet.bean.AddDevSelectBean
import com.zenvevia.cdn.housemeet.bean.AddDeviceBean
import com.zenvevia.cdn.housemeet.bean.event.GroupDeviceChangeEvent
import com.zenvevia.cdn.housemeet.databinding.ActivityMoveBinding
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.utils.MyUiUtils

class MoveActivity : BaseActivity<ActivityMoveBinding>() {
    private var roomCustomNameAdapter: RoomCustomNameAdapter? = null
    private var roomNameAdapter: RoomCurtainNameAdapter? = null
    private var roomRegionNameAdapter: RoomRegionNameAdapter? = null
    /**
     * Created only in initView once the inputs pass the check; it is shown before the group and
     * voice requests and dismissed in their callbacks.
     */
    var roundProcessDialog: RoundProcessDialog? = null
    /**
     * A value of -1 means the extra was absent; getIntExtra also falls back to -1, so a missing
     * key and a stored -1 look the same.
     */
    private var deviceType: Int = -1
    private var roomId: Int = -1
    /**
     * The initView check does not cover this, so group moves may be sent with -1.
     */
    private var groupAddress: Int = -1
    /**
     * Passed unchanged to every RoomApi move call in onViewListener.
     */
    private val moveAddressList = mutableListOf<Int>()
    /**
     * When true, the adapters receive -1 instead of roomId.
     */
    private var isSelectRoom: Boolean = true

    override fun initBind(): ActivityMoveBinding {
        return ActivityMoveBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarAct()
        if (intent.hasExtra("KEY_DATA1")) {
            deviceType = intent.getIntExtra("KEY_DATA1", -1)
        }
        if (intent.hasExtra("KEY_DATA2")) {
            groupAddress = intent.getIntExtra("KEY_DATA2", -1)
        }
        if (intent.hasExtra("KEY_DATA3")) {
            roomId = intent.getIntExtra("KEY_DATA3", -1)
        }
        if (intent.hasExtra("KEY_DATA4")) {
            isSelectRoom = intent.getBooleanExtra("KEY_DATA4", true)
        }

        // Cleared before filling so addresses cannot pile up if initView runs again on this
        // instance.
        moveAddressList.clear()
        if (intent.hasExtra("KEY_DATA5")) {
            // A null array becomes an empty one, so moveAddressList is then left empty.
            val addressArray = intent.getIntArrayExtra("KEY_DATA5") ?: intArrayOf()
            for (address in addressArray) {
                moveAddressList.add(address)
            }
        }

        // Both values must be present. For example, type 23 with room 5 builds the list, while a
        // missing room id closes the screen before any adapter exists.
        if (deviceType != -1 && roomId != -1) {
            roundProcessDialog = RoundProcessDialog(this)
            initGroupRecyclerView()
        } else {
            finish()
        }
    }

    private fun initGroupRecyclerView() {
        MyUiUtils.closeRecyclerViewDefaultAnimator(binding.recyclerViewGroup)
        // The room filter is only applied when the room is not selectable
        when (deviceType) {
            // Only the region adapter is also given the RecyclerView; the onViewListener branch
            // for 21 reads its checked region and lamp name.
            21 -> {
                val linearLayoutManager = GridLayoutManager(this@MoveActivity, 4, RecyclerView.VERTICAL, false)
                roomRegionNameAdapter = RoomRegionNameAdapter(
                    this@MoveActivity,
                    linearLayoutManager,
                    binding.recyclerViewGroup,
                    deviceType,
                    if (isSelectRoom) -1 else roomId
                )
                binding.recyclerViewGroup.layoutManager = linearLayoutManager
                binding.recyclerViewGroup.adapter = roomRegionNameAdapter
                roomRegionNameAdapter?.updateAllData()
            }

            // The curtain adapter supplies checkedRoom and checkedName for the 23 branch of
            // onViewListener.
            23 -> {
                val layoutManager = GridLayoutManager(this@MoveActivity, 4, RecyclerView.VERTICAL, false)
                roomNameAdapter = RoomCurtainNameAdapter(
                    this@MoveActivity,
                    layoutManager,
                    deviceType,
                    if (isSelectRoom) -1 else roomId
                )
                binding.recyclerViewGroup.layoutManager = layoutManager
                binding.recyclerViewGroup.adapter = roomNameAdapter
                roomNameAdapter?.updateAllData()
            }

            else -> {
                // Every other type, including 24 to 27, uses the custom-name adapter, which the
                // matching branches of onViewListener read.
                val layoutManager = GridLayoutManager(this@MoveActivity, 4, RecyclerView.VERTICAL, false)
                roomCustomNameAdapter = RoomCustomNameAdapter(
                    this@MoveActivity,
                    layoutManager,
                    deviceType,
                    if (isSelectRoom) -1 else roomId
                )
                binding.recyclerViewGroup.layoutManager = layoutManager
                binding.recyclerViewGroup.adapter = roomCustomNameAdapter
                roomCustomNameAdapter?.updateAllData()
            }
        }
    }

    override fun onViewListener() {
        super.onViewListener()
        // Only types 21 and 23 to 27 act; any other type makes the button do nothing.
        binding.titleBar.setOnEndListener {
            when (deviceType) {
                23 -> {
                    if (roomNameAdapter != null) {
                        roundProcessDialog?.showDialog()
                        // Sends roomId and groupAddress with a bean whose region slot holds a
                        // fixed AddDevSelectBean(-1, 1), because this adapter has no region
                        // selection.
                        RoomApi.getInstance().groupDeviceMove(
                            this@MoveActivity, roomId, groupAddress,
                            AddDeviceBean(
                                deviceType, mutableListOf(),
                                roomNameAdapter!!.checkedRoom,
                                AddDevSelectBean(-1, 1),
                                roomNameAdapter!!.checkedName,
                            ), moveAddressList
                        ) {
                            roundProcessDialog?.dismissDialog()
                            // Runs only when RoomApi invokes the callback, so the screen stays
                            // open until the request answers.
                            groupFinish()
                        }
                    } else {
                        // With no adapter, the screen still closes and the group-change event is
                        // still posted, but no request is sent.
                        groupFinish()
                    }
                }

                21 -> {
                    if (roomRegionNameAdapter != null) {
                        roundProcessDialog?.showDialog()
                        RoomApi.getInstance().groupDeviceMove(
                            this@MoveActivity, roomId, groupAddress,
                            AddDeviceBean(
                                deviceType, mutableListOf(),
                                roomRegionNameAdapter!!.checkedRoom,
                                roomRegionNameAdapter!!.checkedRegion,
                                roomRegionNameAdapter!!.checkedLampName,
                            ), moveAddressList
                        ) {
                            roundProcessDialog?.dismissDialog()
                            groupFinish()
                        }
                    } else {
                        groupFinish()
                    }
                }

                24 -> {
                    if (roomCustomNameAdapter != null) {
                        roundProcessDialog?.showDialog()
                        // Unlike the group moves, this call gets no Activity or groupAddress, and
                        // its callback closes the screen without posting GroupDeviceChangeEvent.
                        RoomApi.getInstance().voiceMove(
                            roomId,
                            AddDeviceBean(
                                deviceType, mutableListOf(),
                                roomCustomNameAdapter!!.checkedRoom,
                                AddDevSelectBean(-1, 1),
                                roomCustomNameAdapter!!.checkedName,
                            ), moveAddressList
                        ) {
                            roundProcessDialog?.dismissDialog()
                            finish()
                        }
                    }
                }

                25, 26, 27 -> {
                    if (roomCustomNameAdapter != null) {
                        // No dialog is shown and no callback is passed; deviceType is given both
                        // inside the bean and as its own argument.
                        RoomApi.getInstance().moveDeviceByType(
                            roomId,
                            AddDeviceBean(
                                deviceType, mutableListOf(),
                                roomCustomNameAdapter!!.checkedRoom,
                                AddDevSelectBean(-1, 1),
                                roomCustomNameAdapter!!.checkedName,
                            ), moveAddressList, deviceType
                        )
                    }
                    // Runs right after the call returns, whether or not an adapter existed.
                    finish()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Closes the screen and then posts GroupDeviceChangeEvent on the bus for any subscriber that
     * tracks group contents.
     */
    fun groupFinish() {
        finish()
        BusUtils.post(GroupDeviceChangeEvent())
    }
}

/*
 * Shows one mesh group's devices in a two-column grid, with a collapsible bottom panel that
 * controls the whole group either as lights (brightness, color temperature, power) or as curtains
 * (open percentage, run direction). Most actions look the group up again by groupAddress through
 * MeshGroupApi instead of keeping a copy. The activity holds only the latest panel values, which
 * debounced runnables send to the group. Panel listeners update those fields, refresh the adapter
 * and post commands on the GroupStatusPresenter handler. Mesh results come back as EventBus events
 * and re-sync the panel and list from the group model.
 */
package com.zenvevia.cdn.housemeet.ui.device

import androidx.recyclerview.widget.GridLayoutManager
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshLogin
import com.ixlefen.sdk.api.MeshApi
import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.model.MeshGroupModel
import com.ixlefen.sdk.model.MeshNodeModel
import com.ixlefen.sdk.utils.BusUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.LightAndCurtainAdapter
import com.zenvevia.cdn.housemeet.bean.SelectStringBean
import com.zenvevia.cdn.housemeet.bean.TempBean
import com.zenvevia.cdn.housemeet.bean.event.BaseEvent
import com.zenvevia.cdn.housemeet.bean.event.GroupDeviceChangeEvent
import com.zenvevia.cdn.housemeet.databinding.ActivityLightGroupBinding
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.presenter.GroupStatusPresenter
import com.zenvevia.cdn.housemeet.presenter.MeshNetworkPresenter
import com.zenvevia.cdn.housemeet.presenter.views.MeshNetworkView
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.BottomMenuDialog
import com.zenvevia.cdn.housemeet.ui.dialog.BottomSetTempEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.ui.dialog.SelectListBottomDialog
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.MyUiUtils
import com.zenvevia.cdn.housemeet.utils.SnackBarUtils
import com.zenvevia.cdn.housemeet.views.layout.CurtainGroupControlView
import com.zenvevia.cdn.housemeet.views.layout.LightGroupControlView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements MeshNetworkView so that MeshNetworkPresenter can report how removing a node from the
 * network ended, through onOutNetworkSuccess and onOutNetworkFail.
 */
class LightAndCurtainGroupActivity : BaseActivity<ActivityLightGroupBinding>(), MeshNetworkView {

    /**
     * Only one of the two panels is created for a group, so the other stays null. The safe calls
     * in onViewListener then skip that panel's listener setup.
     */
    internal var lightGroupControlView: LightGroupControlView? = null
    private var curtainGroupControlView: CurtainGroupControlView? = null

    /**
     * Built once in initRecyclerView; later calls only refill it. Listeners attach only if it
     * exists, so onViewListener depends on initView having created it.
     */
    internal var lightAndCurtainAdapter: LightAndCurtainAdapter? = null
    /**
     * Shown with a 15000 ms timeout while a node removal is pending. It is dismissed by the
     * removal result event or by the out-network callbacks.
     */
    internal var loadingDialog: RoundProcessDialog? = null
    private var selectListBottomDialog: SelectListBottomDialog? = null
    private var bottomMenuDialog: BottomMenuDialog? = null
    private var reNameDialog: BottomEdittextDialog? = null
    private var confirmMessageDialog: ConfirmMessageDialog? = null
    private var bottomSetTempEdittextDialog: BottomSetTempEdittextDialog? = null

    //------------------------------------------
    internal var groupAddress = 0
    /**
     * Besides querying group status, it supplies the handler that all three debounce methods post
     * to.
     */
    private var groupStatusPresenter = GroupStatusPresenter(this)
    private var roomId = -1

    /**
     * 0x00 灯组 0x05 窗帘
     */
    private var groupType = 0
    /**
     * Last known brightness and temperature, taken from the group model or the sliders. The
     * runnable reads them when it fires, not when it is posted.
     */
    private var brightness = 0
    private var temperature = 0
    /**
     * Set to exactly 100 or 0 by the curtain all-on/off switch, or to the slider or model value
     * otherwise.
     */
    private var openPercent = 0
    /**
     * 0 when the panel's check box is checked and 1 when it is not; setCurtainGetLoseRunnable
     * sends it.
     */
    private var isStraight = 0

    override fun initBind(): ActivityLightGroupBinding {
        return ActivityLightGroupBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        // If the group is not found, the else branch below logs the error and finishes, so no
        // dialogs, listeners or EventBus registration are set up.
        groupAddress = intent.getIntExtra("KEY_DATA1", -1)
        roomId = intent.getIntExtra("KEY_DATA2", -1)

        val groupModel = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
        if (groupModel != null) {
            groupType = groupModel.groupType
            binding.titleBar.setTitleText(MyDataUtils.getGroupName(groupModel))

            // Group type 17 gets 0 instead of the edit icon; the same type also hides move and
            // rename in the long-press menu.
            if (groupModel.groupType == 17) {
                binding.titleBar.setEndImage(0)
            } else {
                binding.titleBar.setEndImage(R.mipmap.img_edit)
            }

            // The adapter must exist before the panel is built, because showLights and
            // updateCurtainData push on/off and percentage state into it.
            initRecyclerView(groupModel)
            initBottomSheetBehavior(groupModel)

            loadingDialog = RoundProcessDialog(this)
            selectListBottomDialog = SelectListBottomDialog(this)
            bottomMenuDialog =
                BottomMenuDialog(this).setShowRename(true)
            reNameDialog = BottomEdittextDialog(this)
            confirmMessageDialog = ConfirmMessageDialog(this)

            bottomSetTempEdittextDialog = BottomSetTempEdittextDialog(this)

            // Registered only when the group exists; onDestroy unregisters it.
            BusUtils.register(this)

            //获取组状态
            groupStatusPresenter.getGroupStatus(groupModel.address, groupModel.groupType, 300)
        } else {
            LOGUtils.e("LightAndCurtainGroupActivity Error! groupModel == null")
            finish()
        }
    }

    /**
     * 初始化底部控制面板（折叠状态）
     */
    private fun initBottomSheetBehavior(groupModel: MeshGroupModel) {
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // Clears any panel already added, so building the panel again does not stack two of them.
        binding.bottomSheet.removeAllViews()

        // Type 5 means a curtain group, as documented on groupType; every other type, including
        // 17, gets the light panel.
        if (groupModel.groupType == 5) {

            //窗帘
            curtainGroupControlView = CurtainGroupControlView(this)
            binding.bottomSheet.addView(curtainGroupControlView)
            curtainGroupControlView!!.bindViewTopLineClick(bottomSheetBehavior)
            updateCurtainData(groupModel)
        } else {
            lightGroupControlView = LightGroupControlView(this)
            binding.bottomSheet.addView(lightGroupControlView)
            lightGroupControlView!!.bindViewTopLineClick(bottomSheetBehavior)
            showLights(groupModel)
        }
    }

    override fun onViewListener() {

        // Opens MoveActivity with every node address in the group. The login check applies only
        // when the group has nodes, so an empty group opens the screen even while disconnected.
        binding.titleBar.setOnEndListener {
            val groupModel = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
            if (groupModel != null) {
                if (groupModel.nodeList.isNotEmpty()) {
                    if (!MeshLogin.getInstance().isLogin()) {
                        SnackBarUtils.getInstance()
                            .snackInfo(binding.root, R.string.text_device_disconnect)
                        return@setOnEndListener
                    }
                }
                val devAddresses = arrayListOf<Int>()
                groupModel.nodeList.forEach {
                    devAddresses.add(it.address)
                }
                goActivity(
                    MoveActivity::class.java,
                    false,
                    AcExtra("KEY_DATA1", MyDataUtils.groupAddressToDevType(groupAddress)),
                    AcExtra("KEY_DATA2", groupAddress),
                    AcExtra("KEY_DATA3", roomId),
                    AcExtra("KEY_DATA4", false),
                    AcExtra("KEY_DATA5", devAddresses.toIntArray())
                )
            }
        }

        // A tap toggles that single node; see clickLightOnOff.
        lightAndCurtainAdapter?.itemClickListener = { pos ->
            clickLightOnOff(pos)
        }

        // The adapter reports its overall on/off state, so the panel's all-on/off switch follows
        // changes made per item.
        lightAndCurtainAdapter?.allOnOffListener = { isAllOnOff ->
            lightGroupControlView?.showUiAllOnOff(isAllOnOff, brightness)
        }

        // The adapter stores the pressed node in longClickItem, and the menu actions below read it
        // from there. The firmware line shows an empty version when the node has none.
        lightAndCurtainAdapter?.longItemClickListener = {
            val node = lightAndCurtainAdapter?.longClickItem
            val fmVersion = node?.version ?: ""
            bottomMenuDialog
                ?.setShowMove(groupType != 17)
                ?.setShowRename(groupType != 17)
                ?.setFmVersion(getString(R.string.text_fm_version) + fmVersion)
                ?.showDialog()
        }

        // Maps the group type to the device type passed to the search screen: 0 gives 21 and 5
        // gives 23. Any other type keeps 20 and returns without opening the search.
        lightAndCurtainAdapter?.addItemClickListener = addItem@{
            val groupModel = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
            if (groupModel != null) {
                var deviceType = 20

                when (groupModel.groupType) {
                    0 ->
                        deviceType = 21

                    5 ->
                        deviceType = 23
                }

                if (deviceType == 20) {
                    return@addItem
                }

                //添加设备
                goActivity(
                    SearchDeviceActivity::class.java,
                    false,
                    AcExtra("KEY_DATA1", deviceType),
                    AcExtra("KEY_DATA2", groupAddress),
                    AcExtra("KEY_DATA3", roomId)
                )
            } else {
                LOGUtils.e("LightAndCurtainGroupActivity error! groupModel == null groupAddress:$groupAddress")
            }
        }

        // isUser is false for values set in code, as in showLights, so only drags send commands.
        // Dragging to 0 shows everything as off and, after 300 ms, sends brightness 0 with the
        // current temperature.
        lightGroupControlView?.setBrightnessListener { isUser, value ->
            brightness = value
            if (isUser) {
                allLightOnOrOff(brightness > 0)
                setColorTemperatureAndLight(300)
            }
        }

        // Changes temperature only; the debounced command still sends brightness and temperature
        // together.
        lightGroupControlView?.setTempListener { isUser, value ->
            temperature = value
            if (isUser) {
                setColorTemperatureAndLight(300)
            }
        }

        // Sends the group on/off command, then redraws the switch with the current brightness.
        lightGroupControlView?.onAllOnOffListener = { isAllOnOff ->
            groupAllOnOrOff(isAllOnOff)
            lightGroupControlView?.showUiAllOnOff(isAllOnOff, brightness)
        }

        // The chosen entry's dataHint, "0" to "8", is parsed and sent as the group power value.
        // The list marks the group's current setting.
        lightGroupControlView?.onSelectPowerListener = {
            selectListBottomDialog
                ?.setTitle(getString(R.string.text_title_power_select))
                ?.setDataList(getSelectPowerList())
                ?.setOnDialogListener { bean ->
                    val power = ConstantUtils.toInt(bean.dataHint)
                    MeshCommandV2Api.getInstance().setLightGroupPower(groupAddress, power)
                }?.showDialog()
        }

        lightGroupControlView?.onTempKInfoListener = {
            bottomSetTempEdittextDialog
                ?.setTitle(getString(R.string.text_pls_input_temp_range))
                ?.setTempValue(MMkvUtils.getInstance().tempMaxAndMinValue)
                ?.setOnDialogListener { min, max ->
                    if ((min <= 0 && max <= 0) || max - min < 100) {
                        snackBarInfo(R.string.text_pl_input_effective_temp)
                        return@setOnDialogListener
                    }
                    val tempBean = TempBean(min, max)
                    MMkvUtils.getInstance().tempMaxAndMinValue = tempBean
                    lightGroupControlView?.setTempKMinAndMax(tempBean)
                }?.showDialog()
        }

        // Values set in code are only mirrored into the list. User drags update the on/off UI and
        // send the percentage after the 300 ms debounce; a value above 0 counts as open.
        curtainGroupControlView?.setOpenPercentListener { isUser, value ->
            openPercent = value
            if (!isUser) {
                lightAndCurtainAdapter?.setOpenPercent(openPercent)
            }
            if (isUser) {
                allCurtainOrOff(openPercent > 0)
                setCurtainOpenPercent(300)
            }
        }

        // openPercent is set first so that allCurtainOrOff moves the slider to exactly 100 or 0.
        curtainGroupControlView?.onAllOnOffListener = { isAllOnOff ->
            openPercent = if (isAllOnOff) 100 else 0
            groupAllOnOrOff(isAllOnOff)
            allCurtainOrOff(isAllOnOff)
        }

        // Checked maps to 0 and unchecked to 1, matching the runTurn == 0 check in
        // updateCurtainData.
        curtainGroupControlView?.onGetLoseListener = { isCheck ->
            isStraight = if (isCheck) 0 else 1
            setCurtainGetLose(300)
        }

        // Flag 0 moves the long-pressed node to another group, 1 renames it, and 2 removes it
        // after a confirmation.
        bottomMenuDialog?.setOnDialogListener { flag ->
            if (flag == 0) {
                //移动设备到别的分组
                val node = lightAndCurtainAdapter?.longClickItem
                if (node != null) {
                    goActivity(
                        MoveActivity::class.java, false,
                        AcExtra("KEY_DATA1", MyDataUtils.groupAddressToDevType(groupAddress)),
                        AcExtra("KEY_DATA2", groupAddress),
                        AcExtra("KEY_DATA3", roomId),
                        AcExtra("KEY_DATA4", true),
                        AcExtra("KEY_DATA5", intArrayOf(node.address))
                    )
                }
            } else if (flag == 1) {
                renameNodeLight()
            } else if (flag == 2) {
                confirmMessageDialog
                    ?.setOnlyMessage(getString(R.string.text_confirm_delete))
                    ?.setOnDialogListener { isConfirm ->
                        if (isConfirm) {
                            isOutNetWork = true
                            val node = lightAndCurtainAdapter?.longClickItem
                            if (node != null) {
                                // When the kick-out command is sent, the loading dialog waits up
                                // to 15 s for the result, which resultEvent handles under code 33.
                                if (MeshCommandApi.getInstance().kickOutLightAtGroup(node.address)) {
                                    loadingDialog?.showDialog(15000L)
                                } else {
                                    if (isOutNetWork) {
                                        snackBarInfo(R.string.text_device_disconnect)
                                        return@setOnDialogListener
                                    }
                                    kickOutLight()
                                }
                            }
                        }
                    }?.showDialog()
            }
        }
    }

    /**
     * Entry "0" is the default, and "1" to "8" stand for 5W to 24W. If the group's powerValue is
     * above 0 and matches a dataHint, that entry is checked and the default is unchecked. For
     * example, powerValue 4 checks "12W". With no match, the default stays checked.
     */
    private fun getSelectPowerList(): List<SelectStringBean> {
        val list = mutableListOf(
            SelectStringBean(
                getString(R.string.text_def),
                "0",
                false,
                true
            ),
            SelectStringBean("5W", "1", false),
            SelectStringBean("7W", "2", false),
            SelectStringBean("9W", "3", false),
            SelectStringBean("12W", "4", false),
            SelectStringBean("15W", "5", false),
            SelectStringBean("18W", "6", false),
            SelectStringBean("20W", "7", false),
            SelectStringBean("24W", "8", false)
        )

        val groupModel = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
        if (groupModel != null && groupModel.powerValue > 0) {
            for (bean in list) {
                if (bean.dataHint == groupModel.powerValue.toString()) {
                    bean.isCheck = true
                    list[0].isCheck = false
                    break
                }
            }
        }
        return list
    }

    private fun showLights(groupModel: MeshGroupModel?) {

        // A null argument makes it read the group again; resultEvent uses this after mesh replies.
        val model = groupModel ?: MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
        if (model != null) {
            brightness = model.brightness
            // Brightness 0 is shown as all off; any other value is shown as on.
            allLightOnOrOff(brightness != 0)

            temperature = model.temperature

            lightGroupControlView?.setBrightness(brightness)
            lightGroupControlView?.setTempPercentage(temperature)
        }
    }

    /**
     * Changes the UI only and sends nothing; groupAllOnOrOff and the debounced runnable send the
     * commands.
     */
    private fun allLightOnOrOff(isAllOnOff: Boolean) {
        lightGroupControlView?.showUiAllOnOff(isAllOnOff, brightness)
        lightAndCurtainAdapter?.allOnOrOff(isAllOnOff)
    }

    private fun allCurtainOrOff(isAllOnOff: Boolean) {
        curtainGroupControlView?.showUiAllOnOff(isAllOnOff)
        // When off, the slider shows 0 but openPercent keeps its value for the next time the group
        // is switched on.
        curtainGroupControlView?.setOpenPercent(if (isAllOnOff) openPercent else 0)
        lightAndCurtainAdapter?.allOnOrOff(isAllOnOff)
    }

    private fun initRecyclerView(groupModel: MeshGroupModel?) {

        val model = groupModel ?: MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
        // A missing group gives an empty list and group type -1, so the screen still builds.
        val deviceList = if (model != null) model.nodeList else arrayListOf()

        if (lightAndCurtainAdapter == null) {
            val layoutManager = GridLayoutManager(this, 2)
            lightAndCurtainAdapter = LightAndCurtainAdapter(
                this,
                layoutManager, groupAddress,
                model?.groupType ?: -1, deviceList
            )
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = lightAndCurtainAdapter

            MyUiUtils.closeRecyclerViewDefaultAnimator(binding.recyclerView)
        } else {
            lightAndCurtainAdapter!!.updateData(deviceList)
            lightAndCurtainAdapter!!.setGroupType(model?.groupType ?: -1)
        }
    }

    private fun updateCurtainData(groupModel: MeshGroupModel?) {
        val model = groupModel ?: MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
        if (model != null) {
            // Any percentage above 0 counts as open. runTurn 0 sets the straight switch, and the
            // list gets the same percentage.
            openPercent = model.openPercent
            allCurtainOrOff(openPercent > 0)
            curtainGroupControlView?.setOpenPercent(model.openPercent)
            curtainGroupControlView?.switchStraight(model.runTurn == 0)
            lightAndCurtainAdapter?.setOpenPercent(openPercent)
        }
    }

    /**
     * Sends 1 for on and 0 for off to the group address. Nothing is sent or redrawn if the group
     * no longer exists.
     */
    private fun groupAllOnOrOff(isAllOnOff: Boolean) {
        val groupModel = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
        if (groupModel != null) {
            if (isAllOnOff) {
                MeshCommandApi.getInstance().allOnOrOff(groupAddress, 1)
                allLightOnOrOff(true)
            } else {
                MeshCommandApi.getInstance().allOnOrOff(groupAddress, 0)
                allLightOnOrOff(false)
            }
        }
    }

    private fun clickLightOnOff(pos: Int) {
        val nodeModel = lightAndCurtainAdapter?.getNodeModel(pos)
        if (nodeModel != null) {
            // isOnOff 1 becomes 0, and any other value becomes 1.
            val onOff = if (nodeModel.isOnOff == 1) 0 else 1

            val ret = MeshCommandApi.getInstance().setLightOnOrOff(
                nodeModel.address,
                groupAddress, onOff
            )
            // The stored group state and the list item change only when the command was sent;
            // otherwise a disconnect message is shown.
            if (ret) {
                MeshGroupApi.getInstance().setGroupLightOnOrOff(nodeModel.address, onOff)
                lightAndCurtainAdapter?.refreshOnOff(pos, onOff)
            } else {
                snackBarInfo(R.string.text_device_disconnect)
            }
        }
    }

    /**
     * Each call cancels the pending send and re-posts it, so only the last value in a burst goes
     * out. For example, events at 0, 100 and 200 ms give one command at 500 ms with the final
     * values.
     */
    private fun setColorTemperatureAndLight(delay: Long) {

        //防抖逻辑
        groupStatusPresenter.handler.removeCallbacks(setCTAndLightRunnable)
        groupStatusPresenter.handler.postDelayed(setCTAndLightRunnable, delay)
    }

    private fun setCurtainOpenPercent(delay: Long) {
        groupStatusPresenter.handler.removeCallbacks(setCurtainOpenPercentRunnable)
        groupStatusPresenter.handler.postDelayed(setCurtainOpenPercentRunnable, delay)
    }

    private fun setCurtainGetLose(delay: Long) {
        groupStatusPresenter.handler.removeCallbacks(setCurtainGetLoseRunnable)
        groupStatusPresenter.handler.postDelayed(setCurtainGetLoseRunnable, delay)
    }

    /**
     * Reads brightness and temperature when it runs, so it always sends the latest slider values.
     */
    private val setCTAndLightRunnable = Runnable {
        MeshCommandApi.getInstance().setGroupColorTemperatureAndBrightness(
            groupAddress, brightness, temperature
        )
    }

    private val setCurtainOpenPercentRunnable = Runnable {
        //控制窗帘百分比
        MeshCommandApi.getInstance().setCurtainGroupValue(
            groupAddress, 5, openPercent
        )
    }

    private val setCurtainGetLoseRunnable = Runnable {
        //设置窗帘收/存
        MeshCommandApi.getInstance().setCurtainGroupValue(
            groupAddress, 3, isStraight
        )
    }

    private fun renameNodeLight() {
        val node = lightAndCurtainAdapter?.longClickItem
        val name = node?.name ?: ""

        // The hint appears only when the node has no name yet. An empty new name is rejected, and
        // a valid one is passed to the adapter for the long-pressed node.
        reNameDialog
            ?.setTitle(getString(R.string.text_rename))
            ?.setDefText(name)
            ?.setTextHint(
                if (name.isEmpty()) {
                    getString(R.string.text_pls_input_name)
                } else {
                    ""
                }
            )
            ?.setOnDialogListener { newName ->
                if (newName.isEmpty()) {
                    snackBarInfo(getString(R.string.text_pls_input_name))
                    return@setOnDialogListener
                }
                lightAndCurtainAdapter?.renameDevice(newName)
            }?.showDialog()
    }

    /**
     * Reads the group again on every access and yields an empty list when the group is missing, so
     * getDeviceSize returns 0 in that case.
     */
    private val groupDeviceList: MutableList<MeshNodeModel>
        get() {
            val groupModel = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
            if (groupModel != null) {
                return groupModel.nodeList
            }
            return arrayListOf()
        }

    private fun getDeviceSize(): Int {
        return groupDeviceList.size
    }

    /**
     * 踢走灯，并查询设备是否需要恢复网络环境
     */

    internal var isOutNetWork = true
    /**
     * Returns true when it either starts network removal (the node info exists) or, with
     * isOutNetWork false, deletes the item from the list directly. It returns false when there is
     * no long-pressed node, or when there is no node info while isOutNetWork is true.
     */
    internal fun kickOutLight(): Boolean {
        var ret = false
        val node = lightAndCurtainAdapter?.longClickItem
        if (node != null) {
            val nodeInfo = MeshApi.getInstance().getNodeInfoByAddress(node.address)
            if (nodeInfo != null) {
                ret = true
                loadingDialog?.showDialog(15000L)
                presenter.startOutNetwork(nodeInfo, isOutNetWork)
            } else if (!isOutNetWork) {
                ret = true
                lightAndCurtainAdapter?.deleteDevice()
            }
        }
        return ret
    }

    /**
     * Removal finished, so the pressed node is also dropped from the list.
     */
    override fun onOutNetworkSuccess() {
        loadingDialog?.dismissDialog()
        lightAndCurtainAdapter?.deleteDevice()
    }

    override fun onOutNetworkFail() {
        loadingDialog?.dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unRegister(this)
    }

    //------------------------------------------
    private val presenter = MeshNetworkPresenter(false, true, false, this, this)

    /**
     * Runs on the main thread. Code 33 (logged as the kick-out result): if it timed out, the
     * removal is retried only when isOutNetWork is false. On a successful reply with devices left,
     * the group leader is reassigned when the node reported isLeader and at least two devices
     * remain. Then kickOutLight runs, and a failure message shows if it did nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultEvent(result: ResultCmdEvent) {
        when (result.cmdResType) {
            33 -> {
                LOGUtils.v("JA  CMDRES_kickOutLight: " + Gson().toJson(result))
                loadingDialog?.dismissDialog()
                val size = getDeviceSize()
                if (result.isTimeOut) {
                    if (!isOutNetWork) {
                        if (size >= 2) {
                            lightAndCurtainAdapter?.allocationGroupLeader()
                        }
                        kickOutLight()
                    }
                } else {
                    if (result.isCmdStatus && size > 0) {
                        if (result.isLeader && size >= 2) {
                            lightAndCurtainAdapter?.allocationGroupLeader()
                        }
                        if (!kickOutLight()) {
                            snackBarInfo(R.string.text_fail)
                        }
                    } else {
                        snackBarInfo(R.string.text_fail)
                    }
                }
            }
            // Codes 32 and 64 refresh the light panel from the group model; 64 is ignored when it
            // timed out. Code 80 refreshes the curtain panel.
            32 -> {
                showLights(null)
            }
            64 -> {
                if (!result.isTimeOut) {
                    showLights(null)
                }
            }
            80 -> {
                updateCurtainData(null)
            }
        }
    }

    /**
     * Only a successful GroupDeviceChangeEvent reloads the node list and group type; every other
     * BaseEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultEvent(result: BaseEvent) {
        if (result is GroupDeviceChangeEvent) {
            if (result.result) {
                val groupModel = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
                if (groupModel != null) {
                    val deviceList = groupModel.nodeList
                    lightAndCurtainAdapter?.updateData(deviceList)
                    lightAndCurtainAdapter?.setGroupType(groupModel.groupType)
                }
            }
        }
    }
}

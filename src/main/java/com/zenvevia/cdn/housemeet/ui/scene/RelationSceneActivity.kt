/*
 * Lets the user pick devices from the current family's rooms and store, for one scene, the state
 * each device should take when that scene runs. Rooms become tabs, and picking a tab reloads a
 * horizontal device list for that room through MyDataUtils. The checked device decides which
 * control view is built inside lrViewSet. That view loads stored values from the scene bind models
 * and sends live preview commands while the user moves it. The confirm button sends a completion
 * command plus a bind-and-set call, then clears the selection. sceneId, checkAddress and
 * checkDeviceType are shared by all these steps, and setDeviceSetView must set the last two before
 * any view or command reads them.
 */
package com.zenvevia.cdn.housemeet.ui.scene

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.api.ver2.MeshSceneV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.utils.BusUtils
import com.google.android.material.tabs.TabLayout
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.SceneAddDeviceAdapter
import com.zenvevia.cdn.housemeet.bean.SceneAddDeviceBean
import com.zenvevia.cdn.housemeet.bean.TempBean
import com.zenvevia.cdn.housemeet.databinding.ActivityRelationSceneBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.presenter.GroupStatusPresenter
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomSetTempEdittextDialog
import com.zenvevia.cdn.housemeet.views.layout.SceneGroupControlView
import com.zenvevia.cdn.housemeet.views.layout.SceneOnOffControlView
import com.zenvevia.cdn.housemeet.views.layout.SceneVoiceAirControlView
import com.zenvevia.cdn.housemeet.views.layout.SceneVoiceFanControlView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RelationSceneActivity : BaseActivity<ActivityRelationSceneBinding>() {

    /**
     * Created with the activity and used only by getGroupStatus to ask for the stored group state
     * of the checked device.
     */
    private var groupStatusPresenter = GroupStatusPresenter(this)

    /**
     * Stays 0 when the intent carries no scene, and initView then closes the screen.
     */
    private var sceneId: Int = 0
    private var bottomSetTempEdittextDialog: BottomSetTempEdittextDialog? = null
    private var sceneAddDeviceAdapter: SceneAddDeviceAdapter? = null
    /**
     * Read once when the activity is constructed, so room changes made elsewhere are not seen
     * until the screen is reopened. With no current family it is an empty list, which means no
     * tabs and an empty room name.
     */
    private val roomList = FamilyDataUtils.getCurFamilyBean()?.roomModelList ?: java.util.ArrayList()
    /**
     * Copy of the checked device's type, read later by the on/off switch listener and by
     * updateOnOffView to pick the command and the bind model.
     */
    private var checkDeviceType: Int = 0
    /**
     * Stays -1 until a device of a handled type is chosen. An unhandled type leaves the previous
     * address in place.
     */
    private var checkAddress = -1

    /**
     * Holders for the control view currently shown in lrViewSet. Confirm reads the one that
     * matches the checked device type.
     */
    private var sceneGroupControlView: SceneGroupControlView? = null
    private var sceneVoiceAirControlView: SceneVoiceAirControlView? = null
    private var sceneVoiceFanControlView: SceneVoiceFanControlView? = null
    private var sceneOnOffControlView: SceneOnOffControlView? = null

    override fun initBind(): ActivityRelationSceneBinding {
        return ActivityRelationSceneBinding.inflate(layoutInflater)
    }

    /**
     * Order matters here: the scene id is checked before anything is built, and the early return
     * stops the dialog, tabs, list and bus registration for a missing scene.
     */
    override fun initView() {
        initBarAct()

        if (intent.hasExtra("KEY_DATA1")) {
            sceneId = intent.getIntExtra("KEY_DATA1", 0)
        }
        if (sceneId == 0) {
            finish()
            return
        }

        bottomSetTempEdittextDialog = BottomSetTempEdittextDialog(this)

        initTabLayout()
        initRecyclerView()

        // Registration lets resultEvent receive ResultCmdEvent. It is paired with the unRegister
        // call in onDestroy.
        BusUtils.register(this)
    }

    private fun initTabLayout() {
        // Tabs follow roomList order. The tab id holds roomId, but selection later looks rooms up
        // by the tab text only.
        for (roomModel in roomList) {
            val tab = binding.tabLayout.newTab()
            tab.text = roomModel.roomName
            tab.id = roomModel.roomId
            binding.tabLayout.addTab(tab)
        }
    }

    private fun initRecyclerView() {
        // Starts on the first room so the list matches the first tab. With no rooms, the empty
        // name is passed on to the lookup.
        val roomName = if (roomList.isEmpty()) "" else roomList[0].roomName

        val sceneAddDeviceListByRoomName = MyDataUtils.getSceneAddDeviceListByRoomName(sceneId, roomName, roomList)
        sceneAddDeviceAdapter = SceneAddDeviceAdapter(this, sceneAddDeviceListByRoomName)
        val linearLayoutManager = LinearLayoutManager(this)
        // Devices scroll sideways in one row.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = sceneAddDeviceAdapter

        // When the adapter has no checked item, a fresh bean is passed, so the panel is still
        // cleared and rebuilt from whatever type that bean carries.
        val checkItem = sceneAddDeviceAdapter?.getCheckItem() ?: SceneAddDeviceBean()
        setDeviceSetView(checkItem)
    }

    override fun onViewListener() {
        super.onViewListener()

        binding.titleBar.setOnEndListener {
            finish()
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // A null text becomes the string "null" through the template. trim drops
                    // surrounding spaces so the text matches the room name used by the lookup.
                    val roomName = "${tab.text}".trim()
                    val listByRoomName = MyDataUtils.getSceneAddDeviceListByRoomName(sceneId, roomName, roomList)
                    sceneAddDeviceAdapter?.updateData(listByRoomName)

                    val checkItem = sceneAddDeviceAdapter?.getCheckItem() ?: SceneAddDeviceBean()
                    setDeviceSetView(checkItem)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Needs the adapter created in initRecyclerView first. The safe call skips setting the
        // listener if the adapter is still null.
        sceneAddDeviceAdapter?.onItemClickListener = {
            setDeviceSetView(it)
        }

        binding.btConfirm.setOnClickListener { setSceneAddGroupConfirm() }
    }

    /**
     * Clears the panel, records the type, then sets checkAddress before building the view, because
     * each view's update method reads the stored bind model by checkAddress. For example, type 2
     * stores the address, builds the curtain view, then asks for group status with type 5. Types 3
     * and 4 skip the status query, and types 5 to 8 first send setVoiceWakeUp to the address. Any
     * other type leaves the panel empty.
     */
    private fun setDeviceSetView(deviceBean: SceneAddDeviceBean) {
        removeAllViews()
        checkDeviceType = deviceBean.deviceType
        when (deviceBean.deviceType) {
            0, 1 -> {
                checkAddress = deviceBean.address
                setLightView(deviceBean.deviceName)
                getGroupStatus(0)
            }
            2 -> {
                checkAddress = deviceBean.address
                setCurtainView(deviceBean.deviceName)
                getGroupStatus(5)
            }
            3, 4 -> {
                checkAddress = deviceBean.address
                setOnOffView(deviceBean.deviceName)
            }
            5 -> {
                //小飞空调
                checkAddress = deviceBean.address
                MeshCommandV2Api.getInstance().setVoiceWakeUp(checkAddress)
                setVoiceAirView(deviceBean.deviceName)
            }
            6, 8 -> {
                checkAddress = deviceBean.address
                MeshCommandV2Api.getInstance().setVoiceWakeUp(checkAddress)
                setOnOffView(deviceBean.deviceName)
            }
            7 -> {
                //小飞风扇
                checkAddress = deviceBean.address
                MeshCommandV2Api.getInstance().setVoiceWakeUp(checkAddress)
                setVoiceFanView(deviceBean.deviceName)
            }
            else -> {}
        }
    }

    /**
     * Light view with the temperature range row shown. Brightness and colour temperature are sent
     * together, so each listener pairs its own value with the view's current value of the other.
     */
    private fun setLightView(deviceName: String) {
        sceneGroupControlView = SceneGroupControlView(this)
        sceneGroupControlView?.setTempInfoVisibility(View.VISIBLE)
        sceneGroupControlView?.setTitleText(deviceName)
        binding.lrViewSet.addView(sceneGroupControlView)
        //第一次进入设置默认灯光色温
        updateLightGroupData()

        // The range is rejected when both ends are zero or below, or when the span is under 100.
        // For example, 2700 to 2750 spans 50 and is rejected, while 2700 to 6500 is stored in MMKV
        // and applied to the view.
        sceneGroupControlView?.onTempKInfoListener = {
            bottomSetTempEdittextDialog?.let {
                it.setTitle(getString(R.string.text_pls_input_temp_range))
                    .setTempValue(MMkvUtils.getInstance().tempMaxAndMinValue)
                    .setOnDialogListener { tempKMin, tempKMax ->
                        if ((tempKMin <= 0 && tempKMax <= 0) || (tempKMax - tempKMin < 100)) {
                            snackBarInfo(R.string.text_pl_input_effective_temp)
                        } else {
                            val tempBean = TempBean(tempKMin, tempKMax)
                            MMkvUtils.getInstance().tempMaxAndMinValue = tempBean
                            sceneGroupControlView?.setTempKMinAndMax(tempBean)
                        }
                    }
                    .showDialog()
            }
        }
        // A command goes out only when isTouch is true. A missing view yields temperature 0.
        sceneGroupControlView?.setBrightnessListener { isTouch, progress ->
            if (isTouch) {
                MeshCommandApi.getInstance().setSceneBindDefGroupBrAndTemp(
                    sceneId,
                    checkAddress,
                    progress,
                    sceneGroupControlView?.getTempPercentage() ?: 0
                )
            }
        }
        // Same rule as brightness: the touched temperature is sent with the view's current
        // brightness, or 0.
        sceneGroupControlView?.setTempListener { isTouch, progressK ->
            if (isTouch) {
                MeshCommandApi.getInstance().setSceneBindDefGroupBrAndTemp(
                    sceneId,
                    checkAddress,
                    sceneGroupControlView?.getBrightness() ?: 0,
                    progressK
                )
            }
        }
    }

    /**
     * Reuses the group control view with the brightness slider relabelled as the curtain opening
     * and temperature hidden. The slider value is sent as the open percent.
     */
    private fun setCurtainView(deviceName: String) {
        sceneGroupControlView = SceneGroupControlView(this)
        sceneGroupControlView?.setBrightnessTitleText(R.string.text_curtain_crack)
        sceneGroupControlView?.setTempVisibility(View.GONE)
        sceneGroupControlView?.setTitleText(deviceName)
        binding.lrViewSet.addView(sceneGroupControlView)
        //第一次进入，设置默认窗帘开合度
        updateCurtainGroupData()

        sceneGroupControlView?.setBrightnessListener { isTouch, progress ->
            if (isTouch) {
                MeshCommandApi.getInstance()
                    .setSceneBindCurtainGroupOpenPercent(sceneId, checkAddress, progress)
            }
        }
    }

    private fun setVoiceAirView(deviceName: String) {
        sceneVoiceAirControlView = SceneVoiceAirControlView(this)
        sceneVoiceAirControlView?.setTitleText(deviceName)
        binding.lrViewSet.addView(sceneVoiceAirControlView)
        //第一次进入，设置默认空调指令
        updateVoiceAirView()

        // Every change sends the whole air state (on/off, temperature, model, speed), not just the
        // field that changed.
        sceneVoiceAirControlView?.onDataChangeListener = {
            sceneVoiceAirControlView?.let {
                MeshCommandV2Api.getInstance().setVoiceAirSceneData(
                    sceneId,
                    checkAddress,
                    it.isOnOff(),
                    it.getTemp(),
                    it.model,
                    it.speed
                )
            }
        }
    }

    private fun setVoiceFanView(deviceName: String) {
        sceneVoiceFanControlView = SceneVoiceFanControlView(this)
        sceneVoiceFanControlView?.setTitleText(deviceName)
        binding.lrViewSet.addView(sceneVoiceFanControlView)
        //第一次进入，设置默认风扇指令
        updateVoiceFanView()

        // Every change sends on/off, shake and gear together.
        sceneVoiceFanControlView?.onDataChangeListener = {
            sceneVoiceFanControlView?.let {
                MeshCommandV2Api.getInstance().setVoiceFanSceneData(
                    sceneId,
                    checkAddress,
                    it.isOnOff(),
                    it.getFanShake(),
                    it.getFanGear()
                )
            }
        }
    }

    /**
     * One switch view serves types 3, 4, 6 and 8. The listener branches on checkDeviceType when it
     * fires, and any other type sends nothing.
     */
    private fun setOnOffView(deviceName: String) {
        sceneOnOffControlView = SceneOnOffControlView(this)
        sceneOnOffControlView?.setTitleText(deviceName)
        binding.lrViewSet.addView(sceneOnOffControlView)
        updateOnOffView()
        sceneOnOffControlView?.onSwitchListener = { onOff ->
            when (checkDeviceType) {
                3, 4 -> {
                    MeshCommandV2Api.getInstance()
                        .setSceneBindBindRelayOnOff(sceneId, checkAddress, onOff)
                }
                6 -> {
                    MeshCommandV2Api.getInstance().setVoiceTvSceneData(sceneId, checkAddress, onOff)
                }
                8 -> {
                    MeshCommandV2Api.getInstance()
                        .setVoiceProjSceneData(sceneId, checkAddress, onOff)
                }
            }
        }
    }

    /**
     * Queries the presenter for the checked address in this scene. Type 0 is used for lights and 5
     * for curtains.
     */
    private fun getGroupStatus(groupStatusType: Int) {
        groupStatusPresenter.getSceneBindGroupStatus(checkAddress, groupStatusType, sceneId, 300)
    }

    /**
     * Reads the adapter's checked item again rather than checkDeviceType. Each branch sends a
     * completion command and then a bind-and-set call with the values read from the matching view.
     * If that view is null, nothing is sent, but the adapter is still updated below. For type 7,
     * for example, the call carries bind type 7, isOnOff, fan shake, fan gear and 0. Types 3 and 4
     * pass bind type 0.
     */
    private fun setSceneAddGroupConfirm() {
        val checkItem = sceneAddDeviceAdapter?.getCheckItem() ?: SceneAddDeviceBean()
        when (checkItem.deviceType) {
            0, 1 -> {
                sceneGroupControlView?.let {
                    MeshCommandApi.getInstance().setSceneBindDefGroupConfirm(
                        sceneId, checkAddress, it.getBrightness(),
                        it.getTempPercentage()
                    )
                    MeshSceneV2Api.getInstance().sceneBindLightAndSetValue(
                        sceneId, checkAddress, it.getBrightness(),
                        it.getTempPercentage()
                    )
                }
            }
            2 -> {
                sceneGroupControlView?.let {
                    MeshCommandApi.getInstance()
                        .setSceneBindCurtainGroupConfirm(sceneId, checkAddress, it.getBrightness())
                    MeshSceneV2Api.getInstance()
                        .sceneBindCurtainAndSetValue(sceneId, checkAddress, it.getBrightness())
                }
            }
            3, 4 -> {
                sceneOnOffControlView?.let {
                    MeshCommandV2Api.getInstance()
                        .setSceneBindBindRelayComplete(sceneId, checkAddress, it.isOnOff())
                    MeshSceneV2Api.getInstance().sceneBindAndSetValueByType(
                        sceneId, checkAddress,
                        0, it.isOnOff(), 0, 0, 0
                    )
                }
            }
            5 -> {
                //小飞空调
                sceneVoiceAirControlView?.let {
                    MeshCommandV2Api.getInstance().setVoiceAirSceneDataComplete(
                        sceneId,
                        checkAddress,
                        it.isOnOff(),
                        it.getTemp(),
                        it.model,
                        it.speed
                    )
                    MeshSceneV2Api.getInstance().sceneBindAndSetValueByType(
                        sceneId, checkAddress,
                        5, it.isOnOff(), it.getTemp(), it.model, it.speed
                    )
                }
            }
            6 -> {
                sceneOnOffControlView?.let {
                    MeshCommandV2Api.getInstance()
                        .setVoiceFanTvProjSceneDataComplete(sceneId, checkAddress)
                    MeshSceneV2Api.getInstance().sceneBindAndSetValueByType(
                        sceneId, checkAddress,
                        6, it.isOnOff(), 0, 0, 0
                    )
                }
            }
            7 -> {
                //小飞风扇
                sceneVoiceFanControlView?.let {
                    MeshCommandV2Api.getInstance()
                        .setVoiceFanTvProjSceneDataComplete(sceneId, checkAddress)
                    MeshSceneV2Api.getInstance().sceneBindAndSetValueByType(
                        sceneId, checkAddress,
                        7, it.isOnOff(), it.getFanShake(), it.getFanGear(), 0
                    )
                }
            }
            8 -> {
                sceneOnOffControlView?.let {
                    MeshCommandV2Api.getInstance()
                        .setVoiceFanTvProjSceneDataComplete(sceneId, checkAddress)
                    MeshSceneV2Api.getInstance().sceneBindAndSetValueByType(
                        sceneId, checkAddress,
                        8, it.isOnOff(), 0, 0, 0
                    )
                }
            }
            else -> return
        }
        // Reached only for handled types, because the else branch returns first. The adapter marks
        // the bind, drops the selection and the panel is emptied.
        sceneAddDeviceAdapter?.updateBind()
        sceneAddDeviceAdapter?.clearCheck()
        removeAllViews()
    }

    /**
     * Only sceneGroupControlView is nulled here. The other holders keep their last view until a
     * new one replaces them.
     */
    private fun removeAllViews() {
        sceneGroupControlView = null
        binding.lrViewSet.removeAllViews()
    }

    /**
     * Runs when the light view is built and when a type 32 result arrives. With no stored bind
     * model, the view keeps its own defaults.
     */
    private fun updateLightGroupData() {
        val meshBindModel =
            MeshSceneApi.instance.getMeshBindModelBySceneAndGroup(sceneId, checkAddress)
        meshBindModel?.let {
            sceneGroupControlView?.setBrightness(it.brightness)
            sceneGroupControlView?.setTempPercentage(it.temperature)
        }
    }

    /**
     * The stored open percent is shown on the slider that the curtain view relabels.
     */
    private fun updateCurtainGroupData() {
        val meshBindModel =
            MeshSceneApi.instance.getMeshBindModelBySceneAndGroup(sceneId, checkAddress)
        meshBindModel?.let {
            sceneGroupControlView?.setBrightness(it.openPercent)
        }
    }

    /**
     * Types 3 and 4 read the group bind model, while 6 and 8 read the bind model of that type. Any
     * other type yields null and leaves the switch as built.
     */
    private fun updateOnOffView() {
        val meshBindModel = when (checkDeviceType) {
            3, 4 -> {
                MeshSceneApi.instance.getMeshBindModelBySceneAndGroup(sceneId, checkAddress)
            }
            6 -> {
                MeshSceneV2Api.getInstance()
                    .getMeshBindModelBySceneAndBindType(sceneId, checkAddress, 6)
            }
            8 -> {
                MeshSceneV2Api.getInstance()
                    .getMeshBindModelBySceneAndBindType(sceneId, checkAddress, 8)
            }
            else -> {
                null
            }
        }
        meshBindModel?.let {
            // Only a stored value of 1 turns the switch on. Every other value shows off.
            sceneOnOffControlView?.setOnOff(it.isOnOff == 1)
        }
    }

    private fun updateVoiceAirView() {
        val bindModel = MeshSceneV2Api.getInstance()
            .getMeshBindModelBySceneAndBindType(sceneId, checkAddress, 5)
        // A missing bind model leaves the air view's defaults and logs an error.
        if (bindModel != null) {
            sceneVoiceAirControlView?.setDefData(
                bindModel.isOnOff,
                bindModel.acSetTemp,
                bindModel.acMode,
                bindModel.acFanSpeed
            )
        } else {
            LOGUtils.e("updateVoiceAirView Error! bindModel == null")
        }
    }

    private fun updateVoiceFanView() {
        val bindModel = MeshSceneV2Api.getInstance()
            .getMeshBindModelBySceneAndBindType(sceneId, checkAddress, 7)
        // With no stored fan bind model, the view keeps its defaults and nothing is logged.
        bindModel?.let {
            sceneVoiceFanControlView?.setDefData(
                it.isOnOff,
                it.fanShake,
                it.fanGear
            )
        }
    }

    /**
     * Runs on the main thread, so it can touch views. Result type 32 refreshes the light values
     * and 80 refreshes the curtain opening. Both write into whatever sceneGroupControlView is
     * present, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultEvent(result: ResultCmdEvent) {
        when (result.cmdResType) {
            32 -> {
                updateLightGroupData()
            }
            80 -> {
                updateCurtainGroupData()
            }
            else -> {

            }
        }
    }

    /**
     * Matches the register call in initView so the bus stops delivering to this closed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unRegister(this)
    }
}

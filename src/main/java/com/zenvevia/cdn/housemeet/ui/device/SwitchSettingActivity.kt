/*
 * Settings screen for one mesh switch, found by the mesh address passed in KEY_DATA1. Each toggle
 * or tap looks up the switch model in MeshSwitchApi by that address and sends a command through
 * MeshCommandV2Api. To bind a power-on scene, the screen first opens SelectBindActivity through an
 * activity-result launcher. Bind and unbind commands show a progress dialog that stays open until
 * a matching ResultCmdEvent arrives on the main thread over the event bus. That event stores the
 * outcome through MeshSwitchV2Api and redraws the screen through updateUiData, and the bus
 * registration made in initView is removed in onDestroy.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.MeshSwitchApi
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.api.ver2.MeshSwitchV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.model.MeshSwitchModel
import com.ixlefen.sdk.utils.BusUtils
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivitySwitchSettingBinding
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开关设置界面
 */
class SwitchSettingActivity : BaseActivity<ActivitySwitchSettingBinding>() {

    /**
     * -1 means no address, and initView closes the screen when the extra is missing or holds -1.
     */
    private var meshAddress = -1

    private var roundProcessDialog: RoundProcessDialog? = null
    private var reNameDialog: BottomEdittextDialog? = null

    // 选择场景Launcher
    private var selectBindLauncher: ActivityResultLauncher<Intent>? = null

    override fun initBind(): ActivitySwitchSettingBinding {
        return ActivitySwitchSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarAct()

        if (intent.hasExtra("KEY_DATA1")) {
            meshAddress = intent.getIntExtra("KEY_DATA1", -1)
        }

        if (meshAddress == -1) {
            finish()
            return
        }

        roundProcessDialog = RoundProcessDialog(this)
        reNameDialog = BottomEdittextDialog(this)

        // Header texts and switch states are filled only when a model exists for the address;
        // otherwise the items keep their layout defaults.
        val switchModel = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
        if (switchModel != null) {
            binding.itemRename.setStartTextHint(switchModel.name)
            binding.itemFmVersion.setStartTextHint("V: " + switchModel.version)
            updateUiData(switchModel)
        }

        // selectBindResultCallback is a property set during construction, so it already holds the
        // callback when it is passed here.
        selectBindLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), selectBindResultCallback)
        BusUtils.register(this)
    }

    override fun onViewListener() {
        super.onViewListener()
        binding.run {
            itemRename.setOnClickListener {
                renameSwitchModel()
            }

            // 待机背光
            itemBkLightSwitch.setOnSwitchListener { check ->
                val model = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
                // The model is looked up again on every toggle, so the command carries the current
                // devPid and devSid.
                if (model != null) {
                    MeshCommandV2Api.getInstance()
                        .setSwitchBacklight(meshAddress, model.devPid, model.devSid, check)
                }
            }

            // 断电记忆
            itemPowerSwitch.setOnSwitchListener { check ->
                val model = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
                if (model != null) {
                    // The switch sense is inverted: checked sends 0 and unchecked sends 1, which
                    // matches updateUiData showing the switch on when powerValue is 0.
                    MeshCommandV2Api.getInstance().setSwitchFsPower(meshAddress, model.devPid, model.devSid, if (!check) 1 else 0)
                }
            }

            // 上电触发
            itemTriggerScene.setOnClickListener {
                val model = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
                if (model != null) {
                    // A sceneId of 0 means no scene is bound, so the tap opens the scene picker;
                    // any other value sends an unbind for that scene.
                    if (model.sceneId == 0) {
                        val intent = Intent(this@SwitchSettingActivity, SelectBindActivity::class.java)
                        // The result callback accepts only results that carry 4 in KEY_DATA1.
                        intent.putExtra("KEY_DATA1", 4)
                        intent.putExtra("KEY_DATA2", meshAddress)
                        intent.putExtra("KEY_DATA3", 0)
                        selectBindLauncher?.launch(intent)
                        return@setOnClickListener
                    }else{
                        // 解绑场景
                        if (MeshCommandV2Api.getInstance().setSwitchPowerOnScene(meshAddress, model.devPid, model.devSid, model.sceneId, false)){
                            roundProcessDialog?.showDialog(6 * 1000L)
                        }else{
                            snackBarInfo(R.string.text_device_disconnect)
                        }
                    }
                }
            }
        }
    }

    // 重命名设备
    private fun renameSwitchModel() {
        val switchModel = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
        if (switchModel != null) {
            val name = switchModel.name
            reNameDialog
                ?.setTitle(getString(R.string.text_rename))
                ?.setDefText(name)
                ?.setTextHint(if (name.isEmpty()) getString(R.string.text_pls_input_name) else "")
                ?.setOnDialogListener { newName: String ->
                    if (newName.isEmpty()) {
                        // An empty name is rejected before the label or the model changes.
                        snackBarInfo(getString(R.string.text_pls_input_name))
                        return@setOnDialogListener
                    }
                    binding.itemRename.setStartTextHint(newName)
                    // The model is renamed in place and that same object is passed to the rename
                    // call, so the label, the model and the request all hold the new name.
                    switchModel.name = newName
                    MeshSwitchV2Api.getInstance().reNameSwitchModels(mutableListOf(switchModel))
                }
                ?.showDialog()
        }
    }

    // 更新UI数据
    private fun updateUiData(switchModel: MeshSwitchModel?) {
        // Passing null forces a fresh lookup, which resultEvent uses so the screen shows the state
        // it has just stored.
        var meshSwitchModel = switchModel
        if (meshSwitchModel == null) {
            meshSwitchModel = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
        }
        if (meshSwitchModel != null) {
            // 待机背光
            binding.itemBkLightSwitch.switchChange(meshSwitchModel.enValue == 1)
            // 断电记忆
            binding.itemPowerSwitch.switchChange(meshSwitchModel.powerValue == 0)

            // 场景Id
            var infoString = ""
            val sceneId = meshSwitchModel.sceneId
            // Only ids 1 through 31 are looked up. For 0 or any other value, and when the scene or
            // its room is not found, the end text is set to empty.
            if (sceneId in 1 until 32) {
                val sceneModel = MeshSceneApi.instance.getSceneModelById(meshSwitchModel.sceneId)
                val roomModel = sceneModel?.let { RoomApi.getInstance().getCurRoomModelByBind(2, it.sceneId) }
                if (sceneModel != null && roomModel != null) {
                    // The result is the room name, then " | ", then the scene name.
                    infoString = MyDataUtils.getRoomName(roomModel) + " | " + MyDataUtils.getSceneName(sceneModel)
                }
            }
            binding.itemTriggerScene.setEndText(infoString)
        }
    }

    /**
     * Runs on return from SelectBindActivity; a cancelled launch or any other result code does
     * nothing.
     */
    private val selectBindResultCallback = ActivityResultCallback<ActivityResult> { result ->
        if (result == null) {
            return@ActivityResultCallback
        }

        if (result.resultCode == RESULT_OK) {
            val roomId = result.data?.getIntExtra("KEY_ROOM_ID", -1) ?: -1
            val sceneId = result.data?.getIntExtra("KEY_ADDRESS", -1) ?: -1
            val hasBoolean = result.data?.getIntExtra("KEY_DATA1", -1) ?: -1

            // Missing extras fall back to -1, so an absent room or scene id, or a KEY_DATA1 other
            // than 4, ends here with only a log entry.
            if (roomId <= -1 || sceneId <= -1 || hasBoolean != 4) {
                LOGUtils.e("SwitchSettingActivity Error! 选择错误!")
                return@ActivityResultCallback
            }

            val model = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
            if (model != null) {
                // Sends the bind with the picked sceneId; the room id is checked above but not
                // sent.
                if (MeshCommandV2Api.getInstance().setSwitchPowerOnScene(meshAddress, model.devPid, model.devSid, sceneId, true)){
                    roundProcessDialog?.showDialog(6 * 1000L)
                }else{
                    snackBarInfo(R.string.text_device_disconnect)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultEvent(result: ResultCmdEvent) {
        // 命令类型为0x16，以及2级命令为0x01
        val resSportCmdType = 0x16
        val cmdId = 0x01
        // Events with any other command type or secondary command are ignored, so only this reply
        // closes the dialog.
        if (result.cmdResType == resSportCmdType && result.secondCmd == cmdId) {
            roundProcessDialog?.dismissDialog()
            // The scene id and bind flag reported in the event are stored before isCmdStatus is
            // checked, for both success and failure.
            MeshSwitchV2Api.getInstance().setSwitchPowerOnScene(meshAddress, result.parameter1, result.isBind)
            if (result.isBind){
                // 绑定
                if (result.isCmdStatus){
                    snackBarInfo(R.string.text_bind_success)
                }else{
                    snackBarInfo(R.string.text_bind_fail)
                }
            }else{
                if (result.isCmdStatus){
                    snackBarInfo(R.string.text_un_bind_success)
                }else{
                    snackBarInfo(R.string.text_un_bind_fail)
                }
            }
            // 刷新界面
            updateUiData(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with BusUtils.register in initView so the destroyed activity no longer receives
        // ResultCmdEvent.
        BusUtils.unRegister(this)
    }
}

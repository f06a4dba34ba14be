/*
 * Shows one mesh switch's keys in a grid and lets the user bind the selected key to a target, or
 * unbind it, by sending mesh commands and waiting for the result event. initView reads the switch
 * address, builds the dialogs and adapter, registers on the event bus and creates the picker
 * launcher. A picker result or a long-press unbind fills selectRoomId and selectAddress (and, from
 * the picker, selectTypeResult), then bindAndUnBind sends the command and shows a loading dialog.
 * resultEvent dismisses that dialog and routes to a success or failure handler, which updates the
 * local switch, group and room records. updateUi then resets the three selection fields to -1, and
 * the handlers ignore events while the fields are cleared.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.api.MeshSwitchApi
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.api.ver2.MeshGroupV2Api
import com.ixlefen.sdk.api.ver2.MeshSwitchV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.model.MeshKeyModel
import com.ixlefen.sdk.utils.BusUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.SwitchKeyAdapter
import com.zenvevia.cdn.housemeet.databinding.ActivitySwitchDeviceBinding
import com.zenvevia.cdn.housemeet.datautils.RoomApi
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.utils.MyUiUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.ceil

class SwitchActivity : BaseActivity<ActivitySwitchDeviceBinding>() {
    private var loadingDialog: RoundProcessDialog? = null
    private var switchKeyAdapter: SwitchKeyAdapter? = null
    private var confirmMessageDialog: ConfirmMessageDialog? = null
    /**
     * Mesh address of the switch shown here, read from the launch intent; -1 means none was
     * passed, and initView then finishes the screen.
     */
    private var meshAddress = -1
    private var reNameDialog: BottomEdittextDialog? = null
    private var selectBindLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Target room and target address of the pending bind or unbind; -1 means no operation is
     * pending, and the result handlers return early in that case.
     */
    internal var selectRoomId = -1
    internal var selectAddress = -1
    /**
     * Type code from the last picker result (1 to 5). The long-press unbind path never sets it, so
     * it stays -1 there.
     */
    private var selectTypeResult = -1


    /**
     * Missing extras become -1, and a bind starts only when both room and address are valid.
     * selectTypeResult is stored even when no bind starts, so a later event still sees it until
     * updateUi clears it.
     */
    private val selectBindResultCallback = ActivityResultCallback<ActivityResult?> {
        if (it == null) return@ActivityResultCallback
        if (it.resultCode == Activity.RESULT_OK) {
            selectRoomId = it.data?.getIntExtra("KEY_ROOM_ID", -1) ?: -1
            selectAddress = it.data?.getIntExtra("KEY_ADDRESS", -1) ?: -1
            val selectType = it.data?.getIntExtra("KEY_DATA1", -1) ?: -1
            selectTypeResult = selectType
            if (selectRoomId > -1 && selectAddress > -1) {
                bindAndUnBind(selectType, true)
            }
        }
    }


    override fun initBind(): ActivitySwitchDeviceBinding {
        return ActivitySwitchDeviceBinding.inflate(layoutInflater)
    }


    /**
     * Without a switch address nothing on this screen can work, so the activity finishes before
     * creating any dialog, adapter or bus registration.
     */
    override fun initView() {
        initBarTransparent()
        if (intent.hasExtra("KEY_DATA1")) {
            meshAddress = intent.getIntExtra("KEY_DATA1", -1)
        }
        if (meshAddress == -1) {
            finish()
            return
        }
        loadingDialog = RoundProcessDialog(this)
        confirmMessageDialog = ConfirmMessageDialog(this)
        reNameDialog = BottomEdittextDialog(this)
        initBottomSheetBehavior()
        initRecyclerView()
        // Must run after initRecyclerView, because it reads checkKeyType from the adapter; with a
        // null adapter the row would always be hidden.
        visibilityKb()
        BusUtils.register(this)
        selectBindLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), selectBindResultCallback)
        // Sends the twinkling command with 0 as the key argument, the same call the item click
        // makes with the tapped position.
        MeshCommandV2Api.getInstance().setSwitchKeyTwinkling(meshAddress, 0)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so that a name changed while another screen was on top shows in
        // the title on return.
        val curSwitch = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
        curSwitch?.let {
            binding.titleBar.titleText = it.name
        }
    }

    private fun initBottomSheetBehavior() {
        val behavior = BottomSheetBehavior.from(binding.bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // Tapping the top line toggles only between collapsed and expanded; in any other sheet
        // state, such as dragging, the tap does nothing.
        binding.viewTopLine.setOnClickListener {
            if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    private fun initRecyclerView() {
        MyUiUtils.closeRecyclerViewDefaultAnimator(binding.recyclerView)
        var meshKeyList = mutableListOf<MeshKeyModel>()
        val switchModel = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
        if (switchModel != null) {
            meshKeyList = switchModel.keyList
        }
        // Picks a column count from the key count: 0 or 1 key gives 1, 2 or 4 give 2, 3 or 6 give
        // 3, and any other count gives ceil(n / 2), for example 5 keys give 3 columns and 8 keys
        // give 4.
        val spanCount = if (meshKeyList.isEmpty() || meshKeyList.size == 1) 1
        else if (meshKeyList.size == 2 || meshKeyList.size == 4) 2
        else if (meshKeyList.size == 3 || meshKeyList.size == 6) 3
        else ceil((meshKeyList.size / 2f)).toInt()
        switchKeyAdapter = SwitchKeyAdapter(this, spanCount, meshKeyList)
        val mLayoutManager = GridLayoutManager(this, spanCount)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = switchKeyAdapter
    }

    /**
     * These six rows are the views whose ids onClickListener below handles.
     */
    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(
            binding.itemClLight,
            binding.itemClCurtain,
            binding.itemClScene,
            binding.itemClTemp,
            binding.itemClKb,
            binding.itemClOther
        )
    }

    /**
     * Each binding row first requires a selected key (checkKeyId 0 is treated as none). It then
     * opens SelectBindActivity with a type code in KEY_DATA1 (1 light, 2 curtain, 3 temp, 4 scene,
     * 5 kb), the switch address in KEY_DATA2 and the key id in KEY_DATA3. The type code comes back
     * as KEY_DATA1 in the result and chooses the command in bindAndUnBind.
     */
    override fun onClickListener(vId: Int) {
        if (vId == R.id.item_cl_light) {
            if (switchKeyAdapter?.checkKeyId == 0) {
                snackBarInfo(getString(R.string.text_p_select_key))
                return
            }
            val intent = Intent(this, SelectBindActivity::class.java)
            intent.putExtra("KEY_DATA1", 1)
            intent.putExtra("KEY_DATA2", meshAddress)
            intent.putExtra("KEY_DATA3", switchKeyAdapter?.checkKeyId)
            selectBindLauncher?.launch(intent)
        } else if (vId == R.id.item_cl_curtain) {
            if (switchKeyAdapter?.checkKeyId == 0) {
                snackBarInfo(getString(R.string.text_p_select_key))
                return
            }
            val intent = Intent(this, SelectBindActivity::class.java)
            intent.putExtra("KEY_DATA1", 2)
            intent.putExtra("KEY_DATA2", meshAddress)
            intent.putExtra("KEY_DATA3", switchKeyAdapter?.checkKeyId)
            selectBindLauncher?.launch(intent)
        } else if (vId == R.id.item_cl_temp) {
            if (switchKeyAdapter?.checkKeyId == 0) {
                snackBarInfo(getString(R.string.text_p_select_key))
                return
            }
            val intent = Intent(this, SelectBindActivity::class.java)
            intent.putExtra("KEY_DATA1", 3)
            intent.putExtra("KEY_DATA2", meshAddress)
            intent.putExtra("KEY_DATA3", switchKeyAdapter?.checkKeyId)
            selectBindLauncher?.launch(intent)
        } else if (vId == R.id.item_cl_kb) {
            if (switchKeyAdapter?.checkKeyId == 0) {
                snackBarInfo(getString(R.string.text_p_select_key))
                return
            }
            // The kb picker opens only when the selected key's type is 3; otherwise only a message
            // is shown.
            if (switchKeyAdapter?.checkKeyType == 3) {
                val intent = Intent(this, SelectBindActivity::class.java)
                intent.putExtra("KEY_DATA1", 5)
                intent.putExtra("KEY_DATA2", meshAddress)
                intent.putExtra("KEY_DATA3", switchKeyAdapter?.checkKeyId)
                selectBindLauncher?.launch(intent)
            } else {
                snackBarInfo(getString(R.string.text_key_type_not_kb))
            }
        } else if (vId == R.id.item_cl_scene) {
            if (switchKeyAdapter?.checkKeyId == 0) {
                snackBarInfo(getString(R.string.text_p_select_key))
                return
            }
            val intent = Intent(this, SelectBindActivity::class.java)
            intent.putExtra("KEY_DATA1", 4)
            intent.putExtra("KEY_DATA2", meshAddress)
            intent.putExtra("KEY_DATA3", switchKeyAdapter?.checkKeyId)
            selectBindLauncher?.launch(intent)
        } else if (vId == R.id.item_cl_other) {
            // The settings screen gets only the switch address; it does not need a selected key.
            goActivity(
                SwitchSettingActivity::class.java,
                false,
                AcExtra("KEY_DATA1", meshAddress)
            )
        }
    }

    private fun visibilityKb() {
        // Shown only for keys of type 3, matching the check in the kb click branch; it is
        // re-evaluated after each key tap.
        binding.itemClKb.visibility =
            if (switchKeyAdapter?.checkKeyType == 3)
                View.VISIBLE else View.GONE
    }

    override fun onViewListener() {
        super.onViewListener()
        binding.titleBar.setOnEndListener {
            renameSwitchModel()
        }

        // Selecting a key makes it twinkle on the device and refreshes the kb row. Later commands
        // take the key from the adapter's checkKeyId, not from this position.
        switchKeyAdapter?.onItemClickListener = { position ->
            MeshCommandV2Api.getInstance().setSwitchKeyTwinkling(meshAddress, position)
            visibilityKb()
        }

        // A long press selects the key like a tap. If the key has any binding, it offers to undo
        // only the first entry of bindList.
        switchKeyAdapter?.onItemLongClickListener = { position ->
            MeshCommandV2Api.getInstance().setSwitchKeyTwinkling(meshAddress, position)
            visibilityKb()
            val switchKeyModel = MeshSwitchApi.getInstance().getMeshSwitchKeyModel(meshAddress, position)
            if (switchKeyModel != null && !switchKeyModel.bindList.isEmpty()) {
                confirmMessageDialog?.setOnlyMessage(getString(R.string.text_is_un_bind))
                    ?.setOnDialogListener {
                        if (!it) return@setOnDialogListener
                        // Each bind type maps to a room lookup kind and a command type. For
                        // example, bindType 0 looks up kind 0 and sends type 1 (group command),
                        // bindType 1 looks up kind 0 and sends type 3 (color temperature), and
                        // bindType 4 looks up kind 2 and sends type 4 (scene). Any other bindType,
                        // or a missing room, sends nothing.
                        val bindModel = switchKeyModel.bindList[0]
                        when (bindModel.bindType) {
                            0 -> {
                                val roomModel =
                                    RoomApi.getInstance().getCurRoomModelByBind(0, bindModel.address)
                                roomModel?.let { room ->
                                    selectAddress = bindModel.address
                                    selectRoomId = room.roomId
                                    bindAndUnBind(1, false)
                                }
                            }

                            1 -> {
                                val roomModel =
                                    RoomApi.getInstance().getCurRoomModelByBind(0, bindModel.address)
                                roomModel?.let { room ->
                                    selectAddress = bindModel.address
                                    selectRoomId = room.roomId
                                    bindAndUnBind(3, false)
                                }
                            }

                            4 -> {
                                val roomModel =
                                    RoomApi.getInstance().getCurRoomModelByBind(2, bindModel.address)
                                roomModel?.let { room ->
                                    selectAddress = bindModel.address
                                    selectRoomId = room.roomId
                                    bindAndUnBind(4, false)
                                }
                            }
                        }
                    }?.showDialog()
            }
        }
    }

    /**
     * Does nothing when the switch is not in the local model.
     */
    private fun renameSwitchModel() {
        val switchModel = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
        if (switchModel != null) {
            val oldName = switchModel.name
            reNameDialog?.setTitle(getString(R.string.text_rename))
                ?.setDefText(oldName)
                ?.setTextHint(if (oldName.isEmpty()) getString(R.string.text_pls_input_name) else "")
                ?.setOnDialogListener {
                    // An empty name is rejected and the dialog result is dropped. Otherwise the
                    // title and the in-memory model change first, and then the model is passed as
                    // a one-element list to reNameSwitchModels.
                    if (it.isEmpty()) {
                        snackBarInfo(getString(R.string.text_pls_input_name))
                        return@setOnDialogListener
                    }
                    binding.titleBar.titleText = it
                    switchModel.name = it
                    MeshSwitchV2Api.getInstance().reNameSwitchModels(mutableListOf(switchModel))
                }?.showDialog()
        }
    }

    /**
     * Sends the mesh command for the pending selection: types 1, 2 and 5 go through
     * keyBingGroupV2, with a flag that is true only for type 5; type 3 goes through
     * setColorTempBind; type 4 goes through bindOrUnBindScene. Any other type sends nothing and
     * shows no dialog. The loading dialog gets a 6000 outTime and is dismissed by resultEvent.
     */
    internal fun bindAndUnBind(selectType: Int, isBind: Boolean) {
        LOGUtils.d("SwitchActivity bindAndUnBind  selectType:$selectType  isBind:$isBind")
        when (selectType) {
            1, 2, 5 ->
                switchKeyAdapter?.let {
                    loadingDialog?.showDialog(outTime = 6000)
                    MeshCommandV2Api.getInstance().keyBingGroupV2(
                        selectAddress,
                        meshAddress,
                        it.checkKeyId,
                        selectType == 5, selectRoomId, isBind
                    )
                }

            3 ->
                switchKeyAdapter?.let {
                    loadingDialog?.showDialog(outTime = 6000)
                    MeshCommandV2Api.getInstance().setColorTempBind(
                        meshAddress,
                        it.checkKeyId,
                        isBind, selectRoomId, selectAddress
                    )
                }

            4 ->
                switchKeyAdapter?.let {
                    loadingDialog?.showDialog(outTime = 6000)
                    MeshCommandApi.getInstance().bindOrUnBindScene(
                        selectAddress,
                        meshAddress, it.checkKeyId, isBind
                    )
                }

        }
    }

    /**
     * Reloads the key list from the switch model and then clears the selection. Any later or
     * duplicate result event therefore hits the -1 guards and is ignored.
     */
    private fun updateUi() {
        switchKeyAdapter?.let {
            val sm = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(meshAddress)
            if (sm != null) {
                it.updateData(sm.keyList)
            }
        }
        selectRoomId = -1
        selectAddress = -1
        selectTypeResult = -1
    }

    /**
     * True when any of the three fields is -1. This is stricter than the handlers' guards, which
     * check only room and address.
     */
    private fun isSelectClear(): Boolean {
        return selectRoomId == -1 || selectAddress == -1 || selectTypeResult == -1
    }

    /**
     * checkAndDeleteGroups runs before the new group binding is recorded locally. updateUi runs
     * last because it clears the fields the earlier calls read.
     */
    private fun onBindGroupSuccess() {
        if (selectRoomId == -1 || selectAddress == -1) return
        snackBarInfo(R.string.text_bind_success)
        checkAndDeleteGroups(true)
        MeshSwitchApi.getInstance().meshSwitchKeyBindGroup(selectAddress, meshAddress, switchKeyAdapter?.checkKeyId ?: 0)
        updateUi()
    }

    /**
     * Same order as the group case, but the key is recorded as bound to a color-temperature
     * target.
     */
    private fun onBindTempSuccess() {
        if (selectRoomId == -1 || selectAddress == -1) return
        snackBarInfo(R.string.text_bind_success)
        checkAndDeleteGroups(true)
        MeshSwitchV2Api.getInstance().meshSwitchKeyBindTemp(
            selectAddress,
            meshAddress, switchKeyAdapter?.checkKeyId ?: 0
        )
        updateUi()
    }

    /**
     * Same order as the group case, but the key is recorded as bound to a scene.
     */
    private fun onBindSceneSuccess() {
        if (selectRoomId == -1 || selectAddress == -1) return
        snackBarInfo(R.string.text_bind_success)
        checkAndDeleteGroups(true)
        MeshSwitchV2Api.getInstance().meshSwitchKeyBindScene(
            selectAddress,
            meshAddress, switchKeyAdapter?.checkKeyId ?: 0
        )
        updateUi()
    }


    /**
     * Shared by all three command types for unbinding. It removes the key's linked group and that
     * group's entry from the room list, then clears the key's binding.
     */
    private fun onSwitchKeyUnBindSuccess() {
        if (selectRoomId == -1 || selectAddress == -1) return
        snackBarInfo(R.string.text_un_bind_success)
        val keyId = switchKeyAdapter?.checkKeyId ?: 0
        val groupModel = MeshGroupV2Api.getInstance().deleteSwitchKeyLinkGroup(meshAddress, keyId)
        groupModel?.let {
            RoomApi.getInstance().deleteCurRoomModelDevice(0, it.address)
        }
        MeshSwitchApi.getInstance().meshSwitchKeyUnBind(meshAddress, keyId)
        updateUi()
    }

    /**
     * Reached only for command type 7, either on timeout or on a failed bind. During a long-press
     * unbind selectTypeResult is -1, so checkAndDeleteGroups only logs and returns.
     */
    private fun onGroupBindFail() {
        checkAndDeleteGroups(false)
        updateUi()
    }

    /**
     * On success for any type other than 5, it removes the key's existing bound group when its
     * groupType is 15 or 16, along with its binds and its room entry. On failure for type 5, it
     * removes the key's link group and that group's room entry. Example: a kb bind that times out
     * has selectTypeResult 5 and isSus false, so the link group is deleted.
     */
    private fun checkAndDeleteGroups(isSus: Boolean) {
        if (isSelectClear()) {
            LOGUtils.e("SwitchActivity resultEvent isSelectClear true")
            return
        }
        val keyId = switchKeyAdapter?.checkKeyId ?: 0
        if (isSus) {
            if (selectTypeResult != 5) {
                val keyGroups = MeshSwitchApi.getInstance().getMeshSwitchKeyBindGroup(meshAddress, keyId)
                if (keyGroups != null && (keyGroups.groupType == 15 || keyGroups.groupType == 16)) {
                    MeshGroupV2Api.getInstance().deleteGroupAndBinds(keyGroups.address)
                    RoomApi.getInstance().deleteCurRoomModelDevice(0, keyGroups.address)
                }
            }
        } else {
            if (selectTypeResult == 5) {
                val kbGroup = MeshGroupV2Api.getInstance().deleteSwitchKeyLinkGroup(meshAddress, keyId)
                kbGroup?.let {
                    RoomApi.getInstance().deleteCurRoomModelDevice(0, kbGroup.address)
                }
            }
        }
    }


    /**
     * Runs on the main thread. It handles only command result types 7 (group), 9 (scene) and 20
     * (color temperature); any other type leaves the loading dialog to its own outTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultEvent(result: ResultCmdEvent) {
        when (result.cmdResType) {
            7 -> {//群组
                loadingDialog?.dismissDialog()
                // A timeout reports a bind failure even when an unbind was sent.
                if (result.isTimeOut) {
                    snackBarInfo(R.string.text_bind_fail)
                    onGroupBindFail()
                    return
                }
                if (!result.isCmdStatus) {
                    if (result.isBind) {
                        snackBarInfo(R.string.text_bind_fail)
                        onGroupBindFail()
                    } else snackBarInfo(R.string.text_un_bind_fail)
                    return
                }
                if (result.isBind) onBindGroupSuccess()
                else onSwitchKeyUnBindSuccess()
            }
            9 -> {//场景
                loadingDialog?.dismissDialog()
                // Unlike type 7, a scene timeout or failure does not call updateUi, so the
                // selection fields stay set until a later handler clears them.
                if (result.isTimeOut) {
                    snackBarInfo(R.string.text_bind_fail)
                    return
                }
                if (!result.isCmdStatus) {
                    if (result.isBind) {
                        snackBarInfo(R.string.text_bind_fail)
                    } else snackBarInfo(R.string.text_un_bind_fail)
                    return
                }
                if (result.isBind) onBindSceneSuccess()
                else onSwitchKeyUnBindSuccess()
            }
            20 -> {//色温
                loadingDialog?.dismissDialog()
                // Same handling as the scene branch: no local rollback and no reset of the
                // selection fields on timeout or failure.
                if (result.isTimeOut) {
                    snackBarInfo(R.string.text_bind_fail)
                    return
                }
                if (!result.isCmdStatus) {
                    if (result.isBind) {
                        snackBarInfo(R.string.text_bind_fail)
                    } else snackBarInfo(R.string.text_un_bind_fail)
                    return
                }
                if (result.isBind) onBindTempSuccess()
                else onSwitchKeyUnBindSuccess()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initView, so that results no longer reach a destroyed
        // screen.
        BusUtils.unRegister(this)
    }

}

/*
 * Manages one power-card mesh device, chosen by the mesh address in the launching intent. It shows
 * the device's name, unplug delay, firmware version and the scene bound to its insert or unplug
 * state. The state picked in isInsert decides which binding every lookup and command uses. A scene
 * bind starts when SelectBindActivity returns an address into selectAddress, which triggers a mesh
 * command. The reply comes back as a ResultCmdEvent on the event bus, and only a successful reply
 * updates the local card model and refreshes the rows.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshLogin
import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.ver2.MeshCardV2Api
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.utils.BusUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityInsertCardBinding
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.BottomLoopViewDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InsertCardActivity : BaseActivity<ActivityInsertCardBinding>() {
    private var reNameDialog: BottomEdittextDialog? = null
    private var loadingDialog: RoundProcessDialog? = null
    private var confirmMessageDialog: ConfirmMessageDialog? = null
    private var bottomLoopViewDialog: BottomLoopViewDialog? = null
    /**
     * Choices offered by the unplug-delay picker dialog.
     */
    private val unplugCardTimeList = MyDataUtils.getUnplugCardTimeList()

    /**
     * 已选择的场景
     */
    private var selectAddress = -1
    /**
     * Stays -1 when the intent has no usable address, which makes initView close the screen.
     */
    private var meshAddress = -1
    /**
     * 1 selects the insert state and 0 the unplug state; this value is passed as the state
     * argument to getBindModel and to both bind commands.
     */
    private var isInsert = 1//插入取电卡
    /**
     * Records the direction of the last command sent, so the reply handler can tell a bind from an
     * unbind.
     */
    private var isBind = false

    override fun initBind(): ActivityInsertCardBinding =
        ActivityInsertCardBinding.inflate(layoutInflater)

    override fun initView() {
        initBarTransparent()

        if (intent.hasExtra("KEY_DATA1")) {
            meshAddress = intent.getIntExtra("KEY_DATA1", -1)
        }

        // Every lookup needs a valid address. The early return also skips creating the dialogs,
        // registering with the bus and registering the launcher.
        if (meshAddress == -1) {
            finish()
            return
        }

        reNameDialog = BottomEdittextDialog(this)
        loadingDialog = RoundProcessDialog(this)
        confirmMessageDialog = ConfirmMessageDialog(this)
        bottomLoopViewDialog = BottomLoopViewDialog(this)

        // Applies the default insert state and fills the rows before the user touches anything.
        selectUi(isInsert)

        initBottomSheetBehavior()

        BusUtils.register(this)

        // selectBindResultCallback is a property set during construction, so it already exists
        // when it is registered here.
        selectBindLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            selectBindResultCallback
        )
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the model on every resume, so a name changed elsewhere shows in the title when
        // the screen returns.
        val mode = MeshCardV2Api.getInstance().getMeshCarModelByAddress(meshAddress)
        if (mode != null) {
            binding.titleBar.setTitleText(mode.name)
        }
    }

    private fun initBottomSheetBehavior() {
        val behavior: BottomSheetBehavior<View?> =
            BottomSheetBehavior.from(binding.bottomSheet)

        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // Only toggles between collapsed and expanded; dragging, settling or hidden states are
        // left as they are.
        binding.viewTopLine.setOnClickListener {
            if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onViewListener() {
        super.onViewListener()
        binding.titleBar.setOnEndListener {
            renameCardModel()
        }

        binding.ivBgInsert.setOnClickListener { selectUi(1) }
        binding.ivBgUnplug.setOnClickListener { selectUi(0) }
        binding.itemCardTime.setOnClickListener {
            // The model is read at click time. If it is missing, 40 is offered as the preselected
            // value, but picking a time then sends nothing.
            val mode = MeshCardV2Api.getInstance().getMeshCarModelByAddress(meshAddress)
            bottomLoopViewDialog?.setTitle(getString(R.string.text_unplug_card_time))
                ?.setDataList(unplugCardTimeList, (mode?.offTime ?: 40).toString())?.setOnDialogListener { time ->
                    if (mode != null) {
                        MeshCommandV2Api.getInstance().setCardPowerTime(
                            meshAddress,
                            mode.devPid,
                            mode.devSid,
                            time
                        )
                        // The hint changes as soon as the command is sent, without waiting for any
                        // reply.
                        binding.itemCardTime.setStartTextHint(
                            time.toString() + getString(R.string.text_unit_s)
                        )
                    }
                }?.showDialog()


        }
        binding.itemClScene.setOnClickListener {
            // If the current state already has a scene bound, a dialog offers unbind or rebind.
            // Otherwise the picker opens directly with the same extras.
            val bindModel =
                MeshCardV2Api.getInstance().getBindModel(meshAddress, isInsert)
            if (bindModel != null) {
                confirmMessageDialog?.setOnlyMessage(getString(R.string.text_bind_or_rebind))
                    ?.setButtonMessage(getString(R.string.text_un_bind), getString(R.string.text_re_bind))
                    ?.setOnDialogListener { isConfirm ->
                        if (isConfirm) {
                            val intent = Intent(this, SelectBindActivity::class.java)
                            intent.putExtra("KEY_DATA1", 4)
                            intent.putExtra("KEY_DATA2", meshAddress)
                            selectBindLauncher?.launch(intent)
                        } else {
                            // An unbind sends selectAddress, so it is set to the scene that is
                            // bound now rather than to a newly picked one.
                            this.selectAddress = bindModel.address
                            // 取消绑定
                            bindOrUnBindScene(false)
                        }
                    }?.showDialog()
            } else {
                val intent = Intent(this, SelectBindActivity::class.java)
                intent.putExtra("KEY_DATA1", 4)
                intent.putExtra("KEY_DATA2", meshAddress)
                selectBindLauncher?.launch(intent)
            }
        }
    }

    private fun selectUi(inserOrUnplug: Int) {
        this.isInsert = inserOrUnplug
        // For example, selectUi(0) gives the unplug tile the stroked background and the insert
        // tile the plain one, then reloads the rows for state 0.
        if (inserOrUnplug == 1) {
            binding.ivBgInsert.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
            binding.ivBgUnplug.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
        } else {
            binding.ivBgInsert.setBackgroundResource(R.drawable.shape_white_round_r12_bg)
            binding.ivBgUnplug.setBackgroundResource(R.drawable.shape_white_round_r12_stroke_bg)
        }
        updateUi()
    }

    private fun updateUi() {
        val mode = MeshCardV2Api.getInstance().getMeshCarModelByAddress(meshAddress)
        if (mode != null) {
            binding.itemCardTime.setStartTextHint(
                mode.offTime.toString() + getString(R.string.text_unit_s)
            )
            binding.itemFmVersion.setStartTextHint("V: ${mode.version}")

            // The scene row shows the binding for the current isInsert only, so switching tiles
            // switches which scene is shown.
            val bindModel =
                MeshCardV2Api.getInstance().getBindModel(meshAddress, isInsert)
            if (bindModel != null) {
                val sceneModel =
                    MeshSceneApi.instance.getSceneModelById(bindModel.address)
                val sceneName = MyDataUtils.getSceneName(sceneModel)
                binding.itemClScene.setStartTextHint(sceneName)
            } else {
                binding.itemClScene.setStartTextHint(getString(R.string.text_zan_wu))
            }
        }
        // Every refresh clears the pending selection. The success handlers return early on -1, so
        // a second reply after a refresh is ignored.
        selectAddress = -1
    }

    private fun renameCardModel() {
        val mode = MeshCardV2Api.getInstance().getMeshCarModelByAddress(meshAddress)
        if (mode != null) {
            val name = mode.name
            reNameDialog?.setTitle(getString(R.string.text_rename))
                ?.setDefText(name)
                ?.setTextHint(if (name.isEmpty()) getString(R.string.text_pls_input_name) else "")
                ?.setOnDialogListener {
                    // An empty name is rejected with a message; the return only leaves this
                    // lambda, not renameCardModel.
                    if (it.isEmpty()) {
                        snackBarInfo(getString(R.string.text_pls_input_name))
                        return@setOnDialogListener
                    }
                    binding.titleBar.setTitleText(it)
                    // The model is changed in memory first, then saved as a one-element list.
                    mode.name = it
                    MeshCardV2Api.getInstance().reNameCarModels(mutableListOf(mode))
                }?.showDialog()
        }
    }

    /**
     * 选择结果返回
     */
    private val selectBindResultCallback =
        ActivityResultCallback<ActivityResult> { result ->
            if (result == null) return@ActivityResultCallback
            // Only an OK result counts. A missing intent or extra yields -1, and then no command
            // is sent.
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                val address = intent?.getIntExtra("KEY_ADDRESS", -1) ?: -1
                selectAddress = address

                if (address > -1) {
                    bindOrUnBindScene(true)
                }
            }
        }

    /**
     * Stays null until initView registers it, so early clicks launch nothing.
     */
    private var selectBindLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 绑定或取消绑定场景
     */
    private fun bindOrUnBindScene(isBind: Boolean) {
        // Stored before the login check, so it changes even when no command goes out.
        this.isBind = isBind
        if (MeshLogin.getInstance().isLogin()) {
            // The loading dialog stays up until resultEvent dismisses it on a type-9 reply.
            loadingDialog?.showDialog(6000L)
            MeshCommandApi.getInstance().bindOrUnBindScene(
                selectAddress,
                meshAddress,
                isInsert,
                isBind
            )
        } else {
            // Not logged in: nothing is sent, and selectAddress keeps its value until the next
            // refresh.
            snackBarInfo(R.string.text_device_disconnect)
        }
    }

    /**
     * 绑定成功
     */
    private fun onBindSceneSuccess() {
        // Guards against a reply that arrives after the selection was cleared.
        if (selectAddress == -1) return
        snackBarInfo(R.string.text_bind_success)
        // The local binding is recorded only after the device confirms, then updateUi reloads the
        // row and clears selectAddress.
        MeshCardV2Api.getInstance().bindOrUnBindScene(meshAddress, selectAddress, isInsert, true)
        updateUi()
    }

    /**
     * 取消绑定成功
     */
    private fun onUnBindSuccess() {

        LOGUtils.e("-------> onUnBindSuccess isBind:${isBind} selectAddress:$selectAddress")
        // Same guard as the bind path. A failed unbind leaves selectAddress set to the bound
        // scene.
        if (selectAddress == -1) return
        snackBarInfo(R.string.text_un_bind_success)
        MeshCardV2Api.getInstance().bindOrUnBindScene(meshAddress, selectAddress, isInsert, false)
        updateUi()
    }

    /**
     * 指令事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultEvent(result: ResultCmdEvent) {
        // 9: 场景绑定/解绑指令的响应
        if (result.cmdResType == 9) {
            // The dialog is dismissed for every type-9 reply, whether it timed out or not.
            loadingDialog?.dismissDialog()
            if (result.isTimeOut) {
                // A timeout shows the bind-failure text even when an unbind was sent.
                snackBarInfo(R.string.text_bind_fail)
            } else {
                LOGUtils.e("-------> isBind:$isBind")
                if (result.isCmdStatus) {
                    // The reply carries no direction, so isBind, set when the command was sent,
                    // picks the handler.
                    if (isBind) onBindSceneSuccess() else onUnBindSuccess()
                } else {
                    if (isBind) {
                        snackBarInfo(R.string.text_bind_fail)
                    } else {
                        snackBarInfo(R.string.text_un_bind_fail)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView, so events stop reaching this screen once it is
        // destroyed.
        BusUtils.unRegister(this)
    }
}

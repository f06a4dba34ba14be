/*
 * Shows and controls one voice controller in the mesh, named by a mesh address and a room id taken
 * from the launching intent. initView checks both ids, then fills the title, do-not-disturb switch
 * and version from the model that MeshVoiceV2Api finds for that address. It also sets up the
 * bottom sheet, builds the three dialogs once, and sends a voice wake-up command. Later actions
 * reuse meshAddress: the switch sends a do-not-disturb command, the title end button renames, the
 * sync button runs a confirm-then-sync dialog chain, and four items open control screens. Each
 * action fetches the model again rather than keeping a copy.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.view.View
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityVoiceBinding
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.dialog.VoiceSyncDataDialog
import com.zenvevia.cdn.housemeet.utils.VibratorUtils

/**
 * description  控制语音界面
 */
class VoiceActivity : BaseActivity<ActivityVoiceBinding>() {

    /**
     * The dialog fields stay null until initView builds them, so the ?. chains that use them do
     * nothing before then.
     */
    private var configMessageDialog: ConfirmMessageDialog? = null //确认同步数据
    private var voiceSyncDataDialog: VoiceSyncDataDialog? = null //同步语音控制器数据
    private var reNameDialog: BottomEdittextDialog? = null //重命名

    //MeshVoiceModel的mesh地址
    private var meshAddress = -1

    //房间id
    private var roomId = -1

    override fun initBind(): ActivityVoiceBinding {
        return ActivityVoiceBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        // -1 marks a missing id. An extra that is absent and one that is sent as -1 both lead to
        // finish below.
        if (intent.hasExtra("KEY_DATA1")) {
            meshAddress = intent.getIntExtra("KEY_DATA1", -1)
        }
        if (intent.hasExtra("KEY_DATA2")) {
            roomId = intent.getIntExtra("KEY_DATA2", -1)
        }
        // Returning here skips the dialog setup and the wake-up command, so the dialog fields stay
        // null on a screen that is closing.
        if (meshAddress == -1 || roomId == -1) {
            finish()
            return
        }
        // If no model exists for the address, the title, switch and version keep their layout
        // defaults, but the wake-up command is still sent.
        MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(meshAddress)
            ?.let { meshVoiceModel ->
                binding.titleBar.setTitleText(meshVoiceModel.name)
                // Only the value 1 turns the switch on; 0 or any other number shows it off.
                binding.itemNotDisturb.switchChange(meshVoiceModel.doNotDisturb == 1)
                binding.itemFmVersion.setStartTextHint("V: ${meshVoiceModel.version}")
            }


        //设置BottomSheetBehavior
        initBottomSheetBehavior()
        //设置dialog
        configMessageDialog = ConfirmMessageDialog(this)
        voiceSyncDataDialog = VoiceSyncDataDialog(this)
        reNameDialog = BottomEdittextDialog(this)

        //开启语音唤醒
        MeshCommandV2Api.getInstance().setVoiceWakeUp(meshAddress)

    }

    //设置BottomSheetBehavior
    private fun initBottomSheetBehavior() {
        // BottomSheetBehavior.from throws unless bottomSheet sits in a CoordinatorLayout with a
        // bottom-sheet behavior attached.
        val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        // 设置初始状态为折叠(显示顶端)
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // 点击底部栏切换展开/折叠状态
        binding.viewTopLine.setOnClickListener {
            // Taps while the sheet is dragging or settling do nothing, because only the two stable
            // states are switched.
            if (sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onViewListener() {
        super.onViewListener()
        binding.apply {
            titleBar.setOnEndListener {
                renameVoiceModel()
            }

            itemNotDisturb.setOnSwitchListener {
                // The model is looked up on every toggle to get devPid and devSid, and the new
                // switch state is passed through as it is. A failed lookup sends nothing, yet the
                // vibration below still runs.
                MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(meshAddress)
                    ?.let { meshVoiceModel ->
                        MeshCommandV2Api.getInstance()
                            .setVoiceNotDisturb(
                                meshAddress,
                                meshVoiceModel.devPid,
                                meshVoiceModel.devSid,
                                it
                            )
                    }
                VibratorUtils.getInstance().vibrator(100)

            }

        }

    }

    /**
     * These five views match the five ids handled in onClickListener.
     */
    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(
            binding.tvSync,
            binding.itemControlAir,
            binding.itemControlTv,
            binding.itemControlFan,
            binding.itemControlProjector
        )
    }

    override fun onClickListener(viewId: Int) {
        super.onClickListener(viewId)
        if (viewId == R.id.tv_sync) {
            // The sync dialog opens only after the user confirms. It receives both the address and
            // the room id, and a false result from it shows the disconnect message.
            configMessageDialog?.setOnlyMessage(getString(R.string.text_sure_sync_data))
                ?.setOnDialogListener {
                    if (it) {
                        voiceSyncDataDialog?.setOnDialogListener {
                            if (!it) {
                                snackBarInfo(R.string.text_device_disconnect)
                            }
                        }?.showDialog(meshAddress, roomId)
                    }
                }?.showDialog()
        } else if (viewId == R.id.item_control_air) {
            // Each control screen gets only the mesh address, under KEY_DATA1. The room id is not
            // passed on.
            goActivity(
                ControlAirActivity::class.java,
                false,
                AcExtra("KEY_DATA1", meshAddress)
            )
        } else if (viewId == R.id.item_control_tv) {
            goActivity(
                ControlTvActivity::class.java,
                false,
                AcExtra("KEY_DATA1", meshAddress)
            )
        } else if (viewId == R.id.item_control_fan) {
            goActivity(
                ControlFanActivity::class.java,
                false,
                AcExtra("KEY_DATA1", meshAddress)
            )
        } else if (viewId == R.id.item_control_projector) {
            goActivity(
                ControlProjActivity::class.java,
                false,
                AcExtra("KEY_DATA1", meshAddress)
            )
        }
    }

    /**
     * 重命名语音控制器
     */
    private fun renameVoiceModel() {
        // The hint appears only when the current name is empty, and the dialog opens filled with
        // the existing name.
        MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(meshAddress)
            ?.let { meshVoiceModel ->
                val name = meshVoiceModel.name
                reNameDialog?.setTitle(getString(R.string.text_rename))
                    ?.setDefText(name)?.setTextHint(if (name.isEmpty()) {
                        getString(R.string.text_pls_input_name)
                    } else {
                        ""
                    }
                    )?.setOnDialogListener {
                        // An empty entry is rejected with a message, and nothing is renamed.
                        if (it.isEmpty()) {
                            snackBarInfo(getString(R.string.text_pls_input_name))
                            return@setOnDialogListener
                        }
                        // The title and the model object are changed before the rename call. The
                        // screen shows the new name whatever reNameVoiceModels does with the
                        // one-element list.
                        binding.titleBar.setTitleText(it)
                        meshVoiceModel.name = it
                        MeshVoiceV2Api.getInstance().reNameVoiceModels(mutableListOf(meshVoiceModel))
                    }?.showDialog()
            }
    }

}

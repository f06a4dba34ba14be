/*
 * Screen that controls a fan at the mesh address passed as KEY_DATA1, closing itself when none is
 * given. initView presets the power switch, swing label and highlighted gear from the stored voice
 * model. Each user action sends one command code to the address with setVoiceDataById and calls
 * vibrator(100). The swing label and gear highlight are updated locally, not re-read from the
 * model.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.graphics.Color
import android.view.View

import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityControlFanBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.utils.VibratorUtils

class ControlFanActivity : BaseActivity<ActivityControlFanBinding>() {

    /**
     * While this stays at -1, initView finishes the activity and skips all setup.
     */
    private var meshAddress = -1
    override fun initBind(): ActivityControlFanBinding {
        return ActivityControlFanBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        // A missing extra and an explicit -1 both leave the address at -1.
        if (intent.hasExtra("KEY_DATA1")) {
            meshAddress = intent.getIntExtra("KEY_DATA1", -1)
        }
        if (meshAddress == -1) {
            finish()
            return
        }
        binding.titleBar.setTitleText(getString(R.string.text_control_fan))
        val m = MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(meshAddress)
        if (m != null) {
            binding.switchFan.isChecked = m.fanOnOff == 1
            // The label offers the opposite action: a stored fanShake of 1 shows the close text,
            // any other value shows the open text.
            if (m.fanShake == 1) {
                binding.tvSHeadOnOff.text = getString(R.string.text_close_s_head)
            } else {
                binding.tvSHeadOnOff.text = getString(R.string.text_open_s_head)
            }
            showGear(m.fanGear)
        }
    }

    override fun onViewListener() {
        super.onViewListener()
        binding.switchFan.setOnCheckedChangeListener { buttonView, isChecked ->
            MeshCommandV2Api.getInstance()
                .setVoiceDataById(meshAddress, if (isChecked) 0x4D else 0x4E)
            VibratorUtils.getInstance().vibrator(100)
        }
    }

    override fun bindClickListener(): MutableList<View> {
        return arrayListOf(
            binding.tvOpenSHead, binding.tvGear1, binding.tvGear2, binding.tvGear3
        )
    }

    override fun onClickListener(viewId: Int) {
        super.onClickListener(viewId)
        when (viewId) {
            R.id.tv_open_s_head -> {
                // Swing state is kept only in the label text. If it offers opening, the tap sends
                // one code and switches to the close text; otherwise it sends the other code and
                // switches back.
                if (binding.tvSHeadOnOff.text == getString(R.string.text_open_s_head)) {
                    binding.tvSHeadOnOff.text = getString(R.string.text_close_s_head)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x4F)
                } else {
                    binding.tvSHeadOnOff.text = getString(R.string.text_open_s_head)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x50)
                }
            }
            R.id.tv_gear1 -> {
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x53)
                showGear(0)
            }
            R.id.tv_gear2 -> {
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x54)
                showGear(1)
            }
            R.id.tv_gear3 -> {
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x55)
                showGear(2)
            }
            else -> return
        }
        // Only the four handled ids reach this point, because any other id returns early from the
        // when and gets no vibration.
        if (viewId != 0) {
            VibratorUtils.getInstance().vibrator(100)
        }

    }

    /**
     * Clears all three highlights, then marks one. Gear 0, 1 or 2 selects the first, second or
     * third label, so a stored fanGear of 1 highlights the second. Any other value leaves none
     * highlighted.
     */
    private fun showGear(gear: Int) {
        binding.tvTextGear1.setBackgroundColor(Color.TRANSPARENT)
        binding.tvTextGear2.setBackgroundColor(Color.TRANSPARENT)
        binding.tvTextGear3.setBackgroundColor(Color.TRANSPARENT)
        when (gear) {
            0 -> binding.tvTextGear1.setBackgroundResource(R.drawable.shape_stroke_round_bg)
            1 -> binding.tvTextGear2.setBackgroundResource(R.drawable.shape_stroke_round_bg)
            2 -> binding.tvTextGear3.setBackgroundResource(R.drawable.shape_stroke_round_bg)
        }
    }
}

/*
 * Screen that controls a projector at the mesh address passed as KEY_DATA1, closing itself when
 * none is given. initView presets the power switch from the stored model when one exists.
 * onViewListener wires the switch and two buttons; each sends one command code with
 * setVoiceDataById and vibrates.
 */
package com.zenvevia.cdn.housemeet.ui.device

import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityControlProjBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.utils.VibratorUtils

class ControlProjActivity : BaseActivity<ActivityControlProjBinding>() {

    /**
     * Stays -1 without a usable extra, which makes initView finish before touching the views.
     */
    private var meshAddress = -1


    override fun initBind(): ActivityControlProjBinding {
        return ActivityControlProjBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        if (intent.hasExtra("KEY_DATA1")) {
            meshAddress = intent.getIntExtra("KEY_DATA1", -1)
        }
        if (meshAddress == -1) {
            finish()
            return
        }
        binding.titleBar.setTitleText(getString(R.string.text_control_projector))
        val m = MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(meshAddress)
        if (m != null) {
            binding.switchProj.isChecked = m.projOnOff == 1
        }
    }

    override fun onViewListener() {
        super.onViewListener()
        binding.switchProj.setOnCheckedChangeListener { buttonView, isChecked ->
            MeshCommandV2Api.getInstance()
                .setVoiceDataById(meshAddress, if (isChecked) 0x49 else 0x4A)
            VibratorUtils.getInstance().vibrator(100)

        }
        binding.tvOpenHomepage.setOnClickListener {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x4C)
            VibratorUtils.getInstance().vibrator(100)
        }
        binding.tvOpenSetting.setOnClickListener {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x4B)
            VibratorUtils.getInstance().vibrator(100)
        }
    }
}

/*
 * Acts as a remote for a TV and a second box driven through a mesh device whose address comes from
 * the launching intent. initView reads that address and closes the screen when it is missing, then
 * sets the two switches from a cached voice model if one exists. Every switch toggle and handled
 * button click sends one command code to that address through MeshCommandV2Api, then vibrates for
 * 100 ms. Arrow, channel and volume buttons also get a touch listener for press feedback, and only
 * the most recently clicked one keeps it.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.view.MotionEvent
import android.view.View

import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityControlTvBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.utils.VibratorUtils

class ControlTvActivity : BaseActivity<ActivityControlTvBinding>() {
    /**
     * -1 means no address; initView finishes the activity while it is still -1, so later sends use
     * the address from the intent.
     */
    private var meshAddress: Int = -1
    /**
     * The view that holds the press-feedback touch listener, kept so the listener can be removed
     * when another button takes it or on destroy.
     */
    private var oldView: View? = null
    /**
     * Starts false and is never read from the device, so the first mute press sends 0x47, the next
     * 0x48, and so on alternately.
     */
    private var mute: Boolean = false
    override fun initBind(): ActivityControlTvBinding {
        return ActivityControlTvBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        if (intent.hasExtra("KEY_DATA1")) {
            meshAddress = intent.getIntExtra("KEY_DATA1", -1);
        }
        // Also catches an extra that was explicitly set to -1.
        if (meshAddress == -1) {
            finish()
            return
        }
        binding.titleBar.setTitleText(getString(R.string.text_control_tv))
        // When this is null the switches keep their layout defaults.
        var meshVoiceModel = MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(meshAddress)
        if (meshVoiceModel != null) {
            binding.switchTv.isChecked = meshVoiceModel.tvOnOff == 1
            binding.switchJdh.isChecked = meshVoiceModel.tvBoxOnOff == 1
        }
    }

    override fun onViewListener() {
        super.onViewListener()
        // Each switch sends one code of a pair, the first when turned on and the second when
        // turned off.
        binding.switchTv.setOnCheckedChangeListener { buttonView, isChecked ->
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, if (isChecked) 0x37 else 0x38)
            VibratorUtils.getInstance().vibrator(100)
        }
        binding.switchJdh.setOnCheckedChangeListener { buttonView, isChecked ->
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, if (isChecked) 0x39 else 0x3A)
            VibratorUtils.getInstance().vibrator(100)
        }
    }

    /**
     * Every view listed here has a matching id branch in onClickListener.
     */
    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(
            binding.ivShang,
            binding.ivXia,
            binding.ivZuo,
            binding.ivYou,
            binding.ivXinhaoyuan,
            binding.ivJingyin,
            binding.ivCaidan,
            binding.ivBack,
            binding.ivChJia,
            binding.ivChJian,
            binding.ivVolJia,
            binding.ivVolJian,
            binding.tvOk
        )
    }

    /**
     * Each known id sends exactly one code. Any other id returns early, so it neither sends nor
     * vibrates.
     */
    override fun onClickListener(id: Int) {
        super.onClickListener(id)
        if (id == R.id.iv_shang) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x3F)
            viewClickEffect(binding.ivShang)
        } else if (id == R.id.iv_xia) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x40)
            viewClickEffect(binding.ivXia)
        } else if (id == R.id.iv_zuo) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x41)
            viewClickEffect(binding.ivZuo)
        } else if (id == R.id.iv_you) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x42)
            viewClickEffect(binding.ivYou)
        } else if (id == R.id.iv_xinhaoyuan) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x3B)
        } else if (id == R.id.iv_jingyin) {
            // The code is chosen from the state before the toggle, and the flag flips after the
            // send.
            if (mute) {
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x48)
            } else {
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x47)
            }
            mute = !mute
        } else if (id == R.id.iv_caidan) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x3C)
        } else if (id == R.id.iv_back) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x3E)
        } else if (id == R.id.iv_ch_jia) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x43)
            viewClickEffect(binding.ivChJia)
        } else if (id == R.id.iv_ch_jian) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x44)
            viewClickEffect(binding.ivChJian)
        } else if (id == R.id.iv_vol_jia) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x45)
            viewClickEffect(binding.ivVolJia)
        } else if (id == R.id.iv_vol_jian) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x46)
            viewClickEffect(binding.ivVolJian)
        } else if (id == R.id.tv_ok) {
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 0x3D)
        } else {
            return
        }
        if (id != 0) {
            VibratorUtils.getInstance().vibrator(100)
        }
    }

    /**
     * Removes the listener from the previous holder first, so at most one view dims and shrinks on
     * touch. The listener is attached during a click, so it shapes the next touch of this view,
     * not the touch that caused the click.
     */
    private fun viewClickEffect(view: View) {
        oldView?.setOnTouchListener(null)
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> { // 点击效果
                    v.alpha = 0.2f
                    v.scaleX = 0.9f
                    v.scaleY = 0.9f
                }

                MotionEvent.ACTION_UP -> { // 恢复原样
                    v.alpha = 1.0f
                    v.scaleX = 1f
                    v.scaleY = 1f
                }
            }
            // Returning false leaves the event unconsumed, so normal click handling still runs.
            false
        }
        oldView = view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the press-feedback listener from the last view that held it.
        oldView?.setOnTouchListener(null)
    }
}

/*
 * Remote-controls one air conditioner on a mesh network. It reads the device's mesh address from
 * the launching intent, fills the screen from the cached device model, and turns each tap into one
 * integer command sent through MeshCommandV2Api.setVoiceDataById. initView must run first: it sets
 * meshAddress and closes the screen when the address is missing, and every later send uses that
 * address. The toggle buttons keep their state only in their label text, so each click compares
 * the label with a string resource to pick the command, then flips the label. Mode and fan-speed
 * highlights are redrawn by clearing every button and outlining one.
 */
package com.zenvevia.cdn.housemeet.ui.device

import android.view.View
import com.ixlefen.sdk.api.ver2.MeshCommandV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.ixlefen.sdk.model.MeshVoiceModel
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.bean.SelectStringBean
import com.zenvevia.cdn.housemeet.databinding.ActivityControlAirBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.SelectListBottomDialog
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.VibratorUtils

class ControlAirActivity : BaseActivity<ActivityControlAirBinding>() {
    /**
     * Appended to the shown temperature and stripped again before parsing, because the label text
     * is the only place the current setpoint is kept on screen.
     */
    private val tempUnit = "℃"
    /**
     * -1 means no device; initView finishes the activity while it is still -1.
     */
    private var meshAddress = -1
    /**
     * Built in initView only after the address check passes, so it is nullable and the click
     * handler reaches it through safe calls.
     */
    private var selectListBottomDialog :SelectListBottomDialog?=null
    override fun initBind(): ActivityControlAirBinding = ActivityControlAirBinding.inflate(layoutInflater)
    override fun initView() {
        initBarTransparent()
        // getIntExtra also falls back to -1, so a missing extra and an explicit -1 both end in
        // finish().
        if (intent.hasExtra("KEY_DATA1")) {
            meshAddress = intent.getIntExtra("KEY_DATA1", -1)
        }
        // Returning here keeps the dialog and updateDefUi from being set up for a screen that has
        // no device.
        if (meshAddress==-1){
            finish()
            return
        }
        selectListBottomDialog = SelectListBottomDialog(this)
        binding.titleBar.setTitleText(getString(R.string.text_control_air))
        updateDefUi()
    }

    override fun onViewListener() {
        super.onViewListener()
        // A checked switch sends 0 and an unchecked one sends 1, followed by a 100 vibration.
        binding.switchAir.setOnCheckedChangeListener { compoundButton, isChecked ->
            MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress,if (isChecked) 0 else 1)
            VibratorUtils.getInstance().vibrator(100)
        }
    }
    /**
     * Every view listed here is routed to onClickListener, where its id picks the branch; a view
     * missing from this list never reaches that method.
     */
    override fun bindClickListener(): MutableList<View> = mutableListOf(binding.layoutTemp.ivJia,binding.layoutTemp.ivJian,
        binding.layoutModel.ivZidong,binding.layoutModel.ivZhileng,binding.layoutModel.ivChushi,
        binding.layoutModel.ivTongfeng,binding.layoutModel.ivZhire,
        binding.layoutFanSpeed.tvLow,binding.layoutFanSpeed.tvCen,binding.layoutFanSpeed.tvHigh,
        binding.layoutFanSpeed.tvAuto,binding.tvFanSx,binding.tvFanZy,binding.tvSleep,binding.tvEc,
        binding.tvFixedTime,binding.tvLight)

    override fun onClickListener(viewId: Int) {
        super.onClickListener(viewId)
        var tempInt = 0
        when (viewId) {
            // The value below 16 jumps straight to 16 instead of 17, 30 or more stays at 30, and
            // anything else goes up by one; for example "24℃" parses to 24, becomes 25 and sends
            // 25 - 14 = 11.
            R.id.iv_jia -> {
                val tepStr = binding.layoutTemp.tvTemp.text.trim().toString().replace(tempUnit, "")
                tempInt = ConstantUtils.toInt(tepStr)
                if (tempInt < 16) tempInt = 16
                else if (tempInt >= 30) tempInt =  30 else tempInt++
                sendTempCmd(tempInt)
                binding.layoutTemp.tvTemp.text = tempInt.toString()+tempUnit
            }
            R.id.iv_jian -> {
                val tepStr = binding.layoutTemp.tvTemp.text.trim().toString().replace(tempUnit, "")
                tempInt = ConstantUtils.toInt(tepStr)
                // At or below 16 it stays at 16; otherwise it drops by one and is then capped at
                // 30, so a label of "35℃" becomes 34 and then 30.
                if (tempInt <= 16) tempInt =  16 else tempInt--
                if (tempInt > 30) tempInt = 30
                sendTempCmd(tempInt)
                binding.layoutTemp.tvTemp.text = tempInt.toString()+tempUnit
            }
            // Mode codes 21 to 25 are sent, but the index given to showModelUi does not follow the
            // code: iv_zidong sends 25 and highlights index 4, while iv_chushi sends 24 and
            // highlights index 1.
            R.id.iv_zidong -> {
                //自动
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 25)
                showModelUi(4)
            }
            R.id.iv_zhileng -> {
                //制冷
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 21)
                showModelUi(0)
            }
            R.id.iv_chushi -> {
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 24)
                showModelUi(1)
            }
            R.id.iv_tongfeng -> {
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 23)
                showModelUi(2)
            }
            R.id.iv_zhire -> {
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 22)
                showModelUi(3)
            }
            // Fan-speed codes run the other way from the indexes: tv_low sends 19 for index 0,
            // tv_cen 18 for 1, tv_high 17 for 2, and tv_auto 20 for 3.
            R.id.tv_low -> {
                //低风
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 19)
                showSpeedUi(0)
            }
            R.id.tv_cen -> {
                //中风
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 18)
                showSpeedUi(1)
            }
            R.id.tv_high -> {
                //高风
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 17)
                showSpeedUi(2)
            }
            R.id.tv_auto -> {
                //自动风速
                MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 20)
                showSpeedUi(3)
            }
            R.id.tv_fan_sx -> {
                // Any label other than text_fan_sx, including text_fan_tz_sx, falls to the else
                // branch, which sends 30 and restores text_fan_sx.
                if (binding.tvSx.text == getString(R.string.text_fan_sx)){
                    binding.tvSx.text = getString(R.string.text_fan_tz_sx)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 26)
                }else{
                    binding.tvSx.text = getString(R.string.text_fan_sx)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 30)
                }
            }
            R.id.tv_fan_zy -> {
                if (binding.tvZy.text == getString(R.string.text_fan_zy)){
                    binding.tvZy.text = getString(R.string.text_fan_tz_zy)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 27)
                }else{
                    binding.tvZy.text = getString(R.string.text_fan_zy)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 31)
                }
            }
            R.id.tv_sleep -> {
                // The labels match updateDefUi, where acSleep == 1 shows text_sleep_off, so a tap
                // on that label sends 36 and sets text_sleep_on.
                if (binding.tvSleepOnOff.text == getString(R.string.text_sleep_on)){
                    binding.tvSleepOnOff.text = getString(R.string.text_sleep_off)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 37)
                }else{
                    binding.tvSleepOnOff.text = getString(R.string.text_sleep_on)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 36)
                }
            }
            R.id.tv_ec -> {
                // Same pattern as sleep: text_ec_on sends 39 and changes to text_ec_off, and any
                // other label sends 38 and changes back.
                if (binding.tvEcOnOff.text == getString(R.string.text_ec_on)){
                    binding.tvEcOnOff.text = getString(R.string.text_ec_off)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 39)
                }else{
                    binding.tvEcOnOff.text = getString(R.string.text_ec_on)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 38)
                }
            }
            R.id.tv_fixed_time->{
                // Each list item carries its hour count, 0 to 10, as a string in dataHint; when
                // one is picked it is parsed, sent as a timer command, and the label is then
                // rebuilt from the cached model rather than from the picked item.
                selectListBottomDialog?.setTitle(getString(R.string.text_timed_selection))
                    ?.setDataList(getTimedSelectionList())?.setOnDialogListener {
                        val timeStr = it.dataHint//用来传值的
                        val cmdTime = ConstantUtils.toInt(timeStr)
                        sendAcTimeCmd(cmdTime)
                        showAcTimeUi(null)
                }?.showDialog()
            }
            R.id.tv_light -> {
                // text_light_on sends 41 and changes to text_light_off, and any other label sends
                // 40 and changes back, matching acLight == 1 in updateDefUi.
                if (binding.tvLightOnOff.text == getString(R.string.text_light_on)){
                    binding.tvLightOnOff.text = getString(R.string.text_light_off)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 41)
                }else{
                    binding.tvLightOnOff.text = getString(R.string.text_light_on)
                    MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, 40)
                }
            }
            else -> return
        }
        if (viewId!=0){
            VibratorUtils.getInstance().vibrator(100)
        }
    }

    /**
     * Clamps to 16–30 and subtracts 14, so the command range is 2 to 16, below the fan-speed codes
     * 17 to 20; for example 16 sends 2 and 30 sends 16.
     */
    private fun sendTempCmd(temp: Int) {
        var temp = temp
        if (temp<16) temp = 16
        if (temp>30) temp = 30
        MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, temp - 14)
    }

    /**
     * Clamps to 0–10 and adds 42, so 0 (cancel) sends 42 and 10 hours sends 52.
     */
    private fun sendAcTimeCmd(acTime: Int) {
        var acTime = acTime
        if (acTime<0) acTime = 0
        if (acTime>10) acTime = 10
        //固定时间:【发送值+42】
        MeshCommandV2Api.getInstance().setVoiceDataById(meshAddress, acTime+42)
    }

    /**
     * Builds 11 items for hours 0 to 10, so each list index equals its hour count; item 0 is the
     * cancel entry and the rest are formatted with numberToChinese(hours).
     */
    private fun getTimedSelectionList(): MutableList<SelectStringBean> {
        val list = mutableListOf<SelectStringBean>()
        for (timeInt in 0..10){
            if (timeInt==0){
                list.add(SelectStringBean(getString(R.string.text_cancel_fixed_time), timeInt.toString(), false, timeInt == 0))
            }else{
                list.add(
                    SelectStringBean(
                        ConstantUtils.getString(R.string.text_set_fixed_time,ConstantUtils.numberToChinese(timeInt))
                        , timeInt.toString(), false, timeInt == 0)
                )
            }
        }
        // With a cached model, the checked mark moves from item 0 to the clamped acTime; for
        // example acTime 3 checks list[3]. Without one, item 0 stays checked.
        MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(meshAddress)?.let {
            var acTime = it.acTime//0-10小时
            if (acTime<0) acTime = 0
            if (acTime>10) acTime = 10
            // Clearing item 0 first and then setting list[acTime] keeps item 0 checked when acTime
            // is 0.
            list[0].isCheck = false
            list[acTime].isCheck = true
        }
       return list
    }

    /**
     * Does nothing when no cached model exists for meshAddress, leaving the layout's default
     * texts.
     */
    private fun updateDefUi() {
        MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(meshAddress)?.let {
            binding.switchAir.isChecked = (it.acOnOff==1)
            var tepStr = it.acSetTemp
            if (tepStr<16) tepStr = 16
            if (tepStr>30) tepStr = 30
            binding.layoutTemp.tvTemp.text =  tepStr.toString() + tempUnit
            // While the unit is on, opening the screen resends the cached setpoint, clamped to
            // 16–30, to the device.
            if (it.acOnOff == 1){
                sendTempCmd(tepStr)
            }
            // acMode and acFanSpeed are used directly as highlight indexes, so values outside 0–4
            // and 0–3 leave every button unhighlighted.
            showModelUi(it.acMode)
            showSpeedUi(it.acFanSpeed)
            if (it.acUpDownFan==1){
                binding.tvSx.text = getString(R.string.text_fan_tz_sx)
            }else{
                binding.tvSx.text = getString(R.string.text_fan_sx)
            }
            if (it.acLeftRightFan==1){
                binding.tvZy.text = getString(R.string.text_fan_tz_zy)
            }else{
                binding.tvZy.text = getString(R.string.text_fan_zy)
            }
            if (it.acSleep ==1){
                binding.tvSleepOnOff.text = getString(R.string.text_sleep_off)
            }else{
                binding.tvSleepOnOff.text = getString(R.string.text_sleep_on)
            }
            if (it.acPower ==1){
                binding.tvEcOnOff.text =  getString(R.string.text_ec_off)
            }else{
                binding.tvEcOnOff.text = getString(R.string.text_ec_on)
            }
            showAcTimeUi(it)
            if (it.acLight  ==1){
                binding.tvLightOnOff.text = getString(R.string.text_light_off)
            }else{
                binding.tvLightOnOff.text = getString(R.string.text_light_on)
            }
        }
    }
    /**
     * Uses the model passed in, or re-reads the cache when given null; zero or negative acTime
     * shows the cancel text, and positive values are shown without clamping.
     */
    private fun showAcTimeUi(voiceModel:MeshVoiceModel?){
        ( voiceModel?:MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(meshAddress))?.let {
            if (it.acTime<=0){
                binding.tvFixedTimeText.text=getString(R.string.text_cancel_fixed_time)
            }else{
                binding.tvFixedTimeText.text = ConstantUtils.getString(R.string.text_set_fixed_time,ConstantUtils.numberToChinese(it.acTime))
            }
        }
    }
    /**
     * Every mode button is cleared to a transparent background first, so at most one stays
     * outlined; the indexes match those passed from onClickListener and the cached acMode.
     */
    private fun showModelUi(model:Int){
        binding.layoutModel.ivZidong.setBackgroundColor(0)
        binding.layoutModel.ivZhileng.setBackgroundColor(0)
        binding.layoutModel.ivChushi.setBackgroundColor(0)
        binding.layoutModel.ivTongfeng.setBackgroundColor(0)
        binding.layoutModel.ivZhire.setBackgroundColor(0)
        when (model) {
            0 -> {
                binding.layoutModel.ivZhileng.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            }
            1 -> {
                binding.layoutModel.ivChushi.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            }
            2 -> {
                binding.layoutModel.ivTongfeng.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            }
            3 -> {
                binding.layoutModel.ivZhire.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            }
            4 -> {
                binding.layoutModel.ivZidong.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            }
        }
    }
    /**
     * Clears all four speed buttons and then outlines the one for index 0 to 3; any other value
     * leaves all of them clear.
     */
    private fun showSpeedUi(speed:Int){
        binding.layoutFanSpeed.tvLow.setBackgroundColor(0)
        binding.layoutFanSpeed.tvCen.setBackgroundColor(0)
        binding.layoutFanSpeed.tvHigh.setBackgroundColor(0)
        binding.layoutFanSpeed.tvAuto.setBackgroundColor(0)
        when (speed) {
            0 -> {
                //低风
                binding.layoutFanSpeed.tvLow.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            }
            1 -> {
                //中风
                binding.layoutFanSpeed.tvCen.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            }
            2 -> {
                //高风
                binding.layoutFanSpeed.tvHigh.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            }
            3 -> {
                //自动风速
                binding.layoutFanSpeed.tvAuto.setBackgroundResource(R.drawable.shape_stroke_50_bg)
            }
        }
    }
}

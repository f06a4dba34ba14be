package com.ixlefen.sdk.api.ver2

import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.agreement.AgmResultListener
import com.ixlefen.sdk.api.BaseCmdApi
import com.ixlefen.sdk.api.MeshGroupApi

class MeshCommandV2Api private constructor(): BaseCmdApi() {

    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: MeshCommandV2Api by lazy (LazyThreadSafetyMode.NONE){
            MeshCommandV2Api()
        }
    }


    /**
     * 主灯当作为组长(多重功能合体灯)时，需要监听的协议结果
     */
    fun setGroupLeaderResultListener(groupLeaderResultListener: AgmResultListener?) {
        apiSetGroupLeaderResultListener(groupLeaderResultListener)
    }

    /**
     * 后台同步语音回复消息时，需要监听的协议结果
     */
    fun setSyncVoiceMsgListener(syncVoiceMsgListener: AgmResultListener?) {
        apiSetSyncVoiceMsgListener(syncVoiceMsgListener)
    }

    /**
     * 设置语音房间ID时，需要监听的协议结果
     */
    fun setVoiceSetRoomIdListener(voiceSetRoomIdListener: AgmResultListener?) {
        apiSetVoiceSetRoomIdListener(voiceSetRoomIdListener)
    }

    /**
     * 磁吸灯在群组下触发的效果和房间，需要监听的协议结果
     * @param magLightInGrAndRoomListener 只做监听使用自实现基本方法即可
     */
    fun setMagLightInGrAndRoomListener(magLightInGrAndRoomListener: AgmResultListener?) = apiSetMagLightInGrAndRoomListener(magLightInGrAndRoomListener)

    /**
     * 群组点灯操作
     */
    fun lightInGroup(groupAdr: Int, meshAddress: Int, groupLeader: Boolean, roomId: Int): Boolean{
        return sendData(meshAddress, byteArrayOf(), 135620, true)
    }

    /**
     * 获取灯的组信息，用于设置组件组
     * @param groupAdr 组地址
     * @param askGroupType 组类型：15 为直调组 16为rgbww组，其它为其它组和灯
     * @param sceneId 关联的场景ID
     */
    fun getGroupStatus(groupAdr: Int, askGroupType: Int, sceneId: Int) {
        agreementAnalyze.sceneSettingId = sceneId
        val groupAddLow = (groupAdr and 0xFF).toByte()
        val groupAddHigh = (groupAdr shr 8 and 0xFF).toByte()
        val dada = byteArrayOf( 0x01, groupAddLow, groupAddHigh, (if (askGroupType==15 || askGroupType==16) 0x01 else 0x00).toByte())
        sendData(65535, dada, askGroupType, 135666, true)
    }


    /**
     * 开关按键组开关
     * @param roomId 房间ID
     * @param groupAdr 组地址
     * @param isKb true为1，false为2
     * @param isOnOff 关或开
     */
    fun setKbAndVerGroupOnOff(roomId: Int, groupAdr: Int, isKb: Boolean, isOnOff: Boolean){
        val groupAddLow = (groupAdr and 0xFF).toByte()
        val groupAddHigh = (groupAdr shr 8 and 0xFF).toByte()
        //info:组地址低位
        val d0 = groupAddLow
        //info:组地址高位
        val d1 = groupAddHigh
        //info:isKb为1，否则为2
        val d2 = (if (!isKb) 0x02 else 0x01).toByte()
        //info:0关闭 100開啟
        val d3 = (if (isOnOff) 100 else 0).toByte()
        //info:房间ID
        val d4 = roomId.toByte()
        val dada = byteArrayOf( 0x05, d0, d1, d2, d3, d4)
        val address = 65535
        if (sendData(address, dada, 135619, false)){
            MeshGroupV2Api.getInstance().setKbAndVerGroupOnOff(groupAdr, if (isOnOff) 1 else 0)
        }
    }


    /**
     * 双电源按键设置组件按键修改
     * @param groupAdr 组地址
     * @param meshAddress 目标开关卡地址
     * @param keyId 按键值
     */
    fun keyBingGroupV2(groupAdr: Int, meshAddress: Int, keyId: Int, isKb: Boolean, roomId: Int, isBind: Boolean){
        val groupInfo = MeshGroupApi.getInstance().getGroupByAddress(groupAdr)
        if (groupInfo == null) {
            LOGUtils.e("butBingGroup() Error! groupAdr:$groupAdr  groupInfo == null")
            return
        }
        sendData(meshAddress, byteArrayOf(), 135620, true)
    }

    /**
     * 设置色温绑定到指定灯组或房间
     *
     * @param meshAddress 目标灯地址，可以直接用网关发送数据
     * @param keyId 按键值
     * @param isBind true设置，false取消
     * @param roomId 房间值
     * @param groupAdr 组地址
     */
    fun setColorTempBind(meshAddress: Int, keyId: Int, isBind: Boolean, roomId: Int, groupAdr: Int) {
        sendData(meshAddress, byteArrayOf(0x14, keyId.toByte(), if (isBind) 0x01 else 0x00, roomId.toByte(),  (MeshGroupApi.getInstance().groupAdrToNum(groupAdr) and 0xFF).toByte()), 135620, true)
    }


    /**
     * 设置开关按键闪烁
     *
     * @param meshAddress 目标开关地址，可以直接用网关发送数据
     * @param keyId 第几个键闪
     */
    fun setSwitchKeyTwinkling(meshAddress: Int, keyId: Int) {
        sendData(meshAddress, byteArrayOf(0x0B, 0x01, keyId.toByte()), 135619, false)
    }


    /**
     * 设置灯组的功率值
     * @param groupAdr 组地址
     * @param powerValue 功率值
     */
    fun setLightGroupPower(groupAdr: Int, powerValue: Int){
        val groupAddLow = (MeshGroupApi.getInstance().groupAdrToNum(groupAdr) and 0xFF).toByte()
        val dada = byteArrayOf( 0x1C, groupAddLow, powerValue.toByte())
        val groupAd: Int = 65535
        if (sendData(groupAd, dada, 135619, false)){
            MeshGroupV2Api.getInstance().setGroupPowerValue(groupAdr, powerValue)
        }
    }



    /**
     * 设置磁吸灯的房间
     * @param meshAddress 目标灯地址 可直接用网关发送数据
     * @param devPid 设备PID
     * @param devSid 设备SID
     * @param roomId1 房间1
     * @param roomId2 房间2
     * @param roomId3 房间3
     */
    fun magLightSetRoom(meshAddress: Int, devPid: Int, devSid: Int, roomId1: Int, roomId2: Int, roomId3: Int): Boolean {
        val dada = byteArrayOf( 0x16, devSid.toByte(), devPid.toByte(), 0x01, roomId1.toByte(), roomId2.toByte(), roomId3.toByte())
        return sendData(meshAddress, dada, 135620, true)
    }


    /**
     * 双电源按键设置场景联动
     * @param meshAddress 目标开关卡地址
     * @param sceneId 场景ID
     */
    fun setSwitchPowerOnScene(meshAddress: Int, devPid: Int, devSid: Int, sceneId: Int, isBind: Boolean): Boolean {
        val dada = byteArrayOf( 0x16, devSid.toByte(), devPid.toByte(), 0x01, sceneId.toByte(), if (isBind) 0x01 else 0x00)
        return sendData(meshAddress, dada, 135619, false)
    }


    /**
     * 双电源按键设置后灯
     * @param meshAddress 目标开关地址
     * @param devPid 设备PID
     * @param devSid 设备SID
     * @param isOn ture常亮 false常暗
     */
    fun setSwitchBacklight(meshAddress: Int, devPid: Int, devSid: Int, isOn: Boolean){
        val dada = byteArrayOf( 0x16, devSid.toByte(), devPid.toByte(), 0x03, if (!isOn) 0x01 else 0x00)
        if (sendData(meshAddress, dada, 135619, false)){
            MeshSwitchV2Api.getInstance().setSwitchBacklight(meshAddress, isOn)
        }
    }


    /**
     * 设置开关的风扇功率
     * @param meshAddress 目标开关地址
     * @param devPid 设备PID
     * @param devSid 设备SID
     * @param powerValue 功率值
     */
    fun setSwitchFsPower(meshAddress: Int, devPid: Int, devSid: Int, powerValue: Int){
        val dada = byteArrayOf( 0x16, devSid.toByte(), devPid.toByte(), 0x04, powerValue.toByte())
        if (sendData(meshAddress, dada, 135619, false)){
            MeshSwitchV2Api.getInstance().setSwitchFsPower(meshAddress, powerValue)
        }
    }




    /**
     * 设置卡的断电延时时间
     * @param meshAddress 目标卡地址
     * @param offTime 延时时间
     * @param devPid 设备PID
     * @param devSid 设备SID
     */
    fun setCardPowerTime(meshAddress: Int, devPid: Int, devSid: Int, offTime: Int){
         if (sendData(meshAddress, byteArrayOf( 0x16, devSid.toByte(), devPid.toByte(), 0x01, offTime.coerceIn(40, 255).toByte()), 135619, false)){
             MeshCardV2Api.getInstance().setCardPowerTime(meshAddress, offTime)
         }
    }


    /**
     * 群组设置场景绑定,控制网关去设置协议
     * @param sceneId 场景Id
     * @param groupAdr 组地址
     * @param isOn 是否开启
     */
    fun setSceneBindBindRelayOnOff(sceneId: Int, groupAdr: Int, isOn: Boolean): Boolean {
        val address = 65535
        var iSuccess = false
        val d0 = sceneId.toByte()
        val d1 = (groupAdr and 0xFF).toByte()
        val d2 = (groupAdr shr 8 and 0xFF).toByte()
        val d3 = 0x02.toByte()
        val d4 = (if (isOn) 100 else 0).toByte()
        if (sendData(address, byteArrayOf(0x0C, d0, d1, d2, d3, d4), 135619, false)){
            MeshSceneV2Api.getInstance().setSceneBindRelayGroupOnOff(sceneId, groupAdr, if (isOn) 1 else 0)
            iSuccess = true
        }
        return iSuccess
    }

    /**
     * 修改数据库数据设置场景绑定结束
     */
    fun setSceneBindBindRelayComplete(sceneId: Int, groupAdr: Int, isOnOff: Int) {
        val address = 65535
        if (sendData(address, byteArrayOf(), 135619, false)){
            MeshSceneV2Api.getInstance().setSceneBindRelayGroupOnOff(sceneId, groupAdr, isOnOff)
        }
    }


    /**
     * 发送房间ID给房间，用于网关上报语音数据所属房间用
     * @param meshAddress 可以是广播地址，也可以是空调的地址
     * @param roomId 房间ID
     */
    fun setVoiceRoomId(meshAddress: Int, roomId: Int): Boolean {
        val dada = byteArrayOf( 0x1D, roomId.toByte())
        return sendData(meshAddress, dada, 135620, true)
    }

    /**
     * 语音数据同步客户端时间
     * @param meshAddress 语音固件设备地址
     */
    fun syncVoiceTime(meshAddress: Int) {
        val rTime = (System.currentTimeMillis() / 1000.0f).toInt()
        val dada = byteArrayOf()
        sendData(meshAddress, dada, 135619, false)
    }

    /**
     * 唤醒语音
     * @param meshAddress 语音固件设备地址
     */
    fun setVoiceWakeUp(meshAddress: Int) {
        val dada = byteArrayOf()
        sendData(meshAddress, dada, 135619, false)
    }


    /**
     * 设置语音是否免唤醒
     * @param meshAddress 固件设备地址
     * @param devPid 设备PID
     * @param devSid 设备SID
     * @param isDisturb 是否启动
     */
    fun setVoiceNotDisturb(meshAddress: Int, devPid: Int, devSid: Int, isDisturb: Boolean){
        val dada = byteArrayOf()
        if (sendData(meshAddress, dada, 135619, false)){
            MeshVoiceV2Api.getInstance().setDoNotDisturb(meshAddress, isDisturb)
        }
    }


    /**
     * 语音清除所用房间数据，后面接syncVoiceRoomData
     * @param meshAddress 可以是广播地址，也可以是空调的地址
     */
    fun clearVoiceRoomData(meshAddress: Int): Boolean {
        val dada = byteArrayOf()
        return sendData(meshAddress, dada, 135620, true)
    }

    /**
     * 同步房间内关联数据
     * @param meshAddress 可以是广播地址，也可以是空调的地址
     * @param type 类型
     * @param roomId 房间ID
     * @param dataY 小于等于-1时不发送
     * @param dataX 数据
     * @param address 关联地址，组地址会转成组序号
     */
    fun syncVoiceRoomData(meshAddress: Int, type: Int, roomId: Int, dataY: Int, dataX: Int, address: Int): Boolean {
        val ggAdr = if (address >= 0xC000) (MeshGroupApi.getInstance().groupAdrToNum(address) and 0xFF) else address
        var dada = if (dataY <= -1) byteArrayOf( 0x1A, type.toByte(), roomId.toByte(), dataX.toByte(), ggAdr.toByte()) else byteArrayOf( 0x1A, type.toByte(), roomId.toByte(), dataY.toByte(), dataX.toByte(), ggAdr.toByte())
        return sendData(meshAddress, dada, 135620, true)
    }


    /**
     * 客户端同步房间内关联数据发送结束
     * @param meshAddress 可以是广播地址，也可以是空调的地址
     */
    fun syncVoiceRoomDataEnd(meshAddress: Int): Boolean {
        val dada = byteArrayOf()
        return sendData(meshAddress, dada, 135620, true)
    }


    /**
     * 客户端通知网关
     * @param meshAddress 需要控制的地址，可以是网关
     * @param newId 新的id
     */
    fun setVoiceDataById(meshAddress: Int, newId: Int){
        if (sendData(meshAddress, byteArrayOf(), 135619, false)){
            MeshVoiceV2Api.getInstance().setVoiceDataById(meshAddress, newId)
        }

    }

    /**
     * 客户端通知空调
     * @param sceneId 关联的场景
     * @param meshAddress 语音模块
     * @param isOnOff 开关
     * @param setTemp 设置温度
     * @param model 模式
     * @param speed 风速
     */
    fun setVoiceAirSceneData(sceneId: Int, meshAddress: Int, isOnOff: Int, setTemp: Int, model: Int, speed: Int){
        if (sendData(meshAddress, byteArrayOf(0x80.toByte(), sceneId.toByte(), 0xFF.toByte(), isOnOff.toByte(), setTemp.toByte(), model.toByte(), speed.toByte()), 135619, false)){
            MeshSceneV2Api.getInstance().setVoiceAirSceneData(sceneId, meshAddress, isOnOff, setTemp, model, speed)
        }

    }

    /**
     * 客户端通知风扇
     * @param sceneId 关联的场景
     * @param meshAddress 语音模块
     * @param isOnOff 开关
     * @param isFanShake 摇头
     * @param fanGear 档位
     */
    fun setVoiceFanSceneData(sceneId: Int, meshAddress: Int, isOnOff: Int, isFanShake: Int, fanGear: Int){
        if (sendData(meshAddress, byteArrayOf(0x0D, sceneId.toByte(), 0x02.toByte(), isOnOff.toByte(), isFanShake.toByte(), fanGear.toByte()), 135619, false)){
            MeshSceneV2Api.getInstance().setVoiceFanSceneData(sceneId, meshAddress, isOnOff, isFanShake, fanGear)
        }
    }

    fun setVoiceTvSceneData(sceneId: Int, meshAddress: Int, isOn: Boolean){
        if (sendData(meshAddress, byteArrayOf(), 135619, false)){
            MeshSceneV2Api.getInstance().setVoiceTvSceneData(sceneId, meshAddress, if (isOn) 1 else 0)
        }
    }

    fun setVoiceProjSceneData(sceneId: Int, meshAddress: Int, isOn: Boolean){
        if (sendData(meshAddress, byteArrayOf(), 135619, false)){
            MeshSceneV2Api.getInstance().setVoiceProjSceneData(sceneId, meshAddress, if (isOn) 1 else 0)
        }
    }


    /**
     * 空调客户端所有数据设置成功
     * @param sceneId 关联的场景
     * @param meshAddress 语音模块
     * @param isOnOff 开关
     * @param setTemp 设置温度
     * @param model 模式
     * @param speed 风速
     */
    fun setVoiceAirSceneDataComplete(sceneId: Int, meshAddress: Int, isOnOff: Int, setTemp: Int, model: Int, speed: Int){
        if (sendData(meshAddress, byteArrayOf(0x81.toByte(), sceneId.toByte(), 0xFF.toByte(), isOnOff.toByte(), setTemp.toByte(), model.toByte(), speed.toByte()), 135619, false)){
            MeshSceneV2Api.getInstance().setVoiceAirSceneData(sceneId, meshAddress, isOnOff, setTemp, model, speed)
        }
    }

    /**
     * 风扇或者电视、投影客户端所有数据设置成功回复
     * @param sceneId 关联的场景
     * @param meshAddress 语音模块
     */
    fun setVoiceFanTvProjSceneDataComplete(sceneId: Int, meshAddress: Int): Boolean {
        return sendData(meshAddress, byteArrayOf(), 135619, false)
    }

    override fun destroy() {
        super.destroy()
    }

}

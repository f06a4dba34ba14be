/*
 * Manages voice hub records in the shared mesh info. It can read a hub by mesh address, build a
 * model, merge or add hubs, remove and rename them, set do-not-disturb, and apply a command id to
 * stored air conditioner, TV, set-top box, fan and projector fields. Lookups go through the base
 * class by mesh address, and each changing method ends in saveOrUpdate unless it returns early
 * because the hub is missing. createMeshVoiceModel stores nothing, so its result must go through
 * addMeshVoiceModels to be kept.
 */
package com.ixlefen.sdk.api.ver2

import com.ixlefen.sdk.api.BaseMeshApi
import com.ixlefen.sdk.model.MeshVoiceModel

/**
 * 语音中控相关接口
 * 版本号 ver2
 */
class MeshVoiceV2Api private constructor() : BaseMeshApi() {

    companion object {
        fun getInstance() = instanceLazy
        /**
         * Created on the first getInstance call; NONE mode adds no locking around that creation.
         */
        private val instanceLazy: MeshVoiceV2Api by lazy(mode = LazyThreadSafetyMode.NONE) {
            MeshVoiceV2Api()
        }
    }

    /**
     * 获取中控
     */
    fun getMeshVoiceModelByAddress(meshAddress: Int): MeshVoiceModel? {
        val voiceModel = super.getApiMeshVoiceModelByAddress(meshAddress)
        return if (voiceModel != null) {
            // Callers get the result of clone, not the stored instance, and null when no hub has
            // this address.
            clone(voiceModel) as MeshVoiceModel
        } else {
            null
        }
    }

    /**
     * 创建中控数据
     */
    fun createMeshVoiceModel(
        name: String,
        devPid: Int,
        devSid: Int,
        meshAddress: Int,
        macAddress: String,
        version: String
    ): MeshVoiceModel {
        val voiceModel = MeshVoiceModel()
        voiceModel.name = name
        voiceModel.devPid = devPid
        voiceModel.devSid = devSid
        voiceModel.address = meshAddress
        voiceModel.macAddress = macAddress
        voiceModel.version = version
        // Returns a clone of the fresh model; it is neither added to voices nor saved.
        return clone(voiceModel) as MeshVoiceModel
    }

    /**
     * 添加中控
     */
    fun addMeshVoiceModels(voiceList: List<MeshVoiceModel>) {
        for (newVoiceModel in voiceList) {
            val oldVoiceModel = super.getApiMeshVoiceModelByAddress(newVoiceModel.address)
            //旧中控已经存在的情况，只能替换小部分的信息
            if (oldVoiceModel != null) {
                // A merged hub keeps its own address, doNotDisturb and all ac, tv, fan and
                // projector state; only these five fields change.
                oldVoiceModel.name = newVoiceModel.name
                oldVoiceModel.devPid = newVoiceModel.devPid
                oldVoiceModel.devSid = newVoiceModel.devSid
                oldVoiceModel.macAddress = newVoiceModel.macAddress
                oldVoiceModel.version = newVoiceModel.version
            } else {
                getMeshInfo().voices.add(newVoiceModel)
            }
        }
        saveOrUpdate()
    }

    /**
     * 删除中控
     */
    fun removeVoiceModel(meshAddress: Int) {
        // Runs removeNode and clearApiVoiceAllBindModel for the address before dropping every
        // matching entry from voices. It then saves once, even if no hub matched.
        removeNode(meshAddress)
        super.clearApiVoiceAllBindModel(meshAddress)
        val iterator = getMeshInfo().voices.iterator()
        while (iterator.hasNext()) {
            val voiceModel = iterator.next()
            if (voiceModel.address == meshAddress) {
                iterator.remove()
            }
        }
        saveOrUpdate()
    }

    /**
     * 重命名中控
     */
    fun reNameVoiceModels(voiceList: List<MeshVoiceModel>) {
        for (newVoiceModel in voiceList) {
            val oldVoiceModel = super.getApiMeshVoiceModelByAddress(newVoiceModel.address)
            // Unknown addresses are skipped; saveOrUpdate still runs once after the loop.
            if (oldVoiceModel != null) {
                oldVoiceModel.name = newVoiceModel.name
            }
        }
        saveOrUpdate()
    }

    /**
     * 设置中控勿扰模式
     * @param meshAddress 中控地址
     * @param doNotDisturb true 开启勿扰|false 关闭勿扰
     */
    fun setDoNotDisturb(meshAddress: Int, doNotDisturb: Boolean) {
        // Returns without saving when no hub has this address.
        val voiceModel = super.getApiMeshVoiceModelByAddress(meshAddress) ?: return
        voiceModel.doNotDisturb = if (doNotDisturb) 1 else 0
        saveOrUpdate()
    }

    /**
     * 指定中控中对某个类型的命令进行赋值
     * @param meshAddress 中控地址
     * @param newId Id
     */
    fun setVoiceDataById(meshAddress: Int, newId: Int) {
        val voiceModel = super.getApiMeshVoiceModelByAddress(meshAddress) ?: return
        // Each id sets one field or a pair. Ids 53, 54, 59 to 72, 81 and 82 change nothing. Ids
        // with no branch, such as 75, 76, 86 or negatives, also change nothing, yet all of them
        // reach saveOrUpdate below.
        when {
            newId == 0 -> { // 开空调
                voiceModel.acOnOff = 1
            }
            newId == 1 -> { // 关空调
                voiceModel.acOnOff = 0
            }
            newId in 2..16 -> { // 空调温度 16-30℃
                // Maps ids 2..16 onto 16..30 degrees: id 2 gives 16, id 9 gives 23, id 16 gives
                // 30.
                voiceModel.acSetTemp = 14 + newId
            }
            newId == 17 -> { // 强风
                // Fan speed values do not follow id order: 17 gives 2, 18 gives 1, 19 gives 0 and
                // 20 gives 3.
                voiceModel.acFanSpeed = 2
            }
            newId == 18 -> { // 微风
                voiceModel.acFanSpeed = 1
            }
            newId == 19 -> { // 自动风
                voiceModel.acFanSpeed = 0
            }
            newId == 20 -> { // 末速风
                voiceModel.acFanSpeed = 3
            }
            newId == 21 -> { // 制冷
                // Mode values are not in id order either: 21 gives 0, 22 gives 3, 23 gives 2, 24
                // gives 1, 25 gives 4.
                voiceModel.acMode = 0
            }
            newId == 22 -> { // 制热
                voiceModel.acMode = 3
            }
            newId == 23 -> { // 自动
                voiceModel.acMode = 2
            }
            newId == 24 -> { // 送风
                voiceModel.acMode = 1
            }
            newId == 25 -> { // 除湿
                voiceModel.acMode = 4
            }
            newId == 26 -> { // 上下风向扫风 开
                voiceModel.acUpDownFan = 1
            }
            newId == 27 -> { // 左右风向扫风 开
                voiceModel.acLeftRightFan = 1
            }
            // Id 28 clears both swing flags and id 29 sets both; ids 26, 27, 30 and 31 change one
            // flag only.
            newId == 28 -> { // 关闭扫风
                voiceModel.acUpDownFan = 0
                voiceModel.acLeftRightFan = 0
            }
            newId == 29 -> { // 全方位扫风
                voiceModel.acUpDownFan = 1
                voiceModel.acLeftRightFan = 1
            }
            newId == 30 -> { // 上下风向扫风 关
                voiceModel.acUpDownFan = 0
            }
            newId == 31 -> { // 左右风向扫风 关
                voiceModel.acLeftRightFan = 0
            }
            newId == 32 -> { // 空调温度高些
                // The stored value is first clamped into 16..30 and then raised by one while below
                // 30. So 10 becomes 17, 22 becomes 23, and 30 and 35 both end at 30.
                if (voiceModel.acSetTemp < 16) {
                    voiceModel.acSetTemp = 16
                }
                if (voiceModel.acSetTemp > 30) {
                    voiceModel.acSetTemp = 30
                }
                if (voiceModel.acSetTemp < 30) {
                    voiceModel.acSetTemp += 1
                }
            }
            newId == 33 -> { // 空调温度低些
                // The same clamp into 16..30 applies, then the value is lowered by one while above
                // 16. So 10 ends at 16, 22 becomes 21 and 35 becomes 29.
                if (voiceModel.acSetTemp < 16) {
                    voiceModel.acSetTemp = 16
                }
                if (voiceModel.acSetTemp > 30) {
                    voiceModel.acSetTemp = 30
                }
                if (voiceModel.acSetTemp > 16) {
                    voiceModel.acSetTemp -= 1
                }
            }
            newId == 34 -> { // 风调大些
                // Raised by one unless already at 3, the top of the 0..3 values that ids 17 to 20
                // assign.
                if (voiceModel.acFanSpeed < 3) {
                    voiceModel.acFanSpeed += 1
                }
            }
            newId == 35 -> { // 风调小些
                // Lowered by one unless already at 0, the bottom of the 0..3 values that ids 17
                // to 20 assign.
                if (voiceModel.acFanSpeed > 0) {
                    voiceModel.acFanSpeed -= 1
                }
            }
            newId == 36 -> { // 睡眠关
                voiceModel.acSleep = 0
            }
            newId == 37 -> { // 睡眠开
                voiceModel.acSleep = 1
            }
            newId == 38 -> { // 电源关
                voiceModel.acPower = 0
            }
            newId == 39 -> { // 电源开
                voiceModel.acPower = 1
            }
            newId == 40 -> { // 显示关
                voiceModel.acLight = 0
            }
            newId == 41 -> { // 显示开
                voiceModel.acLight = 1
            }
            newId in 42..52 -> { // 42-52 0-10小时
                // Ids 42..52 store hours 0..10: id 42 gives 0, id 47 gives 5.
                voiceModel.acTime = newId - 42
            }
            newId == 53  || newId == 54 -> { // 定时，本地不记录
                
            }
            newId == 55 -> { // 电视开
                voiceModel.tvOnOff = 1
            }
            newId == 56 -> { // 电视关
                voiceModel.tvOnOff = 0
            }
            newId == 57 -> { // 机顶盒开
                voiceModel.tvBoxOnOff = 1
            }
            newId == 58 -> { // 机顶盒关
                voiceModel.tvBoxOnOff = 0
            }
            newId == 59  || newId == 60  ||
                    newId == 61  || newId == 62  ||
                    newId == 63  || newId == 64  ||
                    newId == 65  || newId == 66  ||
                    newId == 67  || newId == 68  ||
                    newId == 69  || newId == 70  ||
                    newId == 71  || newId == 72 -> { // 电视播放频道
                            // 本地不记录
            }

            // Ids 77 to 85 drive the fan fields fanOnOff, fanShake and fanGear, which are separate
            // from the air conditioner's acFanSpeed. fanGear takes 0, 1 and 2 for ids 83, 84 and
            // 85.
            newId == 77 -> { // 风扇开
                voiceModel.fanOnOff = 1
            } newId == 78 -> { // 风扇关
            voiceModel.fanOnOff = 0
            } newId == 79 -> {    // 风扇摇头
                voiceModel.fanShake = 1
            } newId == 80 -> {    // 风扇不摇头
                voiceModel.fanShake = 0
            } newId == 81 || newId == 82 -> { // 定时
                    // 本地不记录
            } newId == 83 -> {
                    // 风速低
                voiceModel.fanGear = 0
            }
            newId == 84 -> {
                    // 风速中
                voiceModel.fanGear = 1
            }
            newId == 85 -> {
                    // 风速高
                voiceModel.fanGear = 2

            }
                // Ids 73 and 74 set projOnOff. Their branches sit after the fan ids, but no id
                // matches two branches, so this placement changes no result.
                newId == 73 -> {
                    // 投影仪开
                    voiceModel.projOnOff = 1

                } newId == 74 -> {
                    // 投影仪关
                    voiceModel.projOnOff = 0
        }
        }
        // Reached for every id once the hub exists, including ids that changed no field.
        saveOrUpdate()
    }
}

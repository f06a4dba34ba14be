/*
 * Decodes a status reply byte array for a mesh group and stores the decoded values either as the
 * group's own state or as that group's binding inside a scene. analysisAskStatusResData is the
 * entry point: it calls analysisGroup to pull the group address out of the leading bytes and look
 * up the MeshGroupModel, then dispatches on groupType to one private handler per device family.
 * Each handler first checks a minimum length, reads fixed offsets from bytes[2] onward, then calls
 * MeshGroupApi (or MeshGroupV2Api) when sceneSettingId is zero or negative, otherwise MeshSceneApi
 * with that id. The class holds no state between calls.
 */
package com.ixlefen.sdk.agreement

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.utils.ByteUtils
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.ver2.MeshGroupV2Api
import com.ixlefen.sdk.model.MeshGroupModel

/**
 *解析组状态回复数据，并保存
 */
class AnalysisSaveData {

    /**
     * Returns null for an empty array, for an array too short for its address form, or when
     * MeshGroupApi.getGroupByAddress finds no group for the decoded address.
     */
    fun analysisGroup(bytes: ByteArray): MeshGroupModel? {
        var groupInfo: MeshGroupModel? = null
        if (bytes.isNotEmpty()) {
            // bytes[0] is the reply opcode; only CMDRES_B0 selects the one-byte address form, and
            // every other value takes the two-byte form.
            val onOpcode = ByteUtils.byteToInt(bytes[0])
            var groupAddress = 0
            if (onOpcode == Common.CMDRES_B0) {
                // One-byte form: only bytes[1] carries the address, OR-ed into the fixed high byte
                // 0xC1; for example bytes[1] read as 5 gives 0xC100 or 5 = 0xC105.
                if (bytes.size >= 2) {
                    //B001
                    groupAddress = 0xC100 or ByteUtils.byteToInt(bytes[1])
                    LOGUtils.v("analysisGroup() groupAddress:$groupAddress")
                    groupInfo = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
                }
            } else {
                // The two-byte form needs bytes[1] and bytes[2]; a shorter reply skips the lookup
                // and the method returns null.
                if (bytes.size >= 3) {
                    //小头法
                    groupAddress =
                        ByteUtils.byteArrayToInt(byteArrayOf(bytes[2], bytes[1]))
                    // The pair is first passed as [bytes[2], bytes[1]]; if that reading is below
                    // 0xC000 it is re-read as [bytes[1], bytes[2]], and this second result is used
                    // without a further range check, so either byte order is accepted.
                    if (groupAddress < 0xC000) {
                        //大头法
                        groupAddress =
                            ByteUtils.byteArrayToInt(byteArrayOf(bytes[1], bytes[2]))
                    }
                    LOGUtils.v("analysisGroup() groupAddress:$groupAddress")
                    groupInfo = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
                }

            }
        }
        // Still null on every path that did not reach a lookup.
        return groupInfo
    }

    /**
     * sceneSettingId picks the target for every handler below: zero or negative stores into the
     * group's own state, and a positive id stores into that scene's binding for the group. A reply
     * whose group cannot be resolved is only logged.
     */
    fun analysisAskStatusResData(bytes: ByteArray, sceneSettingId: Int) {
        val groupInfo = analysisGroup(bytes)
        if (groupInfo != null) {
            LOGUtils.v("analysisGroup() groupType:${groupInfo.groupType}")
            // Types 1 to 4 and any unlisted type go to defGroupDataSave; each handler reads its
            // payload at fixed offsets, the same whichever address form analysisGroup used.
            when (groupInfo.groupType) {
                //窗帘类
                5 -> {
                    curtainGroupDataSave(groupInfo, bytes, sceneSettingId)
                }
                //RGB灯
                6 -> {
                    rgbGroupDataSave(groupInfo, bytes, sceneSettingId)
                }
                //体感类
                7 -> {
                    somatosensoryGroupDataSave(groupInfo, bytes, sceneSettingId)
                }
                //空调(水冷)
                8, 11 -> {
                    airGroupDataSave(groupInfo, bytes, sceneSettingId)
                }
                //新风
                9, 12 -> {
                    anGroupDataSave(groupInfo, bytes, sceneSettingId)
                }
                //地暖、水暖
                10, 13 -> {
                    ahGroupDataSave(groupInfo, bytes, sceneSettingId)
                }

                //键盘+单冷暖
                15, 16 -> {
                    bkVenGroupDataSave(groupInfo, bytes, sceneSettingId)
                }

                else -> {
                    defGroupDataSave(groupInfo, bytes, sceneSettingId)
                }
            }
        } else {
            LOGUtils.e("groupSetLightAndColor() " + "Error! groupInfo == null")
        }
    }


    /**
     *======================分割线=======================
     *组类型 0x01~0x04,或默认的
     */
    private fun defGroupDataSave(groupModel: MeshGroupModel, bytes: ByteArray, sceneSettingId: Int) {
        // Needs bytes[3] (brightness) and bytes[4] (colour temperature); both are clamped to
        // 0..100 before storing, so a raw 120 is stored as 100.
        if (bytes.size < 5) {
            LOGUtils.e("defGroupDataSave() " + "Error, bytes.size < 5")
            return
        }
        //判断是亮度
        var brightness = ByteUtils.byteToInt(bytes[3])
        //判断是色温
        var colorTemperature = ByteUtils.byteToInt(bytes[4])
        LOGUtils.v("groupSetLightAndColor() " + "亮度：" + brightness + " 色温：" + colorTemperature)
        if (brightness < 0) {
            brightness = 0
        }
        if (brightness > 100) {
            brightness = 100
        }
        if (colorTemperature < 0) {
            colorTemperature = 0
        }
        if (colorTemperature > 100) {
            colorTemperature = 100
        }
        //组类型为回路，只取开关
        if (groupModel.groupType == 4) {
            // Type 4 is a switched circuit: the clamped values are discarded and replaced by
            // on/off from bytes[5], which raises the minimum length to 6 bytes.
            if (bytes.size < 6) {
                LOGUtils.e("defGroupDataSave() " + "Error, groupType == GROUP_MODEL_LOOP  bytes.size < 6")
                return
            }
            // Exactly 1 maps to brightness 100; any other value, such as 0 or 2, maps to 0, and
            // colour temperature is forced to 0.
            brightness = if (ByteUtils.byteToInt(bytes[5]) == 1) 100 else 0
            colorTemperature = 0
        }
        if (sceneSettingId <= 0) {
            MeshGroupApi.getInstance()
                .setDefGroupBrAndTemp(groupModel.address, brightness, colorTemperature)
        } else {
            MeshSceneApi.instance
                .setSceneBindDefGroupBrAndTemp(
                    sceneSettingId,
                    groupModel.address,
                    brightness,
                    colorTemperature
                )
        }
    }


    /**
     *======================分割线=======================
     *窗帘类
     */
    private fun curtainGroupDataSave(groupModel: MeshGroupModel, bytes: ByteArray, sceneSettingId: Int) {
        // bytes[3] is the open percentage, clamped to 0..100; bytes[4] is only read and logged,
        // yet the length check still requires it.
        if (bytes.size < 5) {
            LOGUtils.e("curtainGroupDataSave() " + "Error, bytes.size < 5")
            return
        }
        //判断是开合百分比值
        var openPercent: Int = ByteUtils.byteToInt(bytes[3])
        val onOff: Int = ByteUtils.byteToInt(bytes[4])
        LOGUtils.v("groupSetLightAndColor() " + "openPercent：" + openPercent + " onOff：" + onOff)
        if (openPercent < 0) {
            openPercent = 0
        }
        if (openPercent > 100) {
            openPercent = 100
        }
        // The group path passes Common.CMD_05 as the command value alongside the percentage; the
        // scene path stores only the percentage.
        if (sceneSettingId <= 0) {
            MeshGroupApi.getInstance()
                .setCurtainGroupValue(
                    groupModel.address, Common.CMD_05, openPercent)
        } else {
            MeshSceneApi.instance
                .setSceneBindDefGroupOpenPercent(
                    sceneSettingId,
                    groupModel.address,
                    openPercent
                )
        }
    }


    /**
     *======================分割线=======================
     * rgb灯控制
     */
    private fun rgbGroupDataSave(groupModel: MeshGroupModel, bytes: ByteArray, sceneSettingId: Int) {
        // bytes[3] selects the sub-command and decides how many more bytes are needed; a value
        // other than 0 to 3 passes this check and then stores nothing.
        if (bytes.size < 4) {
            LOGUtils.e("rgbGroupDataSave() " + "Error, bytes.size < 4")
            return
        }
        val cmdValue: Int = ByteUtils.byteToInt(bytes[3])
        when (cmdValue) {
            // Sub-command 0 and CMD_01 decode identically, four bytes from bytes[4] to bytes[7],
            // and differ only in cmdValue, which both paths pass on unchanged.
            0 -> {
                //组控制设备rgb颜色，byte4-byte7 r g b cw
                if (bytes.size < 8) {
                    LOGUtils.e(
                        "rgbGroupDataSave() " + "Error, bytes.size < 8  cmdValue:" + cmdValue
                    )
                    return
                }
                val r: Int = ByteUtils.byteToInt(bytes[4])
                val g: Int = ByteUtils.byteToInt(bytes[5])
                val b: Int = ByteUtils.byteToInt(bytes[6])
                val cw: Int = ByteUtils.byteToInt(bytes[7])
                if (sceneSettingId <= 0) {
                    MeshGroupApi.getInstance()
                        .setRgbGroupColorValue(groupModel.address, r, g, b, cw, cmdValue)
                } else {
                    MeshSceneApi.instance
                        .setSceneBindRgbGroupColourValue(
                            sceneSettingId,
                            groupModel.address,
                            r,
                            g,
                            b,
                            cw,
                            cmdValue
                        )
                }
            }
            Common.CMD_01 -> {
                //组控制设备rgb颜色双色温，byte4-byte7 cw dim
                if (bytes.size < 8) {
                    LOGUtils.e(
                        "rgbGroupDataSave() " + "Error, bytes.size < 8  cmdValue:" + cmdValue
                    )
                    return
                }
                val r: Int = ByteUtils.byteToInt(bytes[4])
                val g: Int = ByteUtils.byteToInt(bytes[5])
                val b: Int = ByteUtils.byteToInt(bytes[6])
                val cw: Int = ByteUtils.byteToInt(bytes[7])
                if (sceneSettingId <= 0) {
                    MeshGroupApi.getInstance()
                        .setRgbGroupColorValue(groupModel.address, r, g, b, cw, cmdValue)
                } else {
                    MeshSceneApi.instance
                        .setSceneBindRgbGroupColourValue(
                            sceneSettingId,
                            groupModel.address,
                            r,
                            g,
                            b,
                            cw,
                            cmdValue
                        )
                }
            }
            // CMD_02 stores three bytes, bytes[4] to bytes[6], through the white-value setters,
            // held in locals named r, g and b.
            Common.CMD_02 -> {
                //组控制设备rgb白光调节，byte4-byte6 0x00 cw dim
                if (bytes.size < 7) {
                    LOGUtils.e(
                        "rgbGroupDataSave() " + "Error, bytes.size < 7  cmdValue:" + cmdValue
                    )
                    return
                }
                val r: Int = ByteUtils.byteToInt(bytes[4])
                val g: Int = ByteUtils.byteToInt(bytes[5])
                val b: Int = ByteUtils.byteToInt(bytes[6])
                if (sceneSettingId <= 0) {
                    MeshGroupApi.getInstance()
                        .setRgbGroupWhiteValue(groupModel.address, r, g, b)
                } else {
                    MeshSceneApi.instance
                        .setSceneBindRgbGroupWhiteValue(
                            sceneSettingId,
                            groupModel.address,
                            r,
                            g,
                            b
                        )
                }
            }
            // CMD_03 needs only bytes[4] and bytes[5], passed as the two play-mode values.
            Common.CMD_03 -> {
                //组控制设备rgb流水灯和单色动态模式 byte4 byte5
                if (bytes.size < 6) {
                    LOGUtils.e(
                        "rgbGroupDataSave() " + "Error, bytes.size < 6  cmdValue:" + cmdValue
                    )
                    return
                }
                val r: Int = ByteUtils.byteToInt(bytes[4])
                val g: Int = ByteUtils.byteToInt(bytes[5])
                if (sceneSettingId <= 0) {
                    MeshGroupApi.getInstance().setRgbGroupPlayMode(groupModel.address, r, g)
                } else {
                    MeshSceneApi.instance
                        .setSceneBindRgbGroupPlayMode(sceneSettingId, groupModel.address, r, g)
                }
            }
        }
    }

    /**
     *======================分割线=======================
     * 体感操作
     */
    private fun somatosensoryGroupDataSave(
        groupModel: MeshGroupModel,
        bytes: ByteArray,
        sceneSettingId: Int
    ) {
        // Needs bytes[3] to bytes[7]: four sensitivity bytes followed by the enable byte.
        if (bytes.size < 8) {
            LOGUtils.e("somatosensoryGroupDataSave() " + "Error, bytes.size < 8")
            return
        }
        //灵敏度
        val sensitivity1: Int? = ByteUtils.byteToInt(bytes[3])
        val sensitivity2: Int? = ByteUtils.byteToInt(bytes[4])
        val sensitivity3: Int? = ByteUtils.byteToInt(bytes[5])
        val sensitivity4: Int? = ByteUtils.byteToInt(bytes[6])
        //使能数值
        val enable: Int? = ByteUtils.byteToInt(bytes[7])
        // The group path stores all five values, while the scene path keeps only the enable byte.
        if (sceneSettingId <= 0) {
            MeshGroupApi.getInstance()
                .setSenGroupValue(
                    groupModel.address,
                    sensitivity1!!,
                    sensitivity2!!,
                    sensitivity3!!,
                    sensitivity4!!,
                    enable!!
                )
        } else {
            MeshSceneApi.instance
                .setSceneBindSensorGroupEnable(sceneSettingId, groupModel.address, enable!!)
        }
    }

    /**
     *======================分割线=======================
     * 空调水冷机操作
     */
    private fun airGroupDataSave(groupModel: MeshGroupModel, bytes: ByteArray, sceneSettingId: Int) {
        // Needs bytes[2] to bytes[7]; bytes[2] and bytes[3] form one 16-bit word, passed as
        // [bytes[3], bytes[2]], whose top bit is power and whose low 15 bits are the set
        // temperature.
        if (bytes.size < 8) {
            LOGUtils.e("airGroupDataSave() " + "Error, bytes.size < 8")
            return
        }
        //开关机+设置温度
        val temperatureAndOnOff: Int? =
            ByteUtils.byteArrayToInt(byteArrayOf(bytes[3], bytes[2]))
        //空调模式+风速
        val mBit7: Int? = ByteUtils.byteToInt(bytes[4])
        //回风温度
        val mBit5: Int? = ByteUtils.byteArrayToInt(byteArrayOf(bytes[6], bytes[5]))
        //实时功率
        val mBit8: Int? = ByteUtils.byteToInt(bytes[7])
        /**空调开关机+设置温度**/
        val onOff = temperatureAndOnOff!! shr 15 and 0x01
        // Infix calls evaluate left to right, so the line above is (word shr 15) and 1; a word of
        // 0x80FA gives power 1 and temperature 0x00FA, i.e. 250.
        val airTemperature = temperatureAndOnOff and 0x7FFF
        /**byte4**/
        //空调模式
        val airPattern = mBit7!! and 0xF0 shr 5 and 0x07
        //空调风速
        val airSpeed = mBit7 and 0x1F
        //实时功率
        val residualPower = mBit8
        // Mode is ((byte4 and 0xF0) shr 5) and 0x07 and speed is byte4 and 0x1F; for byte4 = 0xA3
        // that gives mode 5 and speed 3. Both targets receive the same decoded values, with the
        // two-byte return-air field and the power byte passed through as read.
        if (sceneSettingId <= 0) {
            MeshGroupApi.getInstance()
                .setAirGroupControlValue(
                    groupModel.address,
                    onOff,
                    airTemperature,
                    airSpeed,
                    airPattern,
                    mBit5!!,
                    residualPower!!
                )
        } else {
            MeshSceneApi.instance
                .setSceneBindAirGroupControlValue(
                    sceneSettingId,
                    groupModel.address,
                    onOff,
                    airTemperature,
                    airSpeed,
                    airPattern,
                    mBit5!!,
                    residualPower!!
                )
        }
    }

    /**
     *======================分割线=======================
     * 新风操作
     */
    private fun anGroupDataSave(groupModel: MeshGroupModel, bytes: ByteArray, sceneSettingId: Int) {
        // Needs bytes[2] to bytes[6]: power, mode, a two-byte speed passed as [bytes[5],
        // bytes[4]], and a power reading.
        if (bytes.size < 7) {
            LOGUtils.e("anGroupDataSave() " + "Error, bytes.size < 7")
            return
        }
        //新风开关
        val onOff: Int? = ByteUtils.byteToInt(bytes[2])
        //新风模式数值
        val airModel: Int? = ByteUtils.byteToInt(bytes[3])
        //新风风速
        val airSpeed: Int? = ByteUtils.byteArrayToInt(byteArrayOf(bytes[5], bytes[4]))
        //实时功率
        val residualPower: Int? = ByteUtils.byteToInt(bytes[6])
        // Both targets receive the same four values.
        if (sceneSettingId <= 0) {
            MeshGroupApi.getInstance()
                .setAnGroupControlValue(
                    groupModel.address,
                    onOff!!,
                    airModel!!,
                    airSpeed!!,
                    residualPower!!
                )
        } else {
            MeshSceneApi.instance
                .setSceneBindAnGroupControlValue(
                    sceneSettingId,
                    groupModel.address,
                    onOff!!,
                    airModel!!,
                    airSpeed!!,
                    residualPower!!
                )
        }
    }

    /**
     *======================分割线=======================
     * 地暖水暖操作
     */
    private fun ahGroupDataSave(groupModel: MeshGroupModel, bytes: ByteArray, sceneSettingId: Int) {
        // Needs bytes[2] to bytes[7]; each 16-bit field is passed higher-index byte first,
        // [bytes[4], bytes[3]] and [bytes[6], bytes[5]], and bytes[7] is the status value.
        if (bytes.size < 8) {
            LOGUtils.e("ahGroupDataSave() " + "Error, bytes.size < 8")
            return
        }
        //开关机
        val onOff: Int? = ByteUtils.byteToInt(bytes[2])
        //目标温度
        val targetTemperature: Int? = ByteUtils.byteArrayToInt(byteArrayOf(bytes[4], bytes[3]))
        //回风温度
        val residualPower: Int? = ByteUtils.byteArrayToInt(byteArrayOf(bytes[6], bytes[5]))
        //地暖水暖状态值
        val hewAhStatus: Int? = ByteUtils.byteToInt(bytes[7])
        if (sceneSettingId <= 0) {
            MeshGroupApi.getInstance()
                .setAhGroupControlValue(
                    groupModel.address, onOff!!, targetTemperature!!, residualPower!!, hewAhStatus!!
                )
        } else {
            MeshSceneApi.instance
                .setSceneBindAhGroupControlValue(
                    sceneSettingId,
                    groupModel.address,
                    onOff!!,
                    targetTemperature!!,
                    residualPower!!,
                    hewAhStatus!!
                )
        }
    }

    /**
     *======================分割线=======================
     * 智慧开关
     */
    private fun bkVenGroupDataSave(groupModel: MeshGroupModel, bytes: ByteArray, sceneSettingId: Int) {
        // Only bytes[4] is used, as the on/off value; bytes[3] is never read, yet the length check
        // still demands five bytes.
        if (bytes.size < 5) {
            LOGUtils.e("defGroupDataSave() " + "Error, bytes.size < 5")
            return
        }
        //判断是开关
        val isOnOff = ByteUtils.byteToInt(bytes[4])
        LOGUtils.v("groupSetLightAndColor() " + "isOnOff：" + isOnOff)
        if (sceneSettingId <= 0) {
            // The group path goes through MeshGroupV2Api rather than MeshGroupApi, while the scene
            // path uses the generic group on/off binding.
            MeshGroupV2Api.getInstance()
                .setKbAndVerGroupOnOff(groupModel.address, isOnOff)
        } else {
            MeshSceneApi.instance
                .setSceneBindGroupOnOff(sceneSettingId, groupModel.address, isOnOff)
        }
    }

}

/*
 * Turns device, group, scene and switch operations into short command byte arrays and hands each
 * one to the inherited sendData. Each command goes either to one device's mesh address or to
 * 0xFFFF, with one of the opcodes 0x211C3, 0x211C4 or 0x211F2. Many setters only change local
 * state after the send: when sendData returns true, they copy the same values into MeshGroupApi,
 * MeshSceneApi or MeshSwitchApi. When it returns false, nothing is recorded. Payloads start with a
 * command byte, and some follow it with a sub-code byte. Group addresses are written low byte
 * first, and every value is cut to its low eight bits by toByte.
 */
package com.ixlefen.sdk.api

import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.utils.ByteUtils
import com.ixlefen.sdk.model.MeshSwitchModel

class MeshCommandApi private constructor() : BaseCmdApi() {
    companion object {
        fun getInstance() = instanceLazy
        /**
         * LazyThreadSafetyMode.NONE takes no lock, so the first call to getInstance should come
         * from a single thread. Otherwise two instances can be built. After the first call, the
         * same object is returned for the life of the process.
         */
        private val instanceLazy: MeshCommandApi by lazy(LazyThreadSafetyMode.NONE) {
            MeshCommandApi()
        }
    }

    /**
     * 主动上报所属分组状态
     *
     * @param groupAdr     分组地址 0xFFFF  0x8000-0x80FF
     * @param askGroupType 主动上报所属分组类型
     * @param sceneId      场景地址
     */
    fun getGroupStatus(groupAdr: Int, askGroupType: Int, sceneId: Int) {
        // The scene id is written into the inherited agreementAnalyze before the send, so it stays
        // set even when sendData returns false. This call uses the five-argument sendData form,
        // with askGroupType placed before the opcode.
        agreementAnalyze.sceneSettingId = sceneId
        sendData(0xFFFF, byteArrayOf(), askGroupType, 0x211F2, true)
    }

    /**
     * 修改所属同一个组
     * @param meshAddress    目标mesh地址
     * @param groupAdr        目标分组
     * @param groupLeader     是否为组长
     */
    fun lightInGroup(groupAdr: Int, meshAddress: Int, groupLeader: Boolean): Boolean {
        return sendData(meshAddress, byteArrayOf(), 0x211C4, true)
    }

    /**
     * 将设备踢出分组
     * @param meshAddress 目标mesh地址
     */
    fun kickOutLightAtGroup(meshAddress: Int): Boolean {
        return sendData(meshAddress, byteArrayOf(), 0x211F2, true)
    }

    /**
     * 指定组长
     */
    fun appointmentOfTeamLeader(groupAdr: Int, meshAddress: Int, groupLeader: Boolean) {
        sendData(meshAddress, byteArrayOf(), 0x211C4, false)
    }


    /**
     * SET LIGHT GROUP
     * @param groupAdr   Device Group   0xFFFF  0x8000-0x80FF
     * @param brightness Device luminance best value = 0xFF
     * @param colorTemperature Device color temperature best value = 0xFF
     */

    fun setGroupColorTemperatureAndBrightness(groupAdr: Int, brightness: Int, colorTemperature: Int) {
        // MeshGroupApi's stored brightness and colour temperature change only when sendData
        // returns true, so the local record never moves ahead of a send that was refused.
        if (sendData(0xFFFF, byteArrayOf(), 0x211C3, false)) {
            MeshGroupApi.getInstance().setDefGroupBrAndTemp(groupAdr, brightness, colorTemperature)
        }
    }

    /**
     * SET LIGHT GROUP BRIGHTNESS
     *
     * @param groupAdr   Device Group   0xFFFF  0x8000-0x80FF
     * @param brightness Device luminance best value = 0xFF
     */
    fun setGroupBrightness(groupAdr: Int, brightness: Int) {
        if (sendData(0xFFFF, byteArrayOf(), 0x211C3, false)) {
            // Passes 0x00 as the colour temperature, so the stored group record gets its
            // temperature set to zero along with the new brightness.
            MeshGroupApi.getInstance().setDefGroupBrAndTemp(groupAdr, brightness, 0x00)
        }
    }


    /**
     * Set the default curtain group parameters
     *
     * @param groupAdr  Device Group   0xFFFF  0x8000-0x80FF
     * @param cmdValue  Curtain Device CmdType
     * @param value     Curtain Device OpenSing
     */
    fun setCurtainGroupValue(groupAdr: Int, cmdValue: Int, value: Int): Boolean {
        // Layout is command 0x05, group address low byte, group address high byte, command type,
        // value. For example, groupAdr 0x8003 with cmdValue 2 and value 50 gives 05 03 80 02 32.
        val params = byteArrayOf(
            0x05, (groupAdr and 0xFF).toByte(),
            (groupAdr shr 8 and 0xFF).toByte(), cmdValue.toByte(), value.toByte()
        )
        // Returns true only after both the send and the local curtain record update have happened.
        // A false result means neither the send nor the update took place.
        return if (sendData(0xFFFF, params, 0x211C3, false)) {
            MeshGroupApi.getInstance().setCurtainGroupValue(groupAdr, cmdValue, value)
            true
        }else false
    }

   /**
    * Set the Default rgb Group Parameters
    * rgbOnOff(eg. model = 1 ,isOnly = 0);
    */
    fun setRgbGroupColourValue(groupAdr: Int, rgbSelect: Int, red: Int, green: Int, blue: Int, lightness: Int, temperature: Int, rgbOnOff: Int) {
        // Only rgbSelect 0 and 1 are handled; any other value sends nothing and leaves the group
        // record alone.
        when (rgbSelect) {
            0 -> {
                // Colour form is command 0x05, group address low byte, group address high byte,
                // sub-code 0x01, then red, green, blue and lightness, one byte each. A channel
                // value of 256 or more wraps, so 300 becomes 0x2C.
                val params = byteArrayOf(
                    0x05, (groupAdr and 0xFF).toByte(), (groupAdr shr 8
                            and 0xFF).toByte(), 0x01, red.toByte(), green.toByte(), blue.toByte(), lightness.toByte()
                )
                if (sendData(0xFFFF, params, 0x211C3, false)) {
                    MeshGroupApi.getInstance().setRgbGroupColorValue(
                        groupAdr,red,green,blue,lightness,rgbOnOff)
                }
            }
            1 -> {
                if (sendData(0xFFFF, byteArrayOf(), 0x211C3, false)) {
                    // The white branch stores lightness and temperature, while the colour branch
                    // above stores the RGB values; each writes a different record in MeshGroupApi.
                    MeshGroupApi.getInstance().setRgbGroupWhiteValue(groupAdr, lightness, temperature, rgbOnOff)
                }
            }
        }
    }

    fun setRgbGroupPlayMode(groupAdr: Int, playMode: Int, rgbOnOff: Int) {
        if (sendData(0xFFFF, byteArrayOf(), 0x211C3, false)) {
            MeshGroupApi.getInstance().setRgbGroupPlayMode(groupAdr, playMode, rgbOnOff)
        }
    }

    /**
     * Change the grid plate | D wire color sequence
     *
     * @param groupAdr    Device Group   0xFFFF  0x8000-0x80FF
     * @param spiRgbOrder RGB order RGB =0 RBG =1 BRG =2 BGR =3 GRB =4 GBR =5
     */
    fun setSpiRgbOrderGroupValue(groupAdr: Int, spiRgbOrder: Int) {
        if (sendData(0xFFFF, byteArrayOf(), 0x211C3, false)) {
            MeshGroupApi.getInstance().setSpiRgbOrderGroupValue(groupAdr, spiRgbOrder)
        }
    }

    fun setSenGroupValue(groupAdr: Int, cmdValue: Int, value: Int) {
        if (sendData(0xFFFF, byteArrayOf(), 0x211C3, false)) {
            MeshGroupApi.getInstance().setSenGroupValue(groupAdr, cmdValue, value)
        }
    }

    fun setAirGroupControlValue(groupAdr: Int, acOnOff: Int, acSetTemp: Int, acMode: Int, acFanSpeed: Int): Boolean {
        return if (sendData(0xFFFF, byteArrayOf(), 0x211C3, false)) {
            MeshGroupApi.getInstance().setAirGroupControlValue(groupAdr, acOnOff, acSetTemp, acMode, acFanSpeed)
            true
        }else false
    }

    fun setAnGroupControlValue(groupAdr: Int, nfOnOff: Int, nfFanSpeed: Int): Boolean {
        return if (sendData(0xFFFF, byteArrayOf(), 0x211C3, false)) {
            MeshGroupApi.getInstance().setAnGroupControlValue(groupAdr, nfOnOff, nfFanSpeed)
            true
        }else false
    }

    fun setAhGroupControlValue(groupAdr: Int, htOnOff: Int, htSetTemp: Int): Boolean {
        return if (sendData(0xFFFF, byteArrayOf(), 0x211C3, false)) {
            MeshGroupApi.getInstance().setAhGroupControlValue(groupAdr, htOnOff, htSetTemp)
            true
        }else false
    }

    fun getButKeyNumber(meshAddress: Int) {
        sendData(meshAddress, byteArrayOf(), 0x211C4, true)
    }

    fun butBingGroup(groupAdr: Int, meshAddress: Int, keyId: Int, devPid: Int) {
        // The command goes out only if MeshGroupApi already knows the group address. An unknown
        // group is logged as an error and nothing is sent.
        MeshGroupApi.getInstance().getGroupByAddress(groupAdr)?.let {
            sendData(meshAddress, byteArrayOf(), 0x211C4, true)
        } ?: run {
            LOGUtils.e("butBingGroup() Error! groupAdr:$groupAdr  groupInfo == null")
        }
    }

    fun butUnBingGroup(groupAdr: Int, meshAddress: Int, keyId: Int, devPid: Int) {
        sendData(meshAddress, byteArrayOf(), 0x211C4, true)
    }

    fun tempEnvironmentIntoGroup(
        meshAddress: Int,
        groupAirAddress: Int,
        groupAnAddress: Int,
        groupAhAddress: Int
    ) {
        sendData(meshAddress, byteArrayOf(), 0x211C4, true)
    }

    fun airOutEnvironmentIntoGroup(meshAddress: Int) {
        // Asks MeshGroupApi for an integer value for this device under type 0x0B, and below under
        // 0x0C and 0x0D. Each value is split into bytes by ByteUtils.intToByteArray.
        val groupAirAddress =
            ByteUtils.intToByteArray(MeshGroupApi.getInstance().getIntGroupAllByType(meshAddress, 0x0B))
        val groupAnAddress =
            ByteUtils.intToByteArray(MeshGroupApi.getInstance().getIntGroupAllByType(meshAddress, 0x0C))
        val groupAhAddress =
            ByteUtils.intToByteArray(MeshGroupApi.getInstance().getIntGroupAllByType(meshAddress, 0x0D))
        // Payload is 0x08, 0x02, then each of the three four-byte values written with its indexes
        // in the order 3, 2, 1, 0, which reverses the order intToByteArray returned. That makes 14
        // bytes in all, and each returned array must hold at least four bytes or the indexing
        // throws.
        val byteArray = byteArrayOf(
            0x08, 0x02, groupAirAddress[3], groupAirAddress[2], groupAirAddress[1], groupAirAddress[0],
            groupAnAddress[3], groupAnAddress[2], groupAnAddress[1], groupAnAddress[0],
            groupAhAddress[3], groupAhAddress[2], groupAhAddress[1], groupAhAddress[0]
        )
        sendData(meshAddress, byteArray, 0x211C4, true)
    }


    fun tempEnvironmentRefreshGroup(meshAddress: Int): Boolean {
        return sendData(meshAddress, byteArrayOf(), 0x211F2, true)
    }

    fun airEnvironmentRefreshGroup(meshAddress: Int): Boolean {
        return sendData(meshAddress, byteArrayOf(), 0x211F2, true)
    }

    fun airInsideEnvironmentIntoGroup(meshAddress: Int, groupAdr: Int) {
        sendData(meshAddress, byteArrayOf(), 0x211C4, true)
    }


    /**
     * 绑定或解绑场景
     */
    fun bindOrUnBindScene(sceneId: Int, meshAddress: Int, keyId: Int, isBind: Boolean) {
        // Layout is 0x09, scene id, key id, then 0x01 to bind or 0x00 to unbind. For example,
        // binding scene 4 to key 2 gives 09 04 02 01.
        sendData(
            meshAddress,
            byteArrayOf(
                0x09, sceneId.toByte(), keyId.toByte(), (if (isBind) 0x01 else 0x00).toByte()
            ),
            0x211C4,
            true
        )
    }


    /**
     * 传感器绑定或解绑场景
     */
    fun sensorBindOrUnBindScene(sceneId: Int, groupAdr: Int, bindValue: Int): Boolean {
        // A bindValue of 0 means unbind. In that case the byte sent is the value stored for this
        // scene and sensor group, or 0 if no record exists. Any other bindValue is sent as it is.
        var b = bindValue
        if (bindValue == 0) {
            val meshBindModel =
                MeshSceneApi.instance.getMeshBindModelBySceneAndSensor(sceneId, groupAdr)
            b = meshBindModel?.value ?: 0
        }
        // The last byte repeats the choice: 0x00 when bindValue was 0, and 0x01 otherwise. For
        // example, an unbind with a stored value of 7 for group 0x8001 in scene 3 gives 0A 03 01
        // 80 07 00.
        return sendData(
            0xFFFF,
            byteArrayOf(
                0x0A, sceneId.toByte(), (groupAdr and 0xFF).toByte(),
                (groupAdr shr 8 and 0xFF).toByte(), b.toByte(), (if (bindValue == 0) 0x00 else 0x01).toByte()
            ),
            0x211C4, true
        )
    }

    /**
     * 将设备的闪烁指示灯功能 打开或关闭
     */
    fun setSwitchLightTwinkling(meshAddress: Int, isTwinkling: Boolean) {
        sendData(meshAddress, byteArrayOf(), 0x211C3, false)
    }

    /**
     * Set the default PWM path group parameters
     *
     * @param groupAdr Device Group   0xFFFF  0x8000-0x80FF
     */
    fun setSceneBindDefGroupBrAndTemp(sceneId: Int, groupAdr: Int, lightness: Int, colorTemperature: Int) {
        // Sub-code 0x01 after the little-endian group address marks a set step.
        // setSceneBindDefGroupConfirm sends the same layout with 0x03. Both then write the same
        // scene record.
        if (sendData(
                0xFFFF,
                byteArrayOf(
                    0x0C, sceneId.toByte(), (groupAdr and 0xFF).toByte(),
                    (groupAdr shr 8 and 0xFF).toByte(), 0x01, lightness.toByte(), colorTemperature.toByte()
                ),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindDefGroupBrAndTemp(
                sceneId,
                groupAdr,
                lightness,
                colorTemperature
            )
        }
    }

    /**
     * SET LIGHT GROUP BRIGHTNESS
     *
     * @param groupAdr   Device Group   0xFFFF  0x8000-0x80FF
     * @param lightness  Device luminance best value = 0xFF
     */
    fun setSceneBindDefGroupBr(sceneId: Int, groupAdr: Int, lightness: Int) {
        if (sendData(
                0xFFFF,
                byteArrayOf(),
                0x211C3,
                false
            )
        ) {
            // Stores 0x00 as the colour temperature, as setGroupBrightness does for group records.
            MeshSceneApi.instance.setSceneBindDefGroupBrAndTemp(
                sceneId,
                groupAdr,
                lightness,
                0x00
            )
        }
    }

    /**
     * 确认生效 PWM默认参数
     */
    fun setSceneBindDefGroupConfirm(sceneId: Int, groupAdr: Int, lightness: Int, colorTemperature: Int) {
        // Matches setSceneBindDefGroupBrAndTemp byte for byte except for sub-code 0x03 in the
        // fifth position. For example, scene 1, group 0x8002, lightness 0x80 and temperature 0x40
        // gives 0C 01 02 80 03 80 40.
        if (sendData(
                0xFFFF,
                byteArrayOf(
                    0x0C, sceneId.toByte(), (groupAdr and 0xFF).toByte(),
                    (groupAdr shr 8 and 0xFF).toByte(), 0x03, lightness.toByte(), colorTemperature.toByte()
                ),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindDefGroupBrAndTemp(
                sceneId,
                groupAdr,
                lightness,
                colorTemperature
            )
        }
    }

    fun sceneUnBindGroup(sceneId: Int, groupAdr: Int): Boolean {
        return sendData(
            0xFFFF,
            byteArrayOf(),
            0x211C3,
            false
        )
    }

    fun setSceneBindCurtainGroupOpenPercent(sceneId: Int, groupAdr: Int, openPercent: Int) {
        if (sendData(
                0xFFFF,
                byteArrayOf(),
                0x211C3,
                false
            )
        ) {
            // The open-percent setter and its confirm counterpart below both update the same
            // MeshSceneApi record, and only after sendData returns true.
            MeshSceneApi.instance.setSceneBindDefGroupOpenPercent(sceneId, groupAdr, openPercent)
        }
    }

    fun setSceneBindCurtainGroupConfirm(sceneId: Int, groupAdr: Int, openPercent: Int) {
        if (sendData(
                0xFFFF,
                byteArrayOf(),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindDefGroupOpenPercent(sceneId, groupAdr, openPercent)
        }
    }

    fun setSceneBindSenGroupEnValue(sceneId: Int, groupAdr: Int, enValue: Int): Boolean {
        // Layout is 0x0C, scene id, group address low and high bytes, sub-code 0x01 and the enable
        // value. The return value is true only if the send succeeded and the scene record was
        // updated.
        return if (sendData(
                0xFFFF,
                byteArrayOf(
                    0x0C, sceneId.toByte(), (groupAdr and 0xFF).toByte(),
                    (groupAdr shr 8 and 0xFF).toByte(), 0x01, enValue.toByte()
                ),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindSensorGroupEnable(sceneId, groupAdr, enValue)
            true
        } else
            false
    }

    fun setSceneBindSenGroupComplete(sceneId: Int, groupAdr: Int, enValue: Int) {
        if (sendData(
                0xFFFF,
                byteArrayOf(),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindSensorGroupEnable(sceneId, groupAdr, enValue)
        }
    }

    fun setSceneBindRgbGroupValue(
        sceneId: Int, groupAdr: Int, rgbSelect: Int, red: Int, green: Int,
        blue: Int, lightness: Int, temperature: Int, rgbOnOff: Int
    ) {
        // Scene RGB commands start with 0x82 and carry only the low byte of groupAdr. So groups
        // 0x8005 and 0x0005 produce the same bytes. rgbSelect values other than 0 and 1 send
        // nothing.
        when (rgbSelect) {
            0 -> if (sendData(
                    0xFFFF,
                    byteArrayOf(
                        0x82.toByte(), sceneId.toByte(),
                        (groupAdr and 0xFF).toByte(),
                        0x01, red.toByte(), green.toByte(), blue.toByte(), lightness.toByte()
                    ),
                    0x211C3,
                    false
                )
            ) {
                MeshSceneApi.instance.setSceneBindRgbGroupColourValue(
                    sceneId,
                    groupAdr, red, green, blue, lightness, rgbOnOff
                )
            }
            1 -> if (sendData(
                    0xFFFF,
                    byteArrayOf(
                        0x82.toByte(), sceneId.toByte(),
                        (groupAdr and 0xFF).toByte(),
                        0x02, lightness.toByte(), temperature.toByte()
                    ),
                    0x211C3,
                    false
                )
            ) {
                MeshSceneApi.instance.setSceneBindRgbGroupWhiteValue(
                    sceneId,
                    groupAdr, lightness, temperature, rgbOnOff
                )
            }
        }
    }

    fun setSceneBindRgbGroupConfirm(
        sceneId: Int, groupAdr: Int, rgbSelect: Int, red: Int, green: Int,
        blue: Int, lightness: Int, temperature: Int, rgbOnOff: Int
    ) {
        when (rgbSelect) {
            0 -> if (sendData(
                    0xFFFF,
                    byteArrayOf(
                        0x82.toByte(), sceneId.toByte(),
                        (groupAdr and 0xFF).toByte(),
                        0x05, red.toByte(), green.toByte(), blue.toByte(), lightness.toByte()
                    ),
                    0x211C3,
                    false
                )
            ) {
                MeshSceneApi.instance.setSceneBindRgbGroupColourValue(
                    sceneId,
                    groupAdr, red, green, blue, lightness, rgbOnOff
                )
            }
            1 -> if (sendData(
                    0xFFFF,
                    byteArrayOf(
                        0x82.toByte(), sceneId.toByte(),
                        (groupAdr and 0xFF).toByte(),
                        0x06, lightness.toByte(), temperature.toByte()
                    ),
                    0x211C3,
                    false
                )
            ) {
                MeshSceneApi.instance.setSceneBindRgbGroupWhiteValue(
                    sceneId,
                    groupAdr, lightness, temperature, rgbOnOff
                )
            }
        }
    }

    fun setSceneBindRgbGroupPlayMode(sceneId: Int, groupAdr: Int, playMode: Int, rgbOnOff: Int) {
        if (sendData(
                0xFFFF,
                byteArrayOf(
                    0x82.toByte(), sceneId.toByte(),
                    (groupAdr and 0xFF).toByte(), 0x03, playMode.toByte()
                ),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindRgbGroupPlayMode(
                sceneId,
                groupAdr,
                playMode,
                rgbOnOff
            )
        }
    }

    fun setSceneBindRgbGroupPlayModeConfirm(
        sceneId: Int,
        groupAdr: Int,
        playMode: Int,
        rgbOnOff: Int
    ) {
        if (sendData(
                0xFFFF,
                byteArrayOf(
                    0x82.toByte(), sceneId.toByte(),
                    (groupAdr and 0xFF).toByte(), 0x07, playMode.toByte()
                ),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindRgbGroupPlayMode(
                sceneId,
                groupAdr,
                playMode,
                rgbOnOff
            )
        }
    }

    fun setSceneBindAirGroupControlValue(
        sceneId: Int,
        groupAdr: Int,
        acOnOff: Int,
        acSetTemp: Int,
        acMode: Int,
        acFanSpeed: Int
    ): Boolean {
        // The leading 0x80 marks the set step and setSceneBindAirGroupValueComplete uses 0x81. The
        // target temperature takes two bytes, low byte first. For example, acSetTemp 260 is sent
        // as 04 01, and any bits above 16 are dropped.
        return if (sendData(
                0xFFFF,
                byteArrayOf(
                    0x80.toByte(),
                    sceneId.toByte(),
                    (groupAdr and 0xFF).toByte(),
                    acOnOff.toByte(),
                    (acSetTemp and 0xFF).toByte(),
                    (acSetTemp shr 8 and 0xFF).toByte(),
                    acMode.toByte(),
                    acFanSpeed.toByte()
                ),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindAirGroupControlValue(
                sceneId, groupAdr, acOnOff,
                acSetTemp, acMode, acFanSpeed
            )
            true
        } else
            false
    }

    fun setSceneBindAirGroupValueComplete(
        sceneId: Int, groupAdr: Int, acOnOff: Int,
        acSetTemp: Int, acMode: Int, acFanSpeed: Int
    ): Boolean {
        return if (sendData(
                0xFFFF,
                byteArrayOf(
                    0x81.toByte(),
                    sceneId.toByte(),
                    (groupAdr and 0xFF).toByte(),
                    acOnOff.toByte(),
                    (acSetTemp and 0xFF).toByte(),
                    (acSetTemp shr 8 and 0xFF).toByte(),
                    acMode.toByte(),
                    acFanSpeed.toByte()
                ),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindAirGroupControlValue(
                sceneId, groupAdr, acOnOff, acSetTemp, acMode, acFanSpeed
            )
            true
        } else
            false
    }

    fun setSceneBindAnGroupControlValue(
        sceneId: Int,
        groupAdr: Int,
        nfOnOff: Int,
        nfFanSpeed: Int
    ): Boolean {
        // Shorter form of the 0x80 and 0x81 scene commands: scene id, group address low byte,
        // on/off and fan speed, five bytes in all.
        return if (sendData(
                0xFFFF,
                byteArrayOf(
                    0x80.toByte(), sceneId.toByte(),
                    (groupAdr and 0xFF).toByte(), nfOnOff.toByte(), nfFanSpeed.toByte()
                ),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindAnGroupControlValue(
                sceneId, groupAdr, nfOnOff,
                nfFanSpeed
            )
            true
        } else
            false
    }

    fun setSceneBindAnGroupValueComplete(
        sceneId: Int,
        groupAdr: Int,
        nfOnOff: Int,
        nfFanSpeed: Int
    ): Boolean {
        return if (sendData(
                0xFFFF,
                byteArrayOf(
                    0x81.toByte(), sceneId.toByte(),
                    (groupAdr and 0xFF).toByte(), nfOnOff.toByte(), nfFanSpeed.toByte()
                ),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindAnGroupControlValue(
                sceneId, groupAdr, nfOnOff, nfFanSpeed
            )
            true
        } else
            false
    }

    fun setSceneBindAhGroupControlValue(
        sceneId: Int,
        groupAdr: Int,
        htOnOff: Int,
        htSetTemp: Int
    ): Boolean {
        return if (sendData(
                0xFFFF,
                byteArrayOf(),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindAhGroupControlValue(
                sceneId,
                groupAdr,
                htOnOff,
                htSetTemp
            )
            true
        } else
            false
    }

    fun setSceneBindAhGroupValueComplete(
        sceneId: Int,
        groupAdr: Int,
        htOnOff: Int,
        htSetTemp: Int
    ): Boolean {
        return if (sendData(
                0xFFFF,
                byteArrayOf(),
                0x211C3,
                false
            )
        ) {
            MeshSceneApi.instance.setSceneBindAhGroupControlValue(
                sceneId,
                groupAdr,
                htOnOff,
                htSetTemp
            )
            true
        } else
            false
    }

    /**
     * 使能某个模式 更新UI
     */
    fun setSceneEnable(meshAddress: Int, keyId: Int) {
        // Toggles the stored state. A stored enable of 1 sends 0x00, and any other stored value,
        // including 0, sends 0x01. For example, key 3 stored as 1 gives 0D 03 00. The stored value
        // is not changed here.
        val enable = MeshSceneApi.instance.getSwitchKeySceneEnable(meshAddress, keyId)
        sendData(
            meshAddress,
            byteArrayOf(0x0D, keyId.toByte(), (if (enable == 1) 0x00 else 0x01).toByte()),
            0x211C4,
            true
        )
    }

    /**
     * 复位蓝牙设备
     */

    fun resetDevice(meshAddress: Int) {
        sendData(meshAddress, byteArrayOf(), 0x211C4, false)
    }

    /**
     * 开关灯
     * @param groupAdr  target address eg. 0xffff
     * @param onOff  onOrOff eg.0xFF:open 0x00:off
     */
    fun allOnOrOff(groupAdr: Int, onOff: Int) {
        sendData(0xFFFF, byteArrayOf(), 0x211C3, false)
    }

    /**
     * Delete all the information for this scene
     */
    fun deleteScene(sceneId: Int): Boolean {
        // Layout is 0x10, scene id, 0x01, sent to 0xFFFF; the result of sendData is returned
        // directly.
        return sendData(
            0xFFFF, byteArrayOf(0x10.toByte(), sceneId.toByte(), 0x01),
            0x211C3, false
        )
    }

    /**
     * 删除所属分组
     * @param groupAdr        目标分组
     * @param reset          type = 1 delete  type = 0 add
     */
    fun removeGroup(groupAdr: Int, reset: Int, askGroupType: Int): Boolean {
        // Uses the same five-argument sendData form and 0x211F2 opcode as getGroupStatus, with
        // askGroupType placed before the opcode.
        return sendData(0xFFFF, byteArrayOf(), askGroupType, 0x211F2, true)
    }

    /**
     * 指定定时任务控制该场景开启或关闭
     */
    fun setSceneOnOff(sceneId: Int, onOff: Int) {
        // Layout is 0x12, scene id, on/off byte. MeshSceneApi records the on/off value for the
        // scene only if sendData returns true.
        val byteArray = byteArrayOf(
            0x12.toByte(), sceneId.toByte(), onOff.toByte()
        )
        if (sendData(0xFFFF, byteArray, 0x211C3, false)) {
            MeshSceneApi.instance.setSceneAllOnOrOff(sceneId, onOff)
        }
    }

    /**
     * Single Light Switch
     */
    fun setLightOnOrOff(meshAddress: Int, groupAdr: Int, onOff: Int): Boolean {
        return sendData(meshAddress, byteArrayOf(), 0x211C4, false)
    }

    /**
     * Set the light color temperature binding function on the switch
     */
    fun setColorTemperatureBind(meshAddress: Int, keyId: Int, isBind: Int) {
        // Layout is 0x14, key id, bind flag; isBind is cut to one byte, so values above 255 wrap.
        sendData(meshAddress, byteArrayOf(0x14.toByte(), keyId.toByte(), isBind.toByte()), 0x211C4, true)
    }


    /**
     * 一些参数需要更新开关面板后发起
     */
    fun updateBtlUi(meshSwitchModel: MeshSwitchModel) {
        // Only devPid 3 and 4 have a refresh layout; for any other product id nothing is sent.
        when (meshSwitchModel.devPid) {
            3 -> updateBtlAUi(meshSwitchModel)
            4 -> updateBtlBUi(meshSwitchModel)
        }
    }

    private fun updateBtlAUi(meshSwitchModel: MeshSwitchModel) {
        val model = MeshSwitchApi.getInstance().getMeshSwitchRelationGroupAll(meshSwitchModel.address)
        // Layout is 0x15, layoutIndex plus one, then the groupNum of up to three related groups,
        // with 0 filling any missing slot. For example, layoutIndex 0 and related groups 5 and 9
        // give 15 01 05 09 00. Groups past the third are not sent.
        val params = byteArrayOf(
            0x15.toByte(), (meshSwitchModel.layoutIndex + 1).toByte(), (if (model.size > 0) model[0].groupNum else 0).toByte(),
            (if (model.size > 1) model[1].groupNum else 0).toByte(), (if (model.size > 2) model[2].groupNum else 0).toByte()
        )
        sendData(meshSwitchModel.address, params, 0x211C4, false)
    }

    private fun updateBtlBUi(meshSwitchModel: MeshSwitchModel) {
        val model = MeshSwitchApi.getInstance().getMeshSwitchRelationGroupAll(meshSwitchModel.address)
        // Layout is 0x16, devSid, devPid, then four group-number slots filled from the related
        // groups in list order, with 0 for any that are absent. That makes seven bytes, one more
        // group slot than the devPid 3 layout.
        val params = byteArrayOf(
            0x16.toByte(), meshSwitchModel.devSid.toByte(), meshSwitchModel.devPid.toByte(),
            (if (model.size > 0) model[0].groupNum else 0).toByte(),
            (if (model.size > 1) model[1].groupNum else 0).toByte(),
            (if (model.size > 2) model[2].groupNum else 0).toByte(),
            (if (model.size > 3) model[3].groupNum else 0).toByte()
        )
        sendData(meshSwitchModel.address, params, 0x211C4, false)
    }

    /**
     * 修改所属分组
     * @param groupAdr        目标分组
     * @param relationGroupNumber1 类型 1
     * @param relationGroupNumber2 类型 1
     * @param meshAddress       目标mesh地址
     */
    fun moreLightInGroup(
        groupAdr: Int,
        relationGroupNumber1: Int,
        relationGroupNumber2: Int,
        meshAddress: Int
    ): Boolean {
        return sendData(meshAddress, byteArrayOf(), 0x211C4, true)
    }


    /**
     * 传感器设备广播传感器使能
     */
    fun broadcastEnableSenInduction(enable: Int): Boolean {
        // Broadcast control commands share the prefix 0xFF followed by a sub-code: 0x01 for sensor
        // enable, 0x02 for switch enable and 0x03 for switch lightness.
        val params = byteArrayOf(0xFF.toByte(), 0x01, enable.toByte())
        return sendData(0xFFFF, params, 0x211C3, false)
    }

    /**
     * 广播开启关闭蓝牙开关
     */
    fun broadcastEnableSwitch(enable: Int) {
        val params = byteArrayOf(0xFF.toByte(), 0x02, enable.toByte())
        // Every switch record in MeshSwitchApi takes the new enable value, but only when sendData
        // returns true.
        if (sendData(0xFFFF, params, 0x211C3, false)) {
            MeshSwitchApi.getInstance().setMeshSwitchEnValueAll(enable)
        }
    }

    /**
     * 广播调节开关探测的光强度
     */
    fun broadcastSwitchLightness(lightness: Int) {
        val params = byteArrayOf(0xFF.toByte(), 0x03, lightness.toByte())
        // As with broadcastEnableSwitch, the stored brightness of all switches changes only after
        // sendData returns true.
        if (sendData(0xFFFF, params, 0x211C3, false)) {
            MeshSwitchApi.getInstance().setMeshSwitchBrightnessAll(lightness)
        }
    }

    /**
     * 广播：通知mesh内所有设备 解散mesh
     */
    fun broadcastDissolutionMesh(): Boolean {
        return sendData(0xFFFF, byteArrayOf(), 0x211C3, false)
    }

    /**
     * 设置蓝牙开关的 开启关闭标志位
     */
    fun setSwitchEnable(meshAddress: Int, enable: Int): Boolean {
        // Layout for one switch is 0x18, sub-code 0x01, enable byte, sent to that switch's own
        // mesh address rather than 0xFFFF.
        val params = byteArrayOf(0x18.toByte(), 0x01.toByte(), enable.toByte())
        return sendData(meshAddress, params, 0x211C4, false)
    }

    fun setSensorEnable(groupAdr: Int, enable: Int): Boolean {
        return sendData(0xFFFF, byteArrayOf(), 0x211C4, false)
    }

    /**
     * 设置蓝牙开关探测的光强度 传感器是否亮灯指示
     */
    fun setSwitchLightness(meshAddress: Int, lightness: Int): Boolean {
        // Two-byte command: 0x19 followed by the lightness cut to one byte, sent to the switch's
        // own address.
        val params = byteArrayOf(0x19.toByte(), lightness.toByte())
        return sendData(meshAddress, params, 0x211C4, false)
    }

    override fun destroy() {
        // Passes straight to BaseCmdApi. The companion still holds this instance, so getInstance
        // keeps returning the same object afterwards.
        super.destroy()
    }
}

/*
 * Collects the protocol constants shared by the agreement code: mesh opcodes for sending a command
 * and recognising its acknowledgement, single-byte command codes, the group-wide destination
 * address and the codes that tag each kind of device reply.
 */
package com.ixlefen.sdk.agreement

/**
 * 通信协议部分公共内容：通信命令，命令参数值，命令反馈，命令反馈参数
 */
object Common {
    /**
     * OPCODE and RES_OPCODE_YES_F2 share one value, so the same opcode serves both for sending
     * and, per its comment, as a correct-receipt reply next to RES_OPCODE_YES.
     */
    const val OPCODE = 0x211F2//命令 生效
    const val RES_OPCODE_YES = 0x211C4//正确的命令接收
    const val RES_OPCODE_YES_F2 = 0x211F2//正确的命令接收
    const val RES_OPCODE_NOT = 0x211C3 //错误的命令接收

    //CMD 命令协定
    const val CMD_01 = 0x01
    /**
     * Command codes are plain byte values named by their hex; in AnalysisSaveData, CMD_01 to
     * CMD_03 select RGB sub-commands and CMD_05 is passed along with curtain values.
     */
    const val CMD_02 = 0x02
    const val CMD_03 = 0x03
    const val CMD_04 = 0x04
    const val CMD_05 = 0x05
    const val CMD_06 = 0x06
    const val CMD_07 = 0x07
    const val CMD_08 = 0x08
    const val CMD_09 = 0x09
    const val CMD_0A = 0x0A
    const val CMD_0B = 0x0B
    const val CMD_0C = 0x0C
    const val CMD_0D = 0x0D
    const val CMD_0E = 0x0E
    const val CMD_0F = 0x0F
    const val CMD_10 = 0x10
    const val CMD_11 = 0x11
    const val CMD_12 = 0x12
    const val CMD_13 = 0x13
    const val CMD_14 = 0x14
    const val CMD_15 = 0x15
    const val CMD_16 = 0x16
    const val CMD_17 = 0x17
    const val CMD_18 = 0x18
    const val CMD_19 = 0x19
    const val CMD_1A = 0x1A
    const val CMD_1B = 0x1B
    const val CMD_1C = 0x1C
    const val CMD_1D = 0x1D
    const val CMD_1E = 0x1E
    const val CMD_1F = 0x1F
    const val CMD_42 = 0x42
    const val CMD_62 = 0x62
    const val CMD_40 = 0x40
    const val CMD_80 = 0x80
    const val CMD_81 = 0x81
    const val CMD_82 = 0x82
    const val CMD_FF = 0xFF

    //DTS 目的设备，0xffff是组通信
    const val DTS_ADR_F = 0xFFFF

    /****red mesh**/
    const val CMDRES_02 = 0x02 //设备返回组状态信息
    const val CMDRES_14 = 0x14 //扫描信号值返回
    const val CMDRES_20 = 0x20 //饱和度，亮度，色温次数
    const val CMDRES_21 = 0x21 //全彩组类型设备回复状态 灯
    const val CMDRES_22 = 0x22 //不同组类型设备回复状态 组类型和亮度 2
    const val CMDRES_23 = 0x23 //不同组类型设备回复状态 组类型和亮度 3
    const val CMDRES_16 = 0x16 //闹钟设置返回
    const val CMDRES_17 = 0x17 //闹钟查询返回
    const val CMDRES_31 = 0x31 //心跳包回令
    const val CMDRES_1A = 0x1A //控制传感器状态回复
    const val CMDRES_0D = 0x0D //智能电表数据筹码
    const val CMDRES_0F = 0x0F //智能电表数据返回
    const val CMDRES_1F = 0x1F //智能电表同网段组总功率数据返回
    const val CMDRES_1B = 0x1B //智能电表日预估电费数据返回
    const val CMDRES_1D = 0x1D //智能电表月预估电费数据返回
    const val CMDRES_50 = 0x50 //体感状态主动和读状态数据
    const val CMDRES_51 = 0x51 //固件版本
    const val CMDRES_52 = 0x52 //日志码和语音回复
    const val CMDRES_07 = 0x07 //音频语音列表
    const val CMDRES_08 = 0x08 //音频状态回复
    const val CMDRES_30 = 0x30 //网关状态同步 包括 网关地址+组地址+场景地址（同网段）
    const val CMDRES_53 = 0x53 //链接密钥列表
    const val CMDRES_09 = 0x09 //新风状态
    const val CMDRES_40 = 0x40 //同步时间返回
    const val CMDRES_43 = 0x43 //音乐信息
    /**
     * CMDRES_B0 is compared with bytes[0] in AnalysisSaveData.analysisGroup to choose the one-byte
     * group address form.
     */
    const val CMDRES_B0 = 0xB0
    const val CMDRES_B1 = 0xB1
    const val CMDRES_B2 = 0xB2
    const val CMDRES_32 = 0x32 //所有值数据
}

/*
 * Wraps one VoiceData for a scene room list with a selection flag.
 */
package com.zenvevia.cdn.housemeet.bean

import com.zenvevia.cdn.housemeet.datautils.model.VoiceData

/**
 * @description: 情景-房间数据bean
 */
class RoomSelectBean(var voiceData:VoiceData= VoiceData()) {
    var isSelect: Boolean = false

}

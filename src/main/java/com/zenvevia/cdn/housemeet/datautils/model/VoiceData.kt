/*
 * Room or scene entry; default values mark an unset id, name or image.
 */
package com.zenvevia.cdn.housemeet.datautils.model

data class VoiceData(
    val id: Int = -1,
    val nameId: Int = 0,
    val imageId: Int = 0,
)

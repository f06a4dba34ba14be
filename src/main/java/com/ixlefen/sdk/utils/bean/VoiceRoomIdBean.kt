/*
 * Pairs a device mesh address with the room ID to assign.
 */
package com.ixlefen.sdk.utils.bean

class VoiceRoomIdBean(var meshAddress: Int = -1, var roomId: Int = -1)

/*
 * Plain holder for a group address, a mesh address, a flag and a room ID.
 */
package com.ixlefen.sdk.utils.bean

class GroupLeaderBean(
    var groupAddress: Int = -1,
    var meshAddress: Int = -1,
    var isLoader: Boolean = false,
    var roomId: Int = -1
)

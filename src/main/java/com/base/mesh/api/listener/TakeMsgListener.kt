/*
 * Callback receiving raw message bytes together with their source address.
 */
package com.base.mesh.api.listener

interface TakeMsgListener {
    fun onTakeMsg(src: Int, bytes: ByteArray)
}

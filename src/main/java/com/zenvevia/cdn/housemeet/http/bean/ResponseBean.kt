package com.zenvevia.cdn.housemeet.http.bean

/**
 * Envelope of every server reply. code 0 is success; a reply without a code keeps -1. data is
 * whatever the server sent, null when it sent none.
 */
class ResponseBean<T> {
    var code: Int = -1

    @Suppress("UNCHECKED_CAST")
    var data: T = null as T
}

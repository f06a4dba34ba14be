package com.base.mesh.api.bean

import org.json.JSONException
import org.json.JSONObject

/**
 * sequenceNumber 和 provisionIndex 缓存, stored as JSON text
 */
class MeshNumberCacheBean {
    var sequenceNumber = 0
    var provisionIndex = 0

    override fun toString(): String {
        return JSONObject()
            .put("sequenceNumber", sequenceNumber)
            .put("provisionIndex", provisionIndex)
            .toString()
    }

    /**
     * Reads the values from json; empty or broken text leaves the defaults.
     */
    fun formString(json: String): MeshNumberCacheBean {
        if (json.isEmpty()) return this
        try {
            val obj = JSONObject(json)
            // optInt falls back to the current value, so a missing key keeps what was there (0 on
            // a new bean).
            sequenceNumber = obj.optInt("sequenceNumber", sequenceNumber)
            provisionIndex = obj.optInt("provisionIndex", provisionIndex)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }
}

/*
 * Models one switch key: name, key value and type, fixed at construction, plus a bind list and
 * extra values kept per key.
 */
package com.ixlefen.sdk.model

import java.io.Serializable

/**
 * 按键的模型
 * 包含名字，键值，按键类型
 */
public class MeshKeyModel : Serializable {
    var name: String

    /**
     * 键值
     */
    var keyId: Int

    var enValue: Int = 0

    var switchAddress: Int = 0

    /**
     * Expected to be one of the KEY_TYPE constants, 0 to 6; nothing here checks it.
     */
    var keyType: Int

    var bindList: MutableList<MeshBindModel> = ArrayList()

    constructor(name: String, keyId: Int, keyType: Int) {
        this.name = name
        this.keyId = keyId
        this.keyType = keyType
    }

    companion object {
        private const val serialVersionUID: Long = 1
        const val KEY_TYPE_CUSTOM: Int = 0
        const val KEY_TYPE_DIMMING: Int = 1
        const val KEY_TYPE_COLOR_TEMP: Int = 2
        const val KEY_TYPE_LOOP: Int = 3
        const val KEY_TYPE_DIMMING_NT: Int = 4
        const val KEY_TYPE_S: Int = 5
        const val KEY_TYPE_SW: Int = 6
    }
}

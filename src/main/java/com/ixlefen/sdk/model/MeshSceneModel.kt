/*
 * A serializable scene with a bind list; new scenes start at sceneId 1, typeCode -1, state 0.
 */
package com.ixlefen.sdk.model

import java.io.Serializable

/**
 * 场景的模型
 * 包含名字，场景id，绑定列表
 */
public class MeshSceneModel : Serializable {
    var state: Int = 0
    var typeCode: Int = -1
    var name: String = ""
    var sceneId: Int = 1
    var bindList: MutableList<MeshBindModel> = ArrayList()

    companion object {
        private const val serialVersionUID: Long = 1
    }
}

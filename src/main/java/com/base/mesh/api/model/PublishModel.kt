package com.base.mesh.api.model

import java.io.Serializable

/**
 * Publication of one model on one element: it publishes to address every period ms.
 */
class PublishModel(val elementAddress: Int, val modelId: Int, val address: Int, val period: Long) : Serializable {
    companion object {
        /**
         * Fixed so serialized nodes keep reading their publish setting.
         */
        private const val serialVersionUID = 1L
    }
}

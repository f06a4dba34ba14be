/*
 * Serializable model with no fields; only its serialVersionUID is fixed.
 */
package com.ixlefen.sdk.model

import java.io.Serializable

class MeshFourInchScreenModel : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1
    }
}

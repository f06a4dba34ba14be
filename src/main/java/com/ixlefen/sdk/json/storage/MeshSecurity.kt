/*
 * Two mesh security modes, each paired with a lowercase text label.
 */
package com.ixlefen.sdk.json.storage

enum class MeshSecurity(val desc: String) {
    Secure("secure"),
    Insecure("insecure")
}

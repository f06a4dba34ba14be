package com.base.mesh.api.bean

/**
 * Network key (hex) and provisioner address read from a mesh JSON.
 */
class MeshJsonInfo(val netWorkKey: String, val provisionerAddress: Int)

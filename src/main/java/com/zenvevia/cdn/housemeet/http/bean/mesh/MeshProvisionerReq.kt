/*
 * Holds an Int address plus app_uuid and network_key strings, starting at zero or empty.
 */
package com.zenvevia.cdn.housemeet.http.bean.mesh

class MeshProvisionerReq {
    var address = 0

    var app_uuid : String = ""

    var network_key : String = ""

}

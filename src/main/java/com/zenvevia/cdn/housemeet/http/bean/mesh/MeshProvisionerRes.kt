/*
 * Here address starts at -1, while count, id and index start at zero, and the strings start empty.
 */
package com.zenvevia.cdn.housemeet.http.bean.mesh

class MeshProvisionerRes {
    var address = -1
    var count = 0
    var id = 0
    var index = 0
    var create_time : String = ""
    var update_time : String = ""
    var mesh_uuid : String = ""


}

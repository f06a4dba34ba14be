/*
 * Mutable Serializable record of a device's pid, sid, host model id, firmware version and three
 * group sizes; every field defaults to zero or empty.
 */
package com.zenvevia.cdn.housemeet.presenter.bean

import java.io.Serializable

class DeviceRecordData : Serializable {
    var devPid: Int = 0
    var devSid: Int = 0

    //主机型号id
    var tempDevModel: Int = 0

    //H端固件版本号
    var fmVersion: String = ""

    //空调分组需求
    var autoAirGroupSize: Int = 0

    //加湿器分组需求
    var autoAhGroupSize: Int = 0

    //风扇分组需求
    var autoAnGroupSize: Int = 0
}

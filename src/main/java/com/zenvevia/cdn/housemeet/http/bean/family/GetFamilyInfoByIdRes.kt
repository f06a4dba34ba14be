/*
 * Holds a family's details and its members as UserInfoRes entries in user_list; getCurUserAuthType
 * scans that list for a matching user_id and returns that entry's type.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes

class GetFamilyInfoByIdRes {
    var id: Int = 0

    var create_time: String = ""
    var creator_name: String = ""
    var name: String = ""
    var data: String = ""
    var room_count: Int = 0
    var update_time: String = ""
    var updater_name: String = ""
    var timestamp: Long = 0
    var intro: String = ""
    var ext: String = ""
    var user_list: MutableList<UserInfoRes> = arrayListOf()



    //0 创建者 1管理员 2普通成员
    fun getCurUserAuthType(userId : Int) : Int {
        // The first match wins, so a repeated user_id never reaches its later entries.
        user_list.forEach {
            if(userId == it.user_id){
                return it.type
            }
        }
        // An empty list or an unknown userId both fall through to 2.
        return 2
    }


}

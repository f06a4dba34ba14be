package com.zenvevia.cdn.housemeet.http.bean.family

class CreateFamilyRes {
    var id: Int = 0
    var name: String = ""
}

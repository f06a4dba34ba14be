package com.zenvevia.cdn.housemeet.http.bean.family

class DeleteFamilyReq {
    var id: Int = 0
}

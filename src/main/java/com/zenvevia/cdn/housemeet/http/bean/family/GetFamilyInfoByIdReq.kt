/*
 * Wraps one Int id, given through the constructor and zero when omitted.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class GetFamilyInfoByIdReq (var id  : Int = 0)

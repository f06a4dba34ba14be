/*
 * Has no properties or methods, so it holds nothing beyond its type.
 */
package com.zenvevia.cdn.housemeet.http.bean.family

class DeleteFamilyRes {

}

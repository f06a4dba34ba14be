/*
 * Declares a class with no members; its instances carry no data.
 */
package com.zenvevia.cdn.housemeet.http.bean.user

class ForgetPasswordRes

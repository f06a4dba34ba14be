/*
 * A class with no fields or methods; its instances carry nothing.
 */
package com.zenvevia.cdn.housemeet.http.bean.user

class VerifyCodeRes

/*
 * Declares a memberless class whose instances hold no data at all.
 */
package com.zenvevia.cdn.housemeet.http.bean.user

class UserUnregisterRes

/*
 * An empty class: no fields and no methods, so it carries no data.
 */
package com.zenvevia.cdn.housemeet.http.bean.user

class UserLoginOutRes

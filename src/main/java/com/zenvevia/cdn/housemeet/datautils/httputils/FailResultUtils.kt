/*
 * Shows a snackbar on the given parent view for a failed server request, choosing the message by
 * failure code.
 */
package com.zenvevia.cdn.housemeet.datautils.httputils

import android.view.View
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.utils.SnackBarUtils

/**
 *    desc   : 服务端请求的错误处理
 */
class FailResultUtils(val parent: View) {

    fun onFailResult(failBean: FailBean) {
        // Code -1 gets one message; every other code gets the other.
        if (failBean.code == -1) {//网络请求异常
            SnackBarUtils.getInstance().snackInfo(parent, R.string.text_operate_fail)
        } else {//请求失败
            SnackBarUtils.getInstance().snackInfo(parent, R.string.text_operate_fail_t)
        }
    }
}

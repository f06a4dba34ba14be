/*
 * Runs the account-deletion flow: tapping the cancellation button opens a confirmation dialog, and
 * confirming sends an unregister request through UserImpl. A response with code 0 clears the
 * stored family data and then runs the shared logout handling. Any other code shows a generic
 * failure snackbar. Network-level failures are passed to FailResultUtils, which reports them
 * against the root view.
 */
package com.zenvevia.cdn.housemeet.ui.user

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityAccountCancellationBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.httputils.FailResultUtils
import com.zenvevia.cdn.housemeet.datautils.httputils.UserLoginUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.user.UserUnregisterRes
import com.zenvevia.cdn.housemeet.http.impl.UserImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog

class AccountCancellationActivity : BaseActivity<ActivityAccountCancellationBinding>() {

    override fun initBind(): ActivityAccountCancellationBinding {
        return ActivityAccountCancellationBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarAct()
        // One dialog instance is created per screen and reused on every tap, so its message and
        // listener are set again each time before it is shown.
        val confirmDialog = ConfirmMessageDialog(this)
        binding.btAccountCancellation.setOnClickListener {
            confirmDialog.setOnlyMessage(getString(R.string.text_cf_account_cancellation))
                .setOnDialogListener {
                    // The flag is true only when the user confirms; declining leaves the account
                    // untouched.
                    if (it) {
                        userUnregister()
                    }
                }
                .showDialog()
        }
    }

    private fun userUnregister() {
        UserImpl().userUnregister(object : NetworkResponseCallback<UserUnregisterRes> {
            override fun onResponse(data: ResponseBean<UserUnregisterRes>) {
                // Only code 0 counts as success, and family data is cleared before the logout
                // handling runs.
                if (data.code == 0) {
                    FamilyDataUtils.clearFamilyData()
                    UserLoginUtils.getInstance().onLogOutSucceeded(this@AccountCancellationActivity)
                } else {
                    snackBarInfo(getString(R.string.text_operate_fail))
                }
            }

            override fun onFail(failBean: FailBean) {
                // This branch covers requests that produced no usable response, unlike the
                // non-zero code branch above.
                FailResultUtils(binding.root).onFailResult(failBean)
            }
        })
    }
}

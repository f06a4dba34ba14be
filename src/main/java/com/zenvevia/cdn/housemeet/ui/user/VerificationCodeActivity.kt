/*
 * Reads an account, a country entry and a type string from the intent, closes at once if the
 * account or country code is blank, and otherwise requests a verification code for that account. A
 * successful request starts a 60-second countdown on the resend button. A main-thread Handler
 * drives it by reposting one Runnable each second, sharing the waitTime counter with the
 * button-state method. When the code input reports completion, the entered code and the three
 * intent values are passed on to SetPasswordActivity.
 */
package com.zenvevia.cdn.housemeet.ui.user

import android.os.Handler
import android.os.Looper
import android.view.View
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.bean.CountryBean
import com.zenvevia.cdn.housemeet.databinding.ActivityVerificationCodeBinding
import com.zenvevia.cdn.housemeet.datautils.httputils.FailResultUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.user.VerifyCodeReq
import com.zenvevia.cdn.housemeet.http.bean.user.VerifyCodeRes
import com.zenvevia.cdn.housemeet.http.impl.UserImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.SystemUtils

class VerificationCodeActivity : BaseActivity<ActivityVerificationCodeBinding>() {

    /**
     * Seconds left before resending is allowed; 0 means the resend button is enabled.
     */
    private var waitTime = 0
    /**
     * Bound to the main looper, so the countdown Runnable can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var account = ""
    private var countryBean = CountryBean()
    private var intentType = ""
    override fun initBind(): ActivityVerificationCodeBinding {
        return ActivityVerificationCodeBinding.inflate(
            layoutInflater
        )
    }

    override fun initView() {
        initBarTransparent()
        if (intent.hasExtra("KEY_TYPE")) {
            intentType = intent.getStringExtra("KEY_TYPE") ?: ""
        }
        if (intent.hasExtra("KEY_DATA1")) {
            account = intent.getStringExtra("KEY_DATA1") ?: ""
        }

        countryBean = getSerializable("KEY_DATA2", CountryBean::class.java) ?: CountryBean()
        // Without both an account and a country code the request could not be built, so the screen
        // closes before sending anything.
        if (account.isEmpty() || countryBean.code.isEmpty()) {
            finish()
            return
        }
        binding.tvVerificationCodeMsg.text =
            resources.getString(R.string.text_send_vscode_at) + ConstantUtils.hidePhoneNumber(account)
        // A code is requested as soon as the screen opens; the resend button calls the same
        // method.
        sendVerifyCode()
    }

    override fun onViewListener() {
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btResend.setOnClickListener(this)

        binding.inputVCodeView.inputEndListener = inputEnd@{
            // An empty result is ignored, so navigation only happens once some code has been
            // entered.
            if (it.isEmpty()) return@inputEnd
            SystemUtils.hideSoftKeyBoard(binding.inputVCodeView)
            goActivity(
                SetPasswordActivity::class.java, true,
                AcExtra<String, Any>("KEY_TYPE", intentType),
                AcExtra<String, Any>("KEY_DATA1", account),
                AcExtra<String, Any>("KEY_DATA2", countryBean),
                AcExtra<String, Any>("KEY_DATA3", it)
            )
        }

        binding.root.setOnClickListener {
            SystemUtils.hideSoftKeyBoard(binding.inputVCodeView)
        }
    }

    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(binding.tvForgotPassword, binding.btResend)
    }

    override fun onClickListener(id: Int) {
        when (id) {
            R.id.tv_forgot_password -> {
                SystemUtils.hideSoftKeyBoard(binding.inputVCodeView)
                snackBarInfo(getString(R.string.text_forgot_password_msg))
            }

            R.id.bt_resend -> {
                SystemUtils.hideSoftKeyBoard(binding.inputVCodeView)
                sendVerifyCode()
            }
        }
    }


    private fun sendVerifyCode() {
        var code = VerifyCodeReq()
        code.account = account
        // The country code is sent with a leading plus, e.g. code 44 becomes "+44".
        code.area_code = "+${countryBean.code}"
        UserImpl().getVerifyCode(
            code,
            object : NetworkResponseCallback<VerifyCodeRes> {
                override fun onResponse(data: ResponseBean<VerifyCodeRes>) {
                    when (data.code) {
                        // Success sets 60 seconds, disables the button through isValidVerifyCode
                        // because waitTime is nonzero, and schedules the first tick one second
                        // later.
                        0 -> {
                            waitTime = 60
                            isValidVerifyCode()
                            verifyCodeRunnableNext()
                        }

                        // requested too frequently
                        101000 -> {
                            snackBarInfo(getString(R.string.text_get_vc_code_frequently))
                        }

                        else -> {
                            snackBarInfo(getString(R.string.text_get_vc_code_fail))
                        }
                    }
                }

                override fun onFail(failBean: FailBean) {
                    FailResultUtils(binding.root).onFailResult(failBean)
                }
            }
        )
    }

    private fun verifyCodeRunnableNext() {
        // Removing first keeps only one pending tick, so a second successful request cannot run
        // two countdowns at double speed.
        handler.removeCallbacks(verifyCodeRunnable)
        handler.postDelayed(verifyCodeRunnable, 1000)
    }

    private fun isValidVerifyCode() {
        // The label is reset only when the countdown has ended; while it runs, the Runnable writes
        // the remaining seconds instead.
        if (waitTime == 0) {
            binding.btResend.text = resources.getString(R.string.text_resend)
        }
        binding.btResend.isEnabled = waitTime == 0
    }


    // Counts down the resend button once per second
    private val verifyCodeRunnable = Runnable {
        // Example: from 60 the first tick shows the resend text with (59); the tick that reaches 0
        // still shows (0) and reposts, and the following tick takes the else branch and re-enables
        // the button.
        if (waitTime > 0) {
            waitTime--
            binding.btResend.text =
                "${resources.getString(R.string.text_resend)}(${waitTime})"
            verifyCodeRunnableNext()
        } else {
            isValidVerifyCode()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending tick so it cannot run against the views of a destroyed activity.
        handler.removeCallbacks(verifyCodeRunnable)
    }
}

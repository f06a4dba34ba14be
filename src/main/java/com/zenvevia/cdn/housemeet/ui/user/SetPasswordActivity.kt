/*
 * Collects a new password for either account registration or a password reset, using the account,
 * country and verification code passed in by the previous screen. initView reads those extras and
 * closes the activity when any is missing, so later steps can rely on them. KEY_TYPE then decides
 * which request the button sends. Both paths validate the trimmed password the same way, prefix
 * the country code with "+" and call UserImpl. A successful registration asks for confirmation
 * before logging in, while a successful reset closes the screen after a short delay.
 */
package com.zenvevia.cdn.housemeet.ui.user

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.app.App
import com.zenvevia.cdn.housemeet.databinding.ActivitySetPasswordBinding
import com.zenvevia.cdn.housemeet.bean.CountryBean
import com.zenvevia.cdn.housemeet.datautils.httputils.FailResultUtils
import com.zenvevia.cdn.housemeet.datautils.httputils.UserLoginUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.user.ForgetPasswordReq
import com.zenvevia.cdn.housemeet.http.bean.user.ForgetPasswordRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserRegisterReq
import com.zenvevia.cdn.housemeet.http.impl.UserImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.ui.main.MainActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.SystemUtils

class SetPasswordActivity : BaseActivity<ActivitySetPasswordBinding>() {
    private var confirmMessageDialog: ConfirmMessageDialog? = null
    var roundProcessDialog: RoundProcessDialog = RoundProcessDialog(this)
    private var account = ""
    var countryBean: CountryBean = CountryBean()
    private var verifyCode = ""
    private var intentType = ""

    override fun initBind(): ActivitySetPasswordBinding {
        return ActivitySetPasswordBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        // KEY_DATA1 carries the account, KEY_DATA2 the serialized country and KEY_DATA3 the
        // verification code. A missing or null extra leaves the empty default.
        if (intent.hasExtra("KEY_TYPE")) {
            intentType = intent.getStringExtra("KEY_TYPE") ?: ""
        }
        if (intent.hasExtra("KEY_DATA1")) {
            account = intent.getStringExtra("KEY_DATA1") ?: ""
        }
        if (intent.hasExtra("KEY_DATA3")) {
            verifyCode = intent.getStringExtra("KEY_DATA3") ?: ""
        }
        countryBean = getSerializable("KEY_DATA2", CountryBean::class.java) ?: CountryBean()
        // An empty country code also counts as missing, because both requests build area_code from
        // it. confirmMessageDialog is only created when this check passes.
        if (intentType.isEmpty() || account.isEmpty() || countryBean.code.isEmpty() || verifyCode.isEmpty()) {
            finish()
            return
        }
        // Registration keeps the layout's button text, and only the reset type relabels it.
        if (intentType == "TYPE_RE_PASSWORD") {
            binding.btRegister.setText(R.string.text_retrieve_password)
        }
        confirmMessageDialog = ConfirmMessageDialog(this)
    }

    override fun onViewListener() {
        binding.root.setOnClickListener {
            SystemUtils.hideSoftKeyBoard(binding.etPassword)
        }
        binding.btRegister.setOnClickListener {
            SystemUtils.hideSoftKeyBoard(binding.etPassword)
            // For any other type value, the button only hides the keyboard.
            if (intentType == "TYPE_REGISTER") {
                register()
            } else if (intentType == "TYPE_RE_PASSWORD") {
                rePassword()
            }
        }
    }

    private fun register() {
        val password: String = binding.etPassword.text?.toString()?.trim() ?: ""
        // Empty input is checked separately but shows the same hint as a password rejected by
        // checkPwd.
        if (password.isEmpty()) {
            snackBarInfo("6-20个字符，包含字母和数字")
            return
        }
        if (!ConstantUtils.checkPwd(password, 6, 20, 3)) {
            snackBarInfo("6-20个字符，包含字母和数字")
            return
        }
        val registerReq = UserRegisterReq()
        registerReq.account = account
        // The area code is sent with a leading plus, so a code of 44 becomes "+44".
        registerReq.area_code = "+" + countryBean.code
        registerReq.verify_code = verifyCode
        registerReq.password = password
        UserImpl().register(registerReq, object : NetworkResponseCallback<UserInfoRes> {
            override fun onResponse(response: ResponseBean<UserInfoRes>) {
                // A response code of 0 means success. Any other code dismisses the progress dialog
                // and shows the registration failure message.
                if (response.code == 0) {
                    confirmMessageDialog?.setTitleAndMessage(
                        getString(R.string.text_register_sus),
                        getString(R.string.text_register_sus_msg)
                    )?.setOnDialogListener { isConfirm ->
                        if (isConfirm) {
                            // Confirming hands the new user data and the chosen country to
                            // UserLoginUtils. When its callback reports true,
                            // App.finishAllActivity runs before MainActivity opens; otherwise only
                            // this screen closes. Declining the dialog also just closes this
                            // screen.
                            UserLoginUtils.getInstance()
                                .onLoginSucceeded(response.data, countryBean) {
                                    roundProcessDialog.dismissDialog()
                                    if (it) {
                                        App.getInstance().finishAllActivity()
                                        goActivity(MainActivity::class.java, true)
                                    } else {
                                        finish()
                                    }
                                }
                        } else {
                            roundProcessDialog.dismissDialog()
                            finish()
                        }
                    }?.showDialog()
                } else {
                    roundProcessDialog.dismissDialog()
                    snackBarInfo(getString(R.string.text_register_fail))
                }
            }

            // Here onFail only shows a generic message, unlike rePassword, which passes the
            // failure to FailResultUtils.
            override fun onFail(fail: FailBean) {
                snackBarInfo(R.string.text_operate_fail)
            }
        })
    }

    private fun rePassword() {
        val password: String = binding.etPassword.text?.toString()?.trim() ?: ""
        if (password.isEmpty()) {
            snackBarInfo("6-20个字符，包含字母和数字")
            return
        }
        if (!ConstantUtils.checkPwd(password, 6, 20, 3)) {
            snackBarInfo("6-20个字符，包含字母和数字")
            return
        }
        val forgetPasswordReq = ForgetPasswordReq()
        forgetPasswordReq.account = account
        forgetPasswordReq.area_code = "+" + countryBean.code
        forgetPasswordReq.verify_code = verifyCode
        forgetPasswordReq.password = password
        UserImpl().forgetPassword(forgetPasswordReq, object :
            NetworkResponseCallback<ForgetPasswordRes> {
            override fun onResponse(response: ResponseBean<ForgetPasswordRes>) {
                if (response.code == 0) {
                    snackBarInfo(getString(R.string.text_forget_password_sus))
                    // Closing is posted 500 ms later on the button, which leaves the success
                    // message visible briefly before the screen goes away.
                    binding.btRegister.postDelayed({
                        finish()
                    }, 500)
                } else {
                    // A non-zero code keeps the screen open with the entered password.
                    snackBarInfo(getString(R.string.text_forget_password_fail))
                }
            }

            override fun onFail(fail: FailBean) {
                FailResultUtils(binding.root).onFailResult(fail)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

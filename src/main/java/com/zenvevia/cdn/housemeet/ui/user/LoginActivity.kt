/*
 * Runs a phone-number login screen: the country picked in SelectCountryActivity, the account and
 * password fields and the agreement checkbox all feed isValidLogin, which enables the login button
 * only when every check passes. Tapping login shows the progress dialog and sends a UserLoginReq
 * through UserImpl. A zero response code hands the user data to UserLoginUtils, whose callback
 * either opens MainActivity or shows a failure snackbar. Every outcome dismisses the dialog. Other
 * taps open registration, password recovery, or the agreement and privacy pages.
 */
package com.zenvevia.cdn.housemeet.ui.user

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.bean.CountryBean
import com.zenvevia.cdn.housemeet.databinding.ActivityLoginBinding
import com.zenvevia.cdn.housemeet.datautils.httputils.UserLoginUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserLoginReq
import com.zenvevia.cdn.housemeet.http.impl.UserImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.ui.main.MainActivity
import com.zenvevia.cdn.housemeet.ui.other.WebViewActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.SystemUtils

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    /**
     * Starts as a default CountryBean and is replaced only by a successful country pick. Both the
     * phone-number check and the area code sent at login read it, so any change must be followed
     * by isValidLogin.
     */
    private var countryBean: CountryBean = CountryBean()
    /**
     * Stays null until initView registers it; the ?. call in onClickListener skips the launch
     * instead of failing if a tap came first.
     */
    private var selectCountryLauncher: ActivityResultLauncher<Intent>? = null
    val roundProcessDialog = RoundProcessDialog(this)

    //选择国家返回信息
    private val selectCountryResultCallback = ActivityResultCallback<ActivityResult> { result ->
        if (result == null) return@ActivityResultCallback
        // Only an OK result that carries an Intent is used. A cancelled pick, or an Intent without
        // a "selectCountry" serializable, leaves the current country unchanged.
        if (result.resultCode == RESULT_OK && result.data != null) {
            this.getSerializable(result.data!!, "selectCountry", CountryBean::class.java)?.let {
                this.countryBean = it
                this.binding.tvSelectCountry.text = this.countryBean.name
                // Rerun because the same account text may become valid or invalid under the new
                // country.
                isValidLogin()
            }
        }
    }

    //输入输入框改变监听
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // One watcher is shared by the account and password fields, so an edit in either rechecks
        // the whole form.
        override fun afterTextChanged(s: Editable) {
            isValidLogin()
        }
    }

    override fun initBind(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        // Sets the button state before any edit, so it matches the initial field contents.
        isValidLogin()
        binding.tvSelectCountry.text = this.countryBean.name
        // The Activity Result API requires registration during setup, before the activity reaches
        // STARTED.
        selectCountryLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            selectCountryResultCallback
        )
    }

    override fun onViewListener() {
        binding.etAccountNumber.addTextChangedListener(mTextWatcher)
        binding.etPassword.addTextChangedListener(mTextWatcher)
        binding.titleBar.setOnEndListener {
            SystemUtils.hideSoftKeyBoard(binding.etAccountNumber)
            goActivity(RegisterActivity::class.java, false)
        }
        // The checkbox is one of the three inputs to the button state, so each toggle rechecks it.
        binding.checkbox.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            SystemUtils.hideSoftKeyBoard(binding.etAccountNumber)
            isValidLogin()
        }
        binding.root.setOnClickListener {
            SystemUtils.hideSoftKeyBoard(binding.etAccountNumber)
        }
    }

    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(
            binding.tvSelectCountry,
            binding.ivAnEndImg,
            binding.btLogin,
            binding.tvForgotPassword,
            binding.tvLicense,
            binding.tvPrivacy
        )
    }

    override fun onClickListener(view: Int) {
        SystemUtils.hideSoftKeyBoard(binding.etAccountNumber)
        // view holds a view id; the keyboard has already been hidden for every branch.
        if (view == R.id.tv_select_country) {
            //选择国家
            selectCountryLauncher?.launch(Intent(this, SelectCountryActivity::class.java))
        } else if (view == R.id.bt_login) {
            //登录
            roundProcessDialog.showDialog(5000L)//加载框
            // The dialog shown above is dismissed on every path of the callback: on success inside
            // the UserLoginUtils callback, and directly on a nonzero code or a failure.
            login()
        } else if (view == R.id.iv_an_end_img) {
            // Clearing the fields fires the text watcher, so the button is rechecked against the
            // empty fields.
            binding.etAccountNumber.setText("")
            binding.etPassword.setText("")
        } else if (view == R.id.tv_forgot_password) {
            //忘记密码
            val accountNumber = binding.etAccountNumber.text?.trim()?.toString() ?: ""
            // The trimmed account, which may be empty, goes to ForgetPasswordActivity under
            // KEY_DATA1.
            goActivity(
                ForgetPasswordActivity::class.java,
                false,
                AcExtra("KEY_DATA1", accountNumber)
            )
        } else if (view == R.id.tv_license) {
            //用户协议
            val url = resources.getString(R.string.url_user_agreement)
            // WebViewActivity gets the page title and address in the KEY_TITLE and KEY_URL extras;
            // the privacy branch below sends its own pair the same way.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("KEY_TITLE", resources.getString(R.string.text_user_agreement))
            intent.putExtra("KEY_URL", url)
            startActivity(intent)
        } else if (view == R.id.tv_privacy) {
            //隐私政策
            val url = resources.getString(R.string.url_privacy_policy)
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("KEY_TITLE", resources.getString(R.string.text_privacy_policy))
            intent.putExtra("KEY_URL", url)
            startActivity(intent)
        }
    }

    //验证登录是否有效
    private fun isValidLogin() {
        val accountNumber = binding.etAccountNumber.text?.toString()?.trim()?.toString() ?: ""
        val password = binding.etPassword.text?.trim()?.toString() ?: ""
        // The phone-number check takes the selected country, so the same digits can pass for one
        // country and fail for another.
        val accountFlag = ConstantUtils.isMobileNumber(accountNumber,this.countryBean)
        val passwordFlag = ConstantUtils.checkPwd(password,6,20,3)
        // All three conditions must hold; any one false keeps the button disabled.
        binding.btLogin.isEnabled = accountFlag && passwordFlag && binding.checkbox.isChecked
    }

    private fun login() {
        val userLoginReq = UserLoginReq()
        userLoginReq.account = binding.etAccountNumber.text?.trim()?.toString() ?: ""
        userLoginReq.password = binding.etPassword.text?.trim()?.toString() ?: ""
        // The country code gets a plus sign in front, so a code of 86 is sent as +86.
        userLoginReq.area_code = "+" + countryBean.code
        // 登录
        UserImpl().login(userLoginReq, object : NetworkResponseCallback<UserInfoRes> {
            override fun onResponse(data:ResponseBean<UserInfoRes>) {
                // Only code 0 counts as success; any other code ends in the login-failure message.
                if (data.code == 0) {
                    //登录成功
                    UserLoginUtils.getInstance().onLoginSucceeded(
                        data.data,
                        this@LoginActivity.countryBean
                    ) {
                        roundProcessDialog.dismissDialog()
                        // it is the result UserLoginUtils reports after handling the login data;
                        // false still shows the login-failure message.
                        if (it) {
                            goActivity(MainActivity::class.java, true)
                        } else {
                            snackBarInfo(getString(R.string.text_login_fail))
                        }
                    }
                } else {
                    roundProcessDialog.dismissDialog()
                    snackBarInfo(getString(R.string.text_login_fail))
                }
            }

            // A failed request shows the operation-failure text, a different message from a
            // rejected login.
            override fun onFail(failBean: FailBean) {
                roundProcessDialog.dismissDialog()
                snackBarInfo(R.string.text_operate_fail)
            }
        }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the shared watcher from both fields it was added to in onViewListener.
        binding.etAccountNumber.removeTextChangedListener(mTextWatcher)
        binding.etPassword.removeTextChangedListener(mTextWatcher)
    }
}

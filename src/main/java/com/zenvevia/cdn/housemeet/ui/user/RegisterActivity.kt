/*
 * Collects a phone number for sign-up. The account field, the selected country and the agreement
 * checkbox feed isValidRegister, which enables the register button only when the number passes
 * ConstantUtils.isMobileNumber for that country and the box is ticked. The country comes back from
 * SelectCountryActivity through an activity-result launcher registered in initView. Pressing
 * register hands the account and country to VerificationCodeActivity, tagged as a registration,
 * and the license and privacy links open WebViewActivity pages.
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
import com.zenvevia.cdn.housemeet.databinding.ActivityRegisterBinding
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.other.WebViewActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.SystemUtils

class RegisterActivity : BaseActivity<ActivityRegisterBinding>() {
    //选择国家
    private var countryBean: CountryBean = CountryBean()
    /**
     * Registered in initView; while it is still null, the ?. launch in onClickListener does
     * nothing.
     */
    private var selectCountryLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Takes the CountryBean from the "selectCountry" extra of an OK result, shows its name and
     * rechecks the button. A cancelled pick leaves the current country in place.
     */
    private val selectCountryResultCallback=ActivityResultCallback<ActivityResult> { result ->
        result ?: return@ActivityResultCallback
        if (result.resultCode == RESULT_OK) {
            this.getSerializable(result.data!!, "selectCountry",CountryBean::class.java)?.let {
                this.countryBean = it
                binding.tvSelectCountry.text = countryBean.name
                // The same account text may pass or fail under the new country, hence the recheck.
                isValidRegister()
            }
        }
    }

    //输入输入框改变监听
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Attached only to the account field, since the button condition reads no other text.
        override fun afterTextChanged(s: Editable) {
            isValidRegister()
        }
    }

    override fun initBind(): ActivityRegisterBinding {
        return ActivityRegisterBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        // Sets the button from the initial field and checkbox state before any input arrives.
        isValidRegister()
        selectCountryLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), selectCountryResultCallback)
    }


    override fun onViewListener() {
        binding.etAccountNumber.addTextChangedListener(mTextWatcher)
        // The agreement checkbox is part of the button condition, so each toggle rechecks it.
        binding.checkbox.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            SystemUtils.hideSoftKeyBoard(binding.etAccountNumber)
            isValidRegister()
        }
        binding.root.setOnClickListener {
            SystemUtils.hideSoftKeyBoard(binding.etAccountNumber)
        }
    }

    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(
            binding.tvSelectCountry,
            binding.btRegister,
            binding.tvLicense,
            binding.tvPrivacy
        )
    }

    override fun onClickListener(view: Int) {
        SystemUtils.hideSoftKeyBoard(binding.etAccountNumber)
        if (view == R.id.tv_select_country) {
            //选择国家
            selectCountryLauncher?.launch(Intent(this, SelectCountryActivity::class.java))
        } else if (view == R.id.bt_register) {
            //注册
            val account = binding.etAccountNumber.text?.toString()?.trim()?.toString() ?: ""
            // Passes TYPE_REGISTER under KEY_TYPE, the trimmed account under KEY_DATA1 and the
            // selected CountryBean under KEY_DATA2.
            goActivity(
                VerificationCodeActivity::class.java, true, AcExtra("KEY_TYPE",
                    "TYPE_REGISTER"),
                AcExtra("KEY_DATA1",account),AcExtra("KEY_DATA2", countryBean)
            )
        } else if (view == R.id.tv_license) {
            //用户协议
            val url = resources.getString(R.string.url_user_agreement)
            // The title and page address go in the KEY_TITLE and KEY_URL extras; the privacy
            // branch sends its own pair the same way.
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

    //验证是否可以点击注册
    private fun isValidRegister() {
        val account = binding.etAccountNumber.text?.toString()?.trim()?.toString() ?: ""
        // Both parts must hold, so an unticked checkbox keeps the button disabled even for a valid
        // number.
        binding.btRegister.isEnabled = ConstantUtils.isMobileNumber(account,this.countryBean) && binding.checkbox.isChecked
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the watcher added to the account field in onViewListener.
        binding.etAccountNumber.removeTextChangedListener(mTextWatcher)
    }
}

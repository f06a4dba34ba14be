/*
 * Collects a phone number, a country and agreement consent, then opens VerificationCodeActivity in
 * password-reset mode with the number and country. The country is picked in SelectCountryActivity
 * through an activity-result launcher, and the returned bean replaces countryBean. Typing,
 * toggling the checkbox and choosing a country each call isValidRegister. As a result, the
 * retrieve button is enabled only while the trimmed number is valid for the current country and
 * the box is ticked. The text watcher added in onViewListener is removed in onDestroy.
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
import com.zenvevia.cdn.housemeet.databinding.ActivityForgotPasswordBinding
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.other.WebViewActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.zenvevia.cdn.housemeet.utils.SystemUtils

class ForgetPasswordActivity : BaseActivity<ActivityForgotPasswordBinding>() {
    /**
     * Stays null until initView registers it; the safe call means a tap before that point does
     * nothing.
     */
    private var selectCountryLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Starts as a default bean, so a prefilled number is validated against that default until the
     * user chooses a country.
     */
    private var countryBean: CountryBean = CountryBean()

    override fun initBind(): ActivityForgotPasswordBinding {
        return ActivityForgotPasswordBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        // A missing or null extra becomes an empty string; the caller's number is shown only if it
        // passes validation.
        val phone = if (intent.hasExtra("KEY_DATA1"))
            intent.getStringExtra("KEY_DATA1") ?: "" else ""
        if (ConstantUtils.isMobileNumber(phone, countryBean)) {
            binding.etAccountNumber.setText(phone)
        }
        // Sets the button's initial state, which reflects any prefilled number.
        isValidRegister()
        // The Activity Result API requires this registration to happen before the activity is
        // started.
        selectCountryLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), selectCountryResultCallback
        )
    }

    override fun onViewListener() {
        binding.etAccountNumber.addTextChangedListener(mTextWatcher)
        // Toggling consent hides the keyboard and re-evaluates whether the button may be enabled.
        binding.checkbox.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            SystemUtils.hideSoftKeyBoard(binding.etAccountNumber)
            isValidRegister()
        }
        binding.root.setOnClickListener { SystemUtils.hideSoftKeyBoard(binding.etAccountNumber) }
    }

    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(
            binding.tvSelectCountry,
            binding.btRetrievePassword,
            binding.tvLicense,
            binding.tvPrivacy
        )
    }

    override fun onClickListener(viewId: Int) {
        // Every handled click first hides the keyboard.
        SystemUtils.hideSoftKeyBoard(binding.etAccountNumber)
        when (viewId) {
            R.id.tv_select_country -> selectCountryLauncher?.launch(
                Intent(this, SelectCountryActivity::class.java)
            )

            R.id.bt_retrieve_password -> {
                // The number is trimmed the same way as in isValidRegister, so the value passed on
                // is the one that was validated.
                val userPhone = binding.etAccountNumber.text?.toString()?.trim() ?: ""
                goActivity(
                    VerificationCodeActivity::class.java, true,
                    AcExtra("KEY_TYPE", "TYPE_RE_PASSWORD"),
                    AcExtra("KEY_DATA1", userPhone),
                    AcExtra("KEY_DATA2", countryBean)
                )
            }

            // The license and privacy branches differ only in which title and URL strings they
            // pass to WebViewActivity.
            R.id.tv_license -> {
                val url = resources.getString(R.string.url_user_agreement)
                val urlIntent = Intent(this, WebViewActivity::class.java)
                urlIntent.putExtra("KEY_TITLE", resources.getString(R.string.text_user_agreement))
                urlIntent.putExtra("KEY_URL", url)
                startActivity(urlIntent)
            }

            R.id.tv_privacy -> {
                val url = resources.getString(R.string.url_privacy_policy)
                val urlIntent = Intent(this, WebViewActivity::class.java)
                urlIntent.putExtra("KEY_TITLE", resources.getString(R.string.text_privacy_policy))
                urlIntent.putExtra("KEY_URL", url)
                startActivity(urlIntent)
            }
        }
    }

    /**
     * Property initializers run during construction, so this callback already exists when initView
     * passes it to the launcher.
     */
    private val selectCountryResultCallback = ActivityResultCallback<ActivityResult> { result ->
        if (result?.resultCode == RESULT_OK) {
            // A cancelled result or a missing "selectCountry" extra leaves the current country
            // unchanged.
            getSerializable(
                result.data!!, "selectCountry", CountryBean::class.java
            )?.run {
                countryBean = this
                binding.tvSelectCountry.text = countryBean.name
                // The button state is checked again because the same digits can be valid under one
                // country and invalid under another.
                isValidRegister()
            }
        }
    }

    /**
     * Both conditions must hold; for example, an unchecked box disables the button whatever number
     * is typed.
     */
    private fun isValidRegister() {
        val numberStr = binding.etAccountNumber.text?.toString()?.trim() ?: ""
        if (ConstantUtils.isMobileNumber(numberStr, countryBean)
            && binding.checkbox.isChecked
        ) {
            binding.btRetrievePassword.isEnabled = true
        } else {
            binding.btRetrievePassword.isEnabled = false
        }
    }

    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        // Only this callback acts, running after each edit with the final text.
        override fun afterTextChanged(s: Editable) {
            isValidRegister()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.etAccountNumber.removeTextChangedListener(mTextWatcher)
    }
}

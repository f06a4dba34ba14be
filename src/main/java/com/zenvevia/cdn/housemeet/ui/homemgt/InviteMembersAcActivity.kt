/*
 * Lets the user invite someone to a family by typing an account number, as a second step opened
 * from the QR-code invite screen. initView reads the family id and invite type from the intent
 * extras and closes at once if either is missing. While the user types, the invite button stays
 * enabled only when the trimmed text passes ConstantUtils.isMobileNumber for the country stored in
 * the user info. Pressing the button sends the family id, invite type and text to
 * FamilyImpl.shareFamilyToUser, and on success both invite screens are closed together.
 */
package com.zenvevia.cdn.housemeet.ui.homemgt

import android.text.Editable
import android.text.TextWatcher
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.app.App
import com.zenvevia.cdn.housemeet.databinding.ActivityInviteMemberAcBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyToUserReq
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyToUserRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

class InviteMembersAcActivity : BaseActivity<ActivityInviteMemberAcBinding>() {
    /**
     * Zero means no family id was passed; initView treats it as missing and finishes.
     */
    private var familyId = 0
    /**
     * -1 marks a missing invite type; the value is sent as share_type, and type 2 also updates
     * local family data on success.
     */
    private var inviteType = -1
    override fun initBind(): ActivityInviteMemberAcBinding {
        return ActivityInviteMemberAcBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarAct()
        if (intent.hasExtra("KEY_DATA1")) {
            familyId = intent.getIntExtra("KEY_DATA1", 0)
        }
        if (intent.hasExtra("KEY_DATA2")) {
            inviteType = intent.getIntExtra("KEY_DATA2", -1)
        }
        // Both extras are required: if either is absent or left at its sentinel, the screen closes
        // before any listener is attached, so the callbacks below never run with a default id or
        // type.
        if (familyId == 0 || inviteType == -1) {
            finish()
            return
        }
        // Run once up front so the button state matches the field's current text before any typing
        // starts.
        isValidLogin()
        binding.etText.addTextChangedListener(mTextWatcher)
        binding.ivEndRemove.setOnClickListener {
            // Clearing the text also fires the watcher, which rechecks the now empty text; the
            // button is disabled here directly as well.
            binding.etText.setText("")
            binding.btInviteNow.isEnabled = false
        }
        binding.btInviteNow.setOnClickListener {
            // The same trimmed text that was validated is sent, so spaces around the number do not
            // reach the request.
            val phone = binding.etText.text?.toString()?.trim() ?: ""
            shareFamilyToUser(phone)
        }
    }

    private fun shareFamilyToUser(phone: String) {
        val shareFamilyToUserReq = ShareFamilyToUserReq()
        shareFamilyToUserReq.family_id = familyId
        shareFamilyToUserReq.share_type = inviteType
        shareFamilyToUserReq.account = phone
        val familyImpl = FamilyImpl()
        familyImpl.shareFamilyToUser(shareFamilyToUserReq, object :
            NetworkResponseCallback<ShareFamilyToUserRes> {
            override fun onResponse(data: ResponseBean<ShareFamilyToUserRes>) {
                // Code 0 is the only success value; any other code shows the generic failure text
                // and keeps this screen open.
                if (data.code == 0) {
                    if (inviteType == 2) {
                        // For invite type 2, local family data is updated through
                        // FamilyDataUtils.transferToOwner before the success message.
                        FamilyDataUtils.transferToOwner(familyId)
                    }
                    snackBarInfo(getString(R.string.text_invite_sus))
                    // Closes this screen and the QR invite screen that opened it, so the user
                    // returns past both.
                    App.getInstance().finishActivity(
                        InviteMembersActivity::class.java,
                        InviteMembersAcActivity::class.java
                    )
                } else {
                    snackBarInfo(R.string.text_operate_fail_t)
                }
            }

            // A network-level failure uses a different message from a nonzero response code.
            override fun onFail(failBean: FailBean) {
                snackBarInfo(R.string.text_operate_fail)
            }
        })
    }

    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            isValidLogin()
        }
    }

    /**
     * Only toggles the invite button. For example, the text "  123 " is trimmed to "123", and the
     * button is enabled only if isMobileNumber accepts that for the user's stored country.
     */
    private fun isValidLogin() {
        val phone: String = binding.etText.text?.toString()?.trim() ?: ""
        val isValid = ConstantUtils.isMobileNumber(
            phone, MMkvUtils.getInstance().userInfoRes.countryBean
        )
        binding.btInviteNow.isEnabled = isValid
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the watcher so the field keeps no reference to it after the activity is
        // destroyed.
        binding.etText.removeTextChangedListener(mTextWatcher)
    }
}

/*
 * Shows a QR code that invites a user to a family, with a link to invite by account instead. After
 * checking the family id and invite type extras, it dims the code area and asks
 * FamilyImpl.shareFamily for an invite code. A non-empty code is prefixed with "CDN||" and
 * rendered as a 400 by 400 QR bitmap. A failed request, an empty code or a failed rendering leaves
 * the area dimmed and shows the refresh icon, and tapping that icon repeats the request.
 */
package com.zenvevia.cdn.housemeet.ui.homemgt

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityInviteMemberBinding
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.ShareFamilyRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.yzq.zxinglibrary.encode.CodeCreator

class InviteMembersActivity : BaseActivity<ActivityInviteMemberBinding>() {
    /**
     * Zero means no family id was passed; initView finishes in that case.
     */
    private var familyId = 0
    /**
     * -1 marks a missing invite type, which also closes the screen.
     */
    private var inviteType = -1
    override fun initBind(): ActivityInviteMemberBinding {
        return ActivityInviteMemberBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarAct()
        if (intent.hasExtra("KEY_DATA1")) {
            familyId = intent.getIntExtra("KEY_DATA1", 0)
        }
        if (intent.hasExtra("KEY_DATA2")) {
            inviteType = intent.getIntExtra("KEY_DATA2", -1)
        }
        // Without a valid family and type there is nothing to request, so the screen closes before
        // the first fetch.
        if (familyId == 0 || inviteType == -1) {
            finish()
            return
        }
        // Dims the code area and hides the refresh icon first, so the icon cannot be tapped again
        // while this request is pending.
        showRefreshIngUi()
        shareFamily()
    }

    override fun onViewListener() {
        super.onViewListener()
        binding.tvAccountInv.setOnClickListener {
            // Passes the same family id and invite type under the same keys, so
            // InviteMembersAcActivity passes its own required-extras check.
            goActivity(
                InviteMembersAcActivity::class.java, false,
                AcExtra("KEY_DATA1", familyId),
                AcExtra("KEY_DATA2", inviteType)
            )
        }
        binding.ivRefresh.setOnClickListener {
            showRefreshIngUi()
            shareFamily()
        }
    }

    private fun shareFamily() {
        val shareFamilyReq = ShareFamilyReq()
        shareFamilyReq.family_id = familyId
        shareFamilyReq.share_type = inviteType
        val familyImpl = FamilyImpl()
        familyImpl.shareFamily(shareFamilyReq, object : NetworkResponseCallback<ShareFamilyRes> {
            override fun onResponse(data: ResponseBean<ShareFamilyRes>) {
                if (data.code == 0) {
                    // An empty invite_code is handled like a failure but shows no message, unlike
                    // a nonzero code.
                    val inviteCode = data.data.invite_code
                    if (inviteCode.isNotEmpty()) {
                        // For example, the code "abc" becomes the QR payload "CDN||abc".
                        showQrCodeUi("CDN||${inviteCode}")
                    } else {
                        showRefreshUi()
                    }
                } else {
                    snackBarInfo(R.string.text_operate_fail_t)
                    showRefreshUi()
                }
            }

            override fun onFail(failBean: FailBean) {
                snackBarInfo(R.string.text_operate_fail)
                showRefreshUi()
            }
        })
    }

    /**
     * Loading state: the same dimmed background as the error state, but with the refresh icon
     * hidden.
     */
    private fun showRefreshIngUi() {
        binding.ivQrCode.setBackgroundColor(
            ContextCompat.getColor(
                this@InviteMembersActivity,
                R.color.color_1f000000
            )
        )
        binding.ivRefresh.visibility = View.GONE
    }

    /**
     * Error state: a dimmed background with the refresh icon shown so the user can retry.
     */
    private fun showRefreshUi() {
        binding.ivQrCode.setBackgroundColor(
            ContextCompat.getColor(
                this@InviteMembersActivity,
                R.color.color_1f000000
            )
        )
        binding.ivRefresh.visibility = View.VISIBLE
    }

    private fun showQrCodeUi(shareQr: String) {
        // A null bitmap from CodeCreator is handled like a failed request.
        val bitmap: Bitmap? = CodeCreator.createQRCode(shareQr, 400, 400, null)
        if (null != bitmap) {
            // The dim background is removed so it does not show around the rendered code.
            binding.ivQrCode.background = null
            binding.ivRefresh.visibility = View.GONE
            binding.ivQrCode.setImageBitmap(bitmap)
        } else {
            showRefreshUi()
        }
    }
}

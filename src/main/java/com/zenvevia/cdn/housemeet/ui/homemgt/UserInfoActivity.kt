/*
 * Shows one member of a family and lets an allowed user remove them. initView reads the family id,
 * a serialized UserInfoRes and a creation time string from the intent, falling back to an empty
 * UserInfoRes and an empty string. It fills the avatar, name, role, account and date text from
 * these values. The title bar's end action calls deleteShareUser, which sends the family and user
 * ids to FamilyImpl.deleteShareUser behind a progress dialog and closes the screen on success.
 */
package com.zenvevia.cdn.housemeet.ui.homemgt

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityUserInfoBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.DeleteShareUserReq
import com.zenvevia.cdn.housemeet.http.bean.family.DeleteShareUserRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.utils.GlideUtils

class UserInfoActivity : BaseActivity<ActivityUserInfoBinding>() {
    private var familyId = 0
    private var roundProcessDialog: RoundProcessDialog? = null; //圆形进度条
    /**
     * Replaced in initView by the passed member, and kept non-null so every field read below works
     * even when no extra was given.
     */
    private var userInfoRes = UserInfoRes()
    /**
     * Raw creation time; only the part before the first "T" is displayed.
     */
    private var createTime = ""
    override fun initBind(): ActivityUserInfoBinding {
        return ActivityUserInfoBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarAct()
        familyId = intent.getIntExtra("KEY_DATA1", 0)
        userInfoRes = getSerializable("KEY_DATA2", UserInfoRes::class.java) ?: UserInfoRes()
        createTime = intent.getStringExtra("KEY_DATA3").orEmpty()
        roundProcessDialog = RoundProcessDialog(this)
        // The delete text appears only when FamilyDataUtils.isFamilyBeanCanEdit allows editing
        // this family and the member's type is 2; otherwise the end text is blank.
        if (FamilyDataUtils.isFamilyBeanCanEdit(familyId) && userInfoRes.type == 2) {
            binding.titleBar.setEndText(getString(R.string.text_delete))
        } else {
            binding.titleBar.setEndText("")
        }
        // With an empty icon, Glide is not called and the view keeps whatever image the layout
        // sets.
        if (userInfoRes.icon.isNotEmpty()) {
            GlideUtils.getInstance().showImageRound(
                binding.ivUserImg,
                userInfoRes.icon,
                R.mipmap.user_def_image
            )
        }
        binding.tvUserName.text = userInfoRes.nick_name
        // For example, "abcTdef" gives index 3, so "abc" plus the creation-time label is shown.
        // With no "T" (index -1) or a leading "T" (index 0), the text is left unchanged.
        val index = createTime.indexOf("T")
        if (index > 0 && index < createTime.length) {
            binding.tvCreateTime.text =
                createTime.substring(0, index) + getString(R.string.text_family_create_time)
        }
        binding.itemNickname.setEndText(userInfoRes.nick_name)
        // Type 0 shows the owner label; every other type, including 2, shows the ordinary-member
        // label.
        binding.itemFamilyRole.setEndText(
            if (userInfoRes.type == 0) getString(R.string.text_family_owner) else getString(
                R.string.text_ordinary_members
            )
        )
        binding.itemRelatedAccounts.setEndText(userInfoRes.user_name)
        binding.titleBar.setOnEndListener() {
            deleteShareUser()
        }
    }

    private fun deleteShareUser() {
        // The dialog is shown before the request and dismissed in both callbacks below.
        roundProcessDialog?.showDialog(6000L)
        val deleteShareUserReq = DeleteShareUserReq()
        deleteShareUserReq.family_id = familyId
        deleteShareUserReq.user_id = userInfoRes.user_id
        val familyImpl = FamilyImpl()
        familyImpl.deleteShareUser(deleteShareUserReq,
            object : NetworkResponseCallback<DeleteShareUserRes> {
                override fun onResponse(data: ResponseBean<DeleteShareUserRes>) {
                    roundProcessDialog?.dismissDialog()
                    // On success the screen closes without a message; any nonzero code keeps it
                    // open and shows the generic failure text.
                    if (data.code == 0) {
                        finish()
                    } else {
                        snackBarInfo(R.string.text_operate_fail_t)
                    }
                }

                // A network-level failure shows a different message from a nonzero response code
                // and also leaves the screen open.
                override fun onFail(failBean: FailBean) {
                    roundProcessDialog?.dismissDialog()
                    snackBarInfo(R.string.text_operate_fail)
                }
            })
    }
}

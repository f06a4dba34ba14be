/*
 * Fills the profile header from the user info stored in MMKV and opens home management or settings
 * when their rows are tapped. initView reads UserInfoRes once, so the header changes only when the
 * view is built again.
 */
package com.zenvevia.cdn.housemeet.ui.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.FragmentMyBinding
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.ui.base.BaseFragment
import com.zenvevia.cdn.housemeet.ui.homemgt.HomeMgtActivity
import com.zenvevia.cdn.housemeet.ui.other.SettingActivity
import com.zenvevia.cdn.housemeet.utils.GlideUtils

class MyFragment : BaseFragment<FragmentMyBinding>() {

    override fun initBind(inflater: LayoutInflater, container: ViewGroup?): FragmentMyBinding {
        return FragmentMyBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val userInfoRes: UserInfoRes = MMkvUtils.getInstance().userInfoRes
        // An empty record gets the default avatar, the app name and a masked number in place of
        // real user fields.
        if (userInfoRes.isEmpty()) {
            GlideUtils.getInstance().showImage(binding.ivUserImg, R.mipmap.user_def_image)
            binding.tvUserName.text = getString(R.string.app_name)
            binding.tvUserNumber.text = "+xx-xxxxxxxxxxx"
        } else {
            // The round image loads from the icon URL, with user_def_image as its fallback.
            GlideUtils.getInstance().showImageRound(
                imageView = binding.ivUserImg,
                imageUrl = userInfoRes.icon,
                defImageId = R.mipmap.user_def_image
            )
            binding.tvUserName.text = userInfoRes.nick_name
            binding.tvUserNumber.text = userInfoRes.user_name
        }
    }

    override fun bindClickListener(): MutableList<View> {
        // Only these two rows are listed, and onClick tells them apart by view id.
        return arrayOf<View>(binding.itemHomeManage, binding.itemAppSetting).toMutableList()
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.item_home_manage -> {
                goActivity(HomeMgtActivity::class.java, false)
            }

            R.id.item_app_setting -> {
                goActivity(SettingActivity::class.java, false)
            }
        }
    }

}

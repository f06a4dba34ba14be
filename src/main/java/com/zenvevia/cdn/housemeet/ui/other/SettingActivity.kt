/*
 * Runs the settings screen, where each tappable row opens another screen or starts an action.
 * bindClickListener hands the base class the clickable views, and onClickListener branches on the
 * tapped view's id. The agreement and privacy rows reuse WebViewActivity by passing a title and a
 * URL under its companion keys. Logout sends a network request and then runs the same local logout
 * on either callback.
 */
package com.zenvevia.cdn.housemeet.ui.other

import android.content.Intent
import android.view.View
import com.base.mesh.api.log.FileJaUtils
import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivitySettingBinding
import com.zenvevia.cdn.housemeet.datautils.httputils.UserLoginUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.user.UserLoginOutRes
import com.zenvevia.cdn.housemeet.http.impl.UserImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.user.AccountCancellationActivity
import com.zenvevia.cdn.housemeet.utils.GlideUtils

/**
 * @Description: 设置
 */
class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    override fun initBind(): ActivitySettingBinding = ActivitySettingBinding.inflate(layoutInflater)

    /**
     * Only views in this list have their taps routed into onClickListener by id; a new row must be
     * added here as well as given a branch below.
     */
    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(
            binding.itemAccountCancellation,
            binding.itemPrivacyPolicy,
            binding.itemUserAgreement,
            binding.btLogout,
            binding.itemFeedback,
            binding.itemShareLog
        )
    }

    override fun initView() {
        initBarTransparent()
        binding.tvVersion.text = "v1.0.1"
        // The logo is drawn with rounded corners from a local drawable, so it needs no network
        // load.
        GlideUtils.getInstance().showImageRound(binding.ivAppLogo, R.drawable.app_log_img)
        // Hidden at startup, so the share-log branch in onClickListener is reached only if the row
        // is made visible again.
        binding.itemShareLog.visibility = View.GONE
    }

    override fun onClickListener(id: Int) {
        // The ids are checked in an if/else chain; an id matching no branch does nothing.
        if (id == R.id.item_account_cancellation) {
            goActivity(AccountCancellationActivity::class.java, false)
        } else if (id == R.id.item_user_agreement) {
            val url = resources.getString(R.string.url_user_agreement)
            // WebViewActivity reads both extras in its initView, and an empty URL there leaves the
            // page blank.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra(WebViewActivity.KEY_TITLE, resources.getString(R.string.text_user_agreement))
            intent.putExtra(WebViewActivity.KEY_URL, url)
            startActivity(intent)
        } else if (id == R.id.item_privacy_policy) {
            val url = resources.getString(R.string.url_privacy_policy)
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra(WebViewActivity.KEY_TITLE, resources.getString(R.string.text_privacy_policy))
            intent.putExtra(WebViewActivity.KEY_URL, url)
            startActivity(intent)
        } else if (id == R.id.item_feedback) {
            goActivity(FeedbackActivity::class.java, false)
        } else if (id == R.id.item_share_log) {
            // The callback may get null or a path that no longer exists; only an existing regular
            // file is shared, and any other result is silently dropped.
            LOGUtils.shareAppLogFile { file ->
                if (file?.exists() == true && file.isFile) {
                    FileJaUtils.shareFile(this, file, getString(R.string.app_name))
                }
            }
        } else if (id == R.id.bt_logout) {
            userLogOut()
        }
    }

    // 退出登录，无论请求成功与否都按退出成功处理
    private fun userLogOut() {
        // The response body and failure details are ignored, so the user ends up logged out
        // locally even if the server call never succeeded.
        UserImpl().loginOut(object : NetworkResponseCallback<UserLoginOutRes> {
            override fun onResponse(data: ResponseBean<UserLoginOutRes>) {
                UserLoginUtils.getInstance().onLogOutSucceeded(this@SettingActivity)
            }

            override fun onFail(failBean: FailBean) {
                UserLoginUtils.getInstance().onLogOutSucceeded(this@SettingActivity)
            }
        })
    }
}

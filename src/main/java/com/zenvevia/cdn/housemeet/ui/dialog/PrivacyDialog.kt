/*
 * Shows the privacy consent prompt. Its text line is built from string resources, with the
 * user-agreement and privacy-policy phrases as tappable links that open WebViewActivity with a
 * title and URL. Confirm and decline buttons dismiss the dialog and then pass true or false to one
 * listener. The two span classes differ only in which title and URL resources they send. onCreate
 * builds the spans and joins the text pieces in a fixed order.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.DialogPrivacyBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseFullDialog
import com.zenvevia.cdn.housemeet.ui.other.WebViewActivity

class PrivacyDialog(private val activity: Activity) :
    BaseFullDialog<DialogPrivacyBinding>(activity) {
    /**
     * Defaults to a no-op, so a button tap before a listener is set only closes the dialog.
     */
    private var listener: (isClick: Boolean) -> Unit = {}

    /**
     * Replaces any earlier listener. It returns Unit, so unlike some other dialogs here it cannot
     * be chained.
     */
    fun setOnDialogListener(listener: (isClick: Boolean) -> Unit) {
        this.listener = listener
    }

    class ClickLicenseSpan(val activity: Activity, val string: String) : ClickableSpan() {
        /**
         * Overrides without calling super, so the link is drawn blue and bold without
         * ClickableSpan's default underline and link colour.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(activity, R.color.blue)
            ds.typeface = Typeface.DEFAULT_BOLD
        }

        override fun onClick(widget: View) {
            val url = activity.getString(R.string.url_user_agreement)
            val intent = Intent(
                activity,
                WebViewActivity::class.java
            )
            // WebViewActivity receives the title and URL under the literal keys KEY_TITLE and
            // KEY_URL, so these strings must stay in step with what it reads.
            intent.putExtra(
                "KEY_TITLE", activity.getString(R.string.text_user_agreement)
            )
            intent.putExtra("KEY_URL", url)
            activity.startActivity(intent)
        }
    }

    class ClickPrivacySpan(val activity: Activity, val string: String) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(activity, R.color.blue)
            ds.typeface = Typeface.DEFAULT_BOLD
        }

        override fun onClick(widget: View) {
            val url = activity.getString(R.string.url_privacy_policy)
            val intent = Intent(
                activity,
                WebViewActivity::class.java
            )
            intent.putExtra(
                "KEY_TITLE", activity.getString(R.string.text_privacy_policy)
            )
            intent.putExtra("KEY_URL", url)
            activity.startActivity(intent)
        }
    }

    override fun initBind(): DialogPrivacyBinding {
        return DialogPrivacyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps do not close the prompt, so the user has to pick one of the buttons to
        // answer it.
        setCanceledOnTouchOutside(false)

        val tips2 = activity.getString(R.string.text_privacy_tips2)
        val tips3 = activity.getString(R.string.text_privacy_tips3)
        val tips4 = activity.getString(R.string.text_privacy_tips4)
        val tips5 = activity.getString(R.string.text_privacy_tips5)

        val clickLicenseSpan = SpannableString(tips3)
        // The span covers the whole of tips3, so every character of that phrase is tappable.
        clickLicenseSpan.setSpan(ClickLicenseSpan(activity, tips3), 0, clickLicenseSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val clickPrivacySpan = SpannableString(tips5)
        clickPrivacySpan.setSpan(ClickPrivacySpan(activity, tips5), 0, clickPrivacySpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val tvTips2: TextView = findViewById(R.id.tv_tips2)
        // Without LinkMovementMethod the ClickableSpans never receive taps. The transparent
        // highlight removes the coloured flash when a link is pressed.
        tvTips2.movementMethod = LinkMovementMethod.getInstance()
        tvTips2.highlightColor = Color.TRANSPARENT
        // The result reads tips2, then linked tips3, then tips4 with a space on each side, then
        // linked tips5. For example: "Read " + "Agreement" + " and " + "Policy".
        tvTips2.text = tips2
        tvTips2.append(clickLicenseSpan)
        tvTips2.append(" $tips4 ")
        tvTips2.append(clickPrivacySpan)

        // Nullable lookups mean a layout without these ids leaves that button unwired instead of
        // failing.
        val tvConfirm: TextView? = findViewById(R.id.tv_confirm)
        tvConfirm?.setOnClickListener {
            dismiss()
            listener.invoke(true)
        }
        val tvDis: TextView? = findViewById(R.id.tv_dis)
        tvDis?.setOnClickListener {
            dismiss()
            listener.invoke(false)
        }
    }
}

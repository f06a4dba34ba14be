/*
 * Shows a feedback screen whose submit button first checks the message field. Blank or
 * whitespace-only text gets a snackbar hint. Otherwise a confirmation dialog appears, and its
 * listener closes the screen.
 */
package com.zenvevia.cdn.housemeet.ui.other

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityFeedbackBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog

/**
 * @Description: 反馈
 */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {
    /**
     * Built once in initView and reused on every tap, so repeated taps reconfigure the same dialog
     * instead of creating new ones.
     */
    private var confirmMessageDialog: ConfirmMessageDialog? = null

    override fun initBind(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun initView() {
        initBarTransparent()
        confirmMessageDialog = ConfirmMessageDialog(this, true)
        binding.btUpGet.setOnClickListener {
            // Trimming makes input like "   " count as empty.
            if (binding.etMsg.text.toString().trim().isEmpty()) {
                snackBarInfo(R.string.text_input_feedback_info)
                return@setOnClickListener
            }
            confirmMessageDialog?.setOnlyMessage(getString(R.string.text_feedback_meg))
                ?.setOnDialogListener {
                    // The activity finishes only through the dialog's listener, never straight
                    // from the button.
                    finish()
                }?.showDialog()
        }
    }
}

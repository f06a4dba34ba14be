/*
 * Wraps a lazily built loading dialog with an optional message and an optional timeout. Each
 * showDialog overload resets or sets the timeout state (toastMsgStr, isCallback, timeOutCallbacks)
 * and then calls a private show. The timed variants post runnable on a main-thread handler; it
 * dismisses the dialog and, only when isCallback is set, passes toastMsgStr to timeOutCallbacks.
 * dismissDialog cancels the pending timeout and drops both dialog and view, so the next show
 * inflates fresh ones. When built with an AppCompatActivity, the dialog is also dismissed as that
 * lifecycle heads to DESTROYED.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

class RoundProcessDialog(private val context: Context) {
    private var contentView: View? = null
    private var mDialog: Dialog? = null
    /**
     * When true, only outside taps are blocked and the back key can still cancel. When false,
     * setCancelable(false) blocks both.
     */
    private var isCanceled = false
    /**
     * Bound to the main looper, so runnable touches the dialog on the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var isCallback = false
    private var toastMsgStr: String = ""
    private var timeOutCallbacks: (timeOutMsg: String) -> Unit = {}

    init {
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                if (event.targetState == Lifecycle.State.DESTROYED) {
                    dismissDialog()
                }
            })
        }
    }

    private fun showRoundProcessDialog(textString: String) {
        // The view and dialog are reused across shows until dismissDialog nulls them.
        if (contentView == null) {
            contentView = View.inflate(
                context,
                R.layout.loading_process_dialog, null
            )
        }
        if (mDialog == null) {
            mDialog = AlertDialog.Builder(context, R.style.DialogStyle).setView(contentView).create()
        }
        if (isCanceled) {
            mDialog?.setCanceledOnTouchOutside(false)
        } else {
            mDialog?.setCancelable(false)
        }
        val tvMsg = contentView!!.findViewById<TextView>(R.id.tv_msg)
        // An empty message hides the text view, leaving only the spinner layout.
        if (textString == "") {
            tvMsg.visibility = View.GONE
            tvMsg.text = ""
        } else {
            tvMsg.visibility = View.VISIBLE
            tvMsg.text = textString
        }
        mDialog?.show()
    }

    private fun showRoundProcessDialog(textString: String, outTime: Long) {
        showRoundProcessDialog(textString)
        // Removing before posting restarts the timer instead of stacking timeouts. For example, a
        // 10000 ms show followed 2 s later by a 3000 ms show times out once, 5 s after the first
        // call.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, outTime)
    }

    fun setCanceled(isCanceled: Boolean): RoundProcessDialog {
        this.isCanceled = isCanceled
        return this
    }

    /**
     * Does not cancel a timeout posted by an earlier timed call. If one is pending it still
     * dismisses this display, but without the callback because isCallback is now false.
     */
    fun showDialog() {
        toastMsgStr = ""
        isCallback = false
        showRoundProcessDialog("")
    }

    fun showDialog(outTime: Long) {
        toastMsgStr = ""
        isCallback = false
        showRoundProcessDialog("", outTime)
    }

    /**
     * The callback receives an empty string here because toastMsgStr was just cleared.
     */
    fun showDialog(outTime: Long, timeOutCallbacks: (timeOutMsg: String) -> Unit) {
        toastMsgStr = ""
        this.timeOutCallbacks = timeOutCallbacks
        isCallback = true
        showRoundProcessDialog("", outTime)
    }

    fun showDialog(textId: Int) {
        toastMsgStr = ""
        isCallback = false
        showRoundProcessDialog(ConstantUtils.getString(textId))
    }

    fun showDialog(textId: Int, outTime: Long) {
        toastMsgStr = ""
        isCallback = false
        showRoundProcessDialog(ConstantUtils.getString(textId), outTime)
    }

    fun showDialog(textString: String, outTime: Long) {
        toastMsgStr = ""
        isCallback = false
        showRoundProcessDialog(textString, outTime)
    }

    fun showDialog(
        textId: Int,
        outTime: Long,
        toastMsgId: Int,
        timeOutCallbacks: (timeOutMsg: String) -> Unit
    ) {
        // With 0, toastMsgStr keeps whatever it held before. Every other overload clears it to
        // empty.
        if (toastMsgId != 0) {
            toastMsgStr = context.resources.getString(toastMsgId)
        }
        this.timeOutCallbacks = timeOutCallbacks
        isCallback = true
        showRoundProcessDialog(ConstantUtils.getString(textId), outTime)
    }

    /**
     * Runs once per posted timeout. It dismisses first so the callback sees the dialog already
     * closed.
     */
    private val runnable = Runnable {
        dismissDialog()
        if (isCallback) timeOutCallbacks.invoke(toastMsgStr)
    }

    fun dismissDialog() {
        // Cancelling the timeout first means an early dismiss also suppresses the timeout
        // callback.
        handler.removeCallbacks(runnable)
        mDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            // Nulling the dialog and view forces the next show to build new ones against the
            // current cancel setting.
            mDialog = null
        }
        if (contentView != null) {
            contentView = null
        }
    }
}

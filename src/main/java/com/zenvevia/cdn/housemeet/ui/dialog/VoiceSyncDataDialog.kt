/*
 * Shows sync progress while voice data is sent through the SyncVoiceDataUtils singleton.
 * showDialog resets the progress display and starts the sync with the mesh address, the room id
 * and MyDataUtils.getSyncVoiceData(). The dialog is shown only if the start call returns true;
 * otherwise the listener gets false at once. The callback registered in onCreate updates the
 * progress and, on completion, closes the dialog and passes the result on.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.os.Bundle
import com.ixlefen.sdk.utils.SyncVoiceDataUtils
import com.ixlefen.sdk.utils.callback.SyncVoiceDataCallback
import com.zenvevia.cdn.housemeet.databinding.LayoutVoiceSyncDataDialogBinding
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.ui.base.BaseFullDialog

class VoiceSyncDataDialog(context: Context) :
    BaseFullDialog<LayoutVoiceSyncDataDialogBinding>(context) {
    private var listener: ((Boolean) -> Unit) = {}

    fun setOnDialogListener(listener: (Boolean) -> Unit): VoiceSyncDataDialog {
        this.listener = listener
        return this
    }

    fun showDialog(meshAddress: Int, roomId: Int) {
        dismissDialog()
        if (startSync(meshAddress, roomId)) {
            super.show()
        } else {
            // The dialog is never shown in this case, so the result goes straight to the listener.
            listener.invoke(false)
        }
    }

    private fun dismissDialog() {
        if (this.isShowing) {
            super.dismiss()
        }
    }

    override fun initBind(): LayoutVoiceSyncDataDialogBinding {
        return LayoutVoiceSyncDataDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the shared singleton from onCreate, which runs once for each dialog
        // instance.
        SyncVoiceDataUtils.getInstance().setSyncVoiceDataCallback(object : SyncVoiceDataCallback {
            override fun onSyncVoiceDataProgress(progress: Int) {
                // The value is shown as a percentage: a progress of 42 shows "42%" and sets the
                // bar to 42.
                binding.tvProgress.text = "${progress}%"
                binding.progressBar.progress = progress
            }

            override fun onSyncVoiceDataComplete(isSuccess: Boolean) {
                // The dialog is closed before the listener runs, so it is gone by the time the
                // result is handled.
                dismissDialog()
                listener.invoke(isSuccess)
            }
        })
    }

    private fun startSync(meshAddress: Int, roomId: Int): Boolean {
        // Resets the display to zero each time, so a repeat sync does not start from the last
        // value shown.
        binding.tvProgress.text = "0%"
        binding.progressBar.progress = 0
        return SyncVoiceDataUtils.getInstance()
            .startSyncVoiceData(meshAddress, roomId, MyDataUtils.getSyncVoiceData())
    }
}

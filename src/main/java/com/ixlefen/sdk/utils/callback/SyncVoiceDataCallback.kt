/*
 * Receives progress updates and a final success flag while voice data syncs.
 */
package com.ixlefen.sdk.utils.callback

interface SyncVoiceDataCallback {
    fun onSyncVoiceDataProgress(progress: Int);
    fun onSyncVoiceDataComplete(isSuccess: Boolean);
}

/*
 * Sends a file to another app through a share chooser, using a content URI the receiving app is
 * allowed to read.
 */
package com.base.mesh.api.log

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * 文件分享
 */
object FileJaUtils {

    /**
     * Shares the file through the app's FileProvider ("<package>.fileprovider") with a chooser.
     */
    fun shareFile(context: Context, file: File, title: String) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured to share.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, title)
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(chooser)
    }
}

package com.base.mesh.api.log

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * 日志工具: logcat output and, when enabled, an app log file written on one background thread.
 */
object LOGUtils {
    private const val TAG = "MeshLog"
    private const val MAX_FILE_SIZE = 5L * 1024 * 1024

    private var isPrintLog = true
    private var isSaveLog = false
    private var logFile: File? = null
    /**
     * A single thread keeps file writes in call order and off the caller's thread.
     */
    private val writeExecutor = Executors.newSingleThreadExecutor()
    /**
     * SimpleDateFormat is not thread-safe; it is only used on writeExecutor.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    /**
     * @param isPrintLog 是否输出到logcat
     * @param isSaveLog  是否写入日志文件 (files/log/app_log.txt, restarted past 5 MB)
     */
    fun init(context: Context, isPrintLog: Boolean, isSaveLog: Boolean) {
        this.isPrintLog = isPrintLog
        this.isSaveLog = isSaveLog
        val file = File(File(context.filesDir, "log"), "app_log.txt")
        logFile = file
        writeExecutor.execute {
            file.parentFile?.mkdirs()
            // Size is checked only here; a file over 5 MB is deleted, so later appends start a new
            // one.
            if (file.length() > MAX_FILE_SIZE) file.delete()
        }
    }

    fun v(msg: String) = log(Log.VERBOSE, "V", msg)
    @JvmStatic fun d(msg: String) = log(Log.DEBUG, "D", msg)
    fun i(msg: String) = log(Log.INFO, "I", msg)
    fun w(msg: String) = log(Log.WARN, "W", msg)
    fun e(msg: String) = log(Log.ERROR, "E", msg)

    /**
     * Hands the log file to the callback on the main thread once every pending line is written;
     * null when no log file is kept.
     */
    fun shareAppLogFile(callback: (File?) -> Unit) {
        // Queued on writeExecutor, so it runs after every line that was queued before it.
        writeExecutor.execute {
            val file = logFile?.takeIf { isSaveLog && it.exists() }
            Handler(Looper.getMainLooper()).post { callback(file) }
        }
    }

    private fun log(priority: Int, level: String, msg: String) {
        if (isPrintLog) Log.println(priority, TAG, msg)
        val file = logFile
        if (!isSaveLog || file == null) return
        // Time is taken at the call, not when the queued write runs.
        val time = Date()
        writeExecutor.execute {
            try {
                // Opens in append mode for each line; the first write creates the file.
                FileWriter(file, true).use { it.write("${timeFormat.format(time)} $level/$TAG: $msg\n") }
            } catch (e: IOException) {
                Log.e(TAG, "write log file failed", e)
            }
        }
    }
}

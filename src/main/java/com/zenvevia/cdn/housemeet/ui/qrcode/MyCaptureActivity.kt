package com.zenvevia.cdn.housemeet.ui.qrcode

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.SurfaceHolder
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.yzq.zxinglibrary.bean.ZxingConfig
import com.yzq.zxinglibrary.camera.ScanCamera
import com.yzq.zxinglibrary.common.Constant
import com.yzq.zxinglibrary.decode.DecodeImgCallback
import com.yzq.zxinglibrary.decode.DecodeImgThread
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ActivityMyCaptureBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.utils.VibratorUtils

/**
 * 扫描二维码. Takes a ZxingConfig under "zxingConfig" and returns RESULT_OK with the decoded text
 * under "codedContent". Codes are read from the camera's preview frames on previewView (only the
 * viewfinder's frame unless isFullScreenScan), or from a picture picked in the album.
 */
class MyCaptureActivity : BaseActivity<ActivityMyCaptureBinding>(), SurfaceHolder.Callback {
    private var config = ZxingConfig()
    private var flashOn = false
    private val camera = ScanCamera()
    private var hasSurface = false

    private val albumLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == RESULT_OK && uri != null) decodeAlbumImage(uri)
        }

    override fun initBind(): ActivityMyCaptureBinding = ActivityMyCaptureBinding.inflate(layoutInflater)

    override fun initView() {
        initBarAct()
        getSerializable(Constant.INTENT_ZXING_CONFIG, ZxingConfig::class.java)?.let { config = it }
        binding.viewfinderView.setZxingConfig(config)
        val hasFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        binding.flashLightLayout.visibility =
            if (config.isShowFlashLight && hasFlash) View.VISIBLE else View.GONE
        binding.albumLayout.visibility = if (config.isShowAlbum) View.VISIBLE else View.GONE
        binding.bottomLayout.visibility =
            if (config.isShowAlbum || binding.flashLightLayout.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(binding.albumLayout, binding.flashLightLayout)
    }

    override fun onClickListener(id: Int) {
        when (id) {
            R.id.albumLayout -> albumLauncher.launch(
                Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            )
            R.id.flashLightLayout -> switchFlashLight(!flashOn)
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasSurface) startCamera(binding.previewView.holder) else binding.previewView.holder.addCallback(this)
    }

    override fun onPause() {
        super.onPause()
        camera.closeDriver()
        if (flashOn) switchFlashLight(false)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (!hasSurface) {
            hasSurface = true
            startCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    private fun startCamera(holder: SurfaceHolder) {
        camera.openDriver(holder)
        camera.startPreview()
        camera.requestPreviewFrame(::decodeFrame)
    }

    /** A frame that holds no code is dropped and the next one is asked for. */
    private fun decodeFrame(data: ByteArray, width: Int, height: Int) {
        val frame = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        val side = minOf(width, height) * 3 / 5
        val source = if (config.isFullScreenScan || side == 0) frame else frame.crop((width - side) / 2, (height - side) / 2, side, side)
        DecodeImgThread(source, config.isDecodeBarCode, object : DecodeImgCallback {
            override fun onImageDecodeSuccess(result: Result) {
                runOnUiThread { handleDecode(result.text) }
            }

            override fun onImageDecodeFailed() {
                runOnUiThread { camera.requestPreviewFrame(::decodeFrame) }
            }
        }).start()
    }

    private fun switchFlashLight(on: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val manager = getSystemService(CameraManager::class.java) ?: return
        try {
            val cameraId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return
            manager.setTorchMode(cameraId, on)
        } catch (e: CameraAccessException) {
            return
        }
        flashOn = on
        binding.flashLightIv.setImageResource(if (on) R.drawable.ic_flashlight_open else R.drawable.ic_flashlight_close)
        binding.flashLightTv.setText(if (on) R.string.text_close else R.string.text_open)
    }

    /**
     * The picture is read scaled down to at most MAX_SIDE pixels a side, then decoded off the main
     * thread.
     */
    private fun decodeAlbumImage(uri: Uri) {
        val bitmap: Bitmap? = try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            null
        }
        DecodeImgThread(bitmap, config.isDecodeBarCode, object : DecodeImgCallback {
            override fun onImageDecodeSuccess(result: Result) {
                runOnUiThread { handleDecode(result.text) }
            }

            override fun onImageDecodeFailed() {
                runOnUiThread { snackBarInfo(R.string.text_scan_qr_msg) }
            }
        }).start()
    }

    private fun handleDecode(text: String) {
        if (isFinishing) return
        if (config.isShake) VibratorUtils.getInstance().vibrator(200)
        setResult(RESULT_OK, Intent().putExtra(Constant.CODED_CONTENT, text))
        finish()
    }

    companion object {
        private const val MAX_SIDE = 1024
    }
}

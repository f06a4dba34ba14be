/*
 * Shows a web page whose URL and title arrive as intent extras, with JavaScript and DOM storage
 * enabled and caching off. The WebView stays invisible (alpha 0) until a page finishes, then fades
 * in through a delayed post on a main-looper handler. That handler's callbacks are cleared in
 * onDestroy. A progress bar follows loading through the chrome client.
 */
package com.zenvevia.cdn.housemeet.ui.other

import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.databinding.ActivityWebViewBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity

/**
 * @Description: WebView
 */
class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {
    /**
     * Shared by the delayed reveal in onPageFinished and by onDestroy, which removes anything
     * still pending.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var textTitle: String = ""
    private var url: String = ""

    override fun initBind(): ActivityWebViewBinding = ActivityWebViewBinding.inflate(layoutInflater)

    override fun initView() {
        initBarAct()
        // A missing extra becomes an empty string, never null.
        textTitle = intent.getStringExtra(KEY_TITLE) ?: ""
        url = intent.getStringExtra(KEY_URL) ?: ""
        binding.titleBar.setTitleText(textTitle)
        initWebView()
    }

    private fun initWebView() {
        // Set before the empty-URL check, so with no URL the view stays fully transparent.
        binding.webView.alpha = 0f
        if (TextUtils.isEmpty(url)) {
            LOGUtils.e("Error! url isEmpty。")
            return
        }
        binding.webView.loadUrl(url)

        val webSettings: WebSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.supportMultipleWindows()
        //设置默认为utf-8
        webSettings.defaultTextEncodingName = "utf-8"
        //LOAD_NO_CACHE  不使用缓存, 只从网络获取数据.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        //使用 localStorage，默认为 false
        webSettings.domStorageEnabled = true
        //如果这个选项开启，那么焦点首先会给予到 WebView 里的用户控件，无论它在 DOM 树什么地方
        webSettings.setNeedInitialFocus(true)
        //设置自适应屏幕，两者合用
        //将图片调整到适合WebView的大小
        webSettings.useWideViewPort = true
        //缩放至屏幕的大小
        webSettings.loadWithOverviewMode = true
        //是否使用缩放功能
        webSettings.setSupportZoom(true)
        //隐藏缩放按钮
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        // NORMAL leaves text layout unchanged instead of reflowing columns to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)

        //设置字体缩放.
        webSettings.textZoom = 200

        // Consuming long presses and marking the view non-long-clickable together stop the
        // long-press menu and text selection.
        binding.webView.setOnLongClickListener {
            return@setOnLongClickListener true
        }
        binding.webView.isLongClickable = false
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // The default returns false, so every link loads inside this same WebView.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // onPageFinished can fire more than once, for example after a redirect, and each
                // call queues another 300 ms reveal; repeats only set alpha to 1 again.
                handler.postDelayed({
                    binding.webView.alpha = 1f
                }, 300)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any SSL error cancels the load, so such a page never finishes and the view stays
                // invisible.
                handler.cancel()
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                runOnUiThread {
                    // Only exactly 100 hides the bar; for example, 45 shows it at 45.
                    if (newProgress == 100) {
                        binding.progressBar.visibility = View.GONE
                    } else {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    binding.progressBar.progress = newProgress
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, so no reveal touches the binding after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Used as extra keys by SettingActivity when it opens the agreement and privacy pages.
         */
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_URL = "KEY_URL"
    }
}

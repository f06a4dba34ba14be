/*
 * Base activity that inflates a view binding lazily, registers itself with App while alive and
 * routes clicks by view id. onCreate registers the activity and sets the binding root as content.
 * It then runs initView, then onViewLister, then attaches this activity as click listener to the
 * views from bindClickListener. onDestroy resets any immersion bar and unregisters the activity
 * from App, mirroring onCreate. The goActivity helpers start another activity, optionally with
 * extras, and can finish this one.
 */
package com.zenvevia.cdn.housemeet.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.gyf.immersionbar.ImmersionBar
import com.zenvevia.cdn.housemeet.app.App

abstract class BaseFragmentActivity<B : ViewBinding> : FragmentActivity(), View.OnClickListener {
    private var imBar: ImmersionBar? = null
    protected val binding by lazy { initBind() }

    protected abstract fun initBind(): B
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getInstance().addAct(this)
        setContentView(binding.root)
        initView()
        onViewLister()
        bindClickListener().forEach {
            it.setOnClickListener(this)
        }
    }

    open fun bindClickListener(): MutableList<View> {
        return arrayListOf()
    }

    protected abstract fun onViewLister()
    protected abstract fun initView()
    open fun clickListener(viewId: Int) {}
    override fun onClick(v: View?) {
        if (v != null) {
            clickListener(v.id)
        }
    }

    /**
     * 初始化沉浸式
     * Init immersive bar.
     */
    protected fun initBar(
        statusBarColor: Int, navigationBarColor: Int, isDarkFont: Boolean
    ) {
        // Passed as the second argument of statusBarDarkFont: 0.8 when dark font is requested, 0.2
        // otherwise.
        val f: Float = if (isDarkFont) 0.8f else 0.2f
        imBar = ImmersionBar.with(this)
        imBar?.statusBarColor(statusBarColor)
            ?.statusBarDarkFont(isDarkFont, f)
            ?.navigationBarColor(navigationBarColor)
            ?.navigationBarDarkIcon(true, 0.8f)
            ?.fitsSystemWindows(true)?.init()
    }

    protected fun goActivity(cls: Class<*>, isFinish: Boolean) {
        startActivity(Intent(this, cls))
        if (isFinish) finish()
    }

    protected fun goActivity(
        cls: Class<*>, acExtras: Array<AcExtra<String, Any>>, isFinish: Boolean
    ) {
        val intent = Intent(this, cls)
        acExtras.forEach {
            it.putValue(intent)
        }
        startActivity(intent)
        if (isFinish) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // imBar is only non-null after initBar has run. Otherwise the safe call skips the reset.
        imBar?.reset()
        App.getInstance().removeAct(this)
    }
}

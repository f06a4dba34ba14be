/*
 * Generic base for the app's screens that handles view binding, click routing, status and
 * navigation bar styling, typed Intent extra reading and navigation. onCreate registers the
 * activity with App, sets the binding's root as content, and then calls initView, onViewListener
 * and bindClickListener in that order. Last, it subscribes to mesh login events. onDestroy undoes
 * the registration and the subscription. Subclasses supply initBind and initView and handle clicks
 * through onClickListener, which receives the view id.
 */
package com.zenvevia.cdn.housemeet.ui.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.base.mesh.api.listener.MeshLoginListener
import com.base.mesh.api.main.MeshLogin
import com.gyf.immersionbar.ImmersionBar
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.app.App
import com.zenvevia.cdn.housemeet.utils.SnackBarUtils
import java.io.Serializable

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity(), View.OnClickListener,
    MeshLoginListener {
    private var imBar: ImmersionBar? = null
    /**
     * initBind runs once, on the first read, which onCreate performs before initView; later reads
     * reuse the same binding.
     */
    val binding by lazy {
        initBind()
    }
    /**
     * Runs after each finish() call and does nothing by default.
     */
    var onFinishCallback: () -> Unit = {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getInstance().addAct(this)
        setContentView(binding!!.root)
        initView()
        onViewListener()
        for (view in bindClickListener()) {
            view.setOnClickListener(this)
        }
        // Paired with removeLoginListener in onDestroy; while subscribed, each onMeshConnected
        // shows a snackbar on this screen's root.
        MeshLogin.getInstance().addLoginListener(this)
    }

    protected abstract fun initBind(): B
    protected abstract fun initView()
    open fun bindClickListener(): MutableList<View> {
        return mutableListOf()
    }

    open fun onViewListener() {

    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        onClickListener(v.id)
    }

    open fun onClickListener(id: Int) {

    }


    /**
     * Returns null when the key is absent or the read throws. On API 33 and later the typed getter
     * checks the class, while earlier versions use an unchecked cast, so a value of another type
     * fails only where the caller uses it.
     */
    protected fun <T : Serializable> getSerializable(
        intent: Intent,
        key: String,
        clazz: Class<T>
    ): T? {
        if (!intent.hasExtra(key)) {
            return null
        }
        var serializable: T? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                serializable = intent.getSerializableExtra(key, clazz)
            } else {
                serializable = intent.getSerializableExtra(key) as T
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return serializable
    }

    /**
     * Same as the overload above, but reads the activity's own intent.
     */
    protected fun <T : Serializable> getSerializable(
        key: String,
        clazz: Class<T>
    ): T? {
        if (!intent.hasExtra(key)) {
            return null
        }
        var serializable: T? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                serializable = intent.getSerializableExtra(key, clazz)
            } else {
                serializable = intent.getSerializableExtra(key) as T
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return serializable
    }

    /**
     * Null when the key is absent or the read throws; before API 33, clazz is not used.
     */
    protected fun <T : Parcelable> getParcelableExtra(
        key: String,
        clazz: Class<T>
    ): T? {
        if (!intent.hasExtra(key)) {
            return null
        }
        var parcel: T? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel = intent.getParcelableExtra(key, clazz)
            } else {
                parcel = intent.getParcelableExtra(key)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return parcel
    }

    /**
     * Never returns null: an absent key, a null list or an exception each gives a new empty list.
     */
    protected fun <T : Parcelable> getParcelableArrayList(
        key: String,
        clazz: Class<T>
    ): MutableList<T> {
        if (!intent.hasExtra(key)) {
            return mutableListOf()
        }
        var parcels: MutableList<T>? = mutableListOf()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcels = intent.getParcelableArrayListExtra(key, clazz)
                if (parcels == null) {
                    parcels = mutableListOf()
                }
            } else {
                parcels = intent.getParcelableArrayListExtra(key)
                if (parcels == null) {
                    parcels = mutableListOf()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            parcels = mutableListOf()
        }
        return parcels ?: mutableListOf()
    }

    protected fun initBarTransparent() {
        initBar(
            true,
            R.color.transparent,
            true,
            R.color.transparent
        )
    }

    protected fun initBarAct() {
        initBar(
            true,
            R.color.act_color,
            true,
            R.color.act_color
        )
    }

    protected fun initBar(
        isDarkFont: Boolean,
        statusBarColor: Int,
        isDarkIcon: Boolean,
        navigationBarColor: Int
    ) {
        // The value passed with each dark flag is 0.8 when that flag is true and 0.2 otherwise;
        // initBarAct and initBarTransparent both pass true, so both bars get 0.8.
        var barFont = 0.2f
        if (isDarkFont) {
            barFont = 0.80f
        }
        var navigationIcon = 0.2f
        if (isDarkIcon) {
            navigationIcon = 0.80f
        }
        // Kept in imBar so onDestroy can reset the styling.
        imBar = ImmersionBar.with(this)
        imBar?.let {
            it.statusBarDarkFont(isDarkFont, barFont)
                ?.statusBarColor(statusBarColor)
                ?.navigationBarDarkIcon(isDarkIcon, navigationIcon)
                ?.navigationBarColor(navigationBarColor)
                ?.fitsSystemWindows(true)
                ?.init()
        }
    }

    fun goActivity(cls: Class<*>, isFinish: Boolean) {
        val intent = Intent(this, cls)
        startActivity(intent)
        if (isFinish) {
            finish()
        }
    }

    /**
     * Unlike the two-argument overload, this adds FLAG_ACTIVITY_SINGLE_TOP, so if cls is already
     * on top of the task, that instance receives the intent instead of a new one being created.
     * Extras whose values match no type in AcExtra are dropped without notice.
     */
    fun goActivity(
        cls: Class<*>,
        isFinish: Boolean,
        vararg acExtras: AcExtra<String, out Any>
    ) {
        val intent = Intent(this@BaseActivity, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        for (acExtra in acExtras) {
            acExtra.putValue(intent)
        }
        startActivity(intent)
        if (isFinish) {
            finish()
        }
    }

    fun snackBarInfo(msg: Int) {
        SnackBarUtils.getInstance().snackInfo(binding!!.root, msg)
    }

    fun snackBarInfo(msg: String) {
        SnackBarUtils.getInstance().snackInfo(binding.root, msg)
    }

    override fun onMeshDisconnect() {
        super.onMeshDisconnect()
    }

    /**
     * Every subclass shows the connected snackbar unless it overrides this.
     */
    override fun onMeshConnected() {
        super.onMeshConnected()
        snackBarInfo(R.string.text_device_connected)
    }

    /**
     * onFinishCallback runs on each finish(), including those made by goActivity when isFinish is
     * true.
     */
    override fun finish() {
        super.finish()
        onFinishCallback()
    }

    /**
     * Reverses onCreate: resets the bar styling if initBar ran, unregisters from App and stops
     * mesh login callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        imBar?.reset()
        App.getInstance().removeAct(this)
        MeshLogin.getInstance().removeLoginListener(this)
    }
}

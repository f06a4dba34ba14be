/*
 * Application subclass that on create sets up logging, key-value storage, BLE, ads and the
 * Retrofit context, applies the mesh settings, and publishes itself through getInstance(). It
 * keeps a stack of activities, filled by addAct and emptied by removeAct, so finishAllActivity,
 * finishActivity and reStartApp can close them in bulk. Mesh data-save events refresh the current
 * family's timestamp. addHeader lazily builds one header manager, registered once with
 * RetrofitUtils, that holds the token.
 */
package com.zenvevia.cdn.housemeet.app

import android.app.Activity
import android.content.Intent
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshConfigure
import com.ixlefen.sdk.MeshApp
import com.zenvevia.cdn.housemeet.advertise.MyAdvertise
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.http.HeaderManager
import com.zenvevia.cdn.housemeet.http.utils.RetrofitUtils
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.ui.StartActivity
import com.zenvevia.cdn.housemeet.utils.BleUtils
import com.telink.ble.mesh.foundation.event.MeshEvent
import java.util.Stack
import kotlin.system.exitProcess

class App : MeshApp() {
    private var headerManager:HeaderManager? = null
    private val activityStack = Stack<Activity>()
    override fun onCreate() {
        super.onCreate()
        // Set before the initializers below, so code they run can already reach App.getInstance();
        // calling it before onCreate throws because mThis is lateinit.
        mThis = this
        LOGUtils.init(this,true,true)
        MMkvUtils.getInstance().init(this)
        BleUtils.getInstance().init(this)
        MyAdvertise.getInstance().init(this)
        RetrofitUtils.instance.initContext(this)

        setMeshConfigure()
    }

    override fun onMeshEvent(meshEvent: MeshEvent) {
        // Only this event type is handled; every other mesh event is ignored.
        if(meshEvent.type == "com.lk.ble.mesh.EVENT_TYPE_MESH_DATA_SAVE_SUCCESS"){
            FamilyDataUtils.updateCurFamilyDataTimestamp()//更新查询时间戳
        }
    }

    private fun setMeshConfigure() {
        val builder = MeshConfigure()

        //设置绑机超时
        builder.provisionMaxConnectOutTime = 45
        builder.appKeyString = "YOUR_MESH_APP_KEY"
        // configureSet applies whatever was set on the builder, so it must come after the setters.
        builder.configureSet()
    }

    fun addAct(act: Activity){
        // The contains check keeps each activity on the stack at most once.
        if(!activityStack.contains(act)) {
            activityStack.add(act)
        }
    }

    fun removeAct(act: Activity) {
        if(activityStack.contains(act)) {
            activityStack.remove(act)
        }
    }

    fun finishAllActivity() {
        // Pops from the top, so the newest activity finishes first; already finishing or destroyed
        // ones are just dropped, and the stack always ends empty.
        while (!activityStack.empty()) {
            val activity = activityStack.pop()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity.finish()
            }
        }
    }

    /**
     * Finishes activities whose simple class name matches any given class; only matched
     * activities leave the stack.
     */
    fun finishActivity(vararg clsList: Class<*>) {
        if(clsList.isEmpty())return
        try {
            // Iterates a copy so removing from activityStack inside the loop does not break the
            // iteration.
            for (activity in activityStack.toList()){
                val localClassName = activity.localClassName
                // Only simple class names are compared: localClassName "ui.StartActivity" and
                // cls.name "com.x.ui.StartActivity" both reduce to "StartActivity" and match; a
                // name without a dot gives -1 + 1 = 0 and is used whole.
                val index = localClassName.lastIndexOf(".") + 1
                var isEquals = false
                for (cls in clsList){
                    val name = cls.name
                    val endIndex = name.lastIndexOf(".") + 1
                    if(localClassName.substring(index) == name.substring(endIndex)) {
                        isEquals = true
                        break
                    }
                }
                if (isEquals) activityStack.remove(activity)
                if (isEquals && activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }
        }catch (e:Exception){
            // Activities handled before the exception stay removed and finished; the rest stay on
            // the stack.
            e.printStackTrace()
        }
    }


    fun reStartApp() {
        finishAllActivity()
        val intent = Intent(this,StartActivity::class.java)
        // NEW_TASK is required when starting from the Application context, and CLEAR_TASK drops
        // the old task before StartActivity is shown.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // The process is killed right after startActivity, so the new StartActivity runs in a
        // fresh process.
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }

    fun addHeader(token:String){
        // Created only on the first call, with key "Authorization", and handed to RetrofitUtils
        // once; later calls only pass the new token.
        if(headerManager == null){
            headerManager = HeaderManager()
            headerManager?.setTokenKey("Authorization")
            RetrofitUtils.instance.setHeaderParams(headerManager as HeaderManager)
        }
        headerManager?.addHeader(token)
    }

     fun removeHeader(){
        // Does nothing until addHeader has created the manager.
        headerManager?.removeHeader()
    }

    companion object {
        private lateinit var mThis: App
        fun getInstance(): App {
            return mThis
        }
    }
}

/*
 * Wraps the process-wide default EventBus so activities and fragments can subscribe and
 * unsubscribe as often as they like, and any object can be posted to its subscribers.
 */
package com.ixlefen.sdk.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

object BusUtils {

    private val eventBus = EventBus.getDefault()

    fun register(activity: Activity) {
        // Checking first makes a repeat call do nothing, because EventBus rejects registering the
        // same subscriber twice.
        if (eventBus.isRegistered(activity)) return
        eventBus.register(activity)
    }

    fun register(fragment: Fragment) {
        if (eventBus.isRegistered(fragment)) return
        eventBus.register(fragment)
    }

    fun unRegister(activity: Activity) {
        // The check also makes a second unregister do nothing.
        if (!eventBus.isRegistered(activity)) return
        eventBus.unregister(activity)
    }

    fun unRegister(fragment: Fragment) {
        if (!eventBus.isRegistered(fragment)) return
        eventBus.unregister(fragment)
    }

    /**
     * 发送
     *
     * @param event 传递的事件
     */
    fun post(event: Any) {
        eventBus.post(event)
    }
}

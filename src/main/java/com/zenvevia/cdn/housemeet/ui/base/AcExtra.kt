/*
 * Key-value pair that writes itself into an Intent as an extra, used by BaseActivity.goActivity.
 */
package com.zenvevia.cdn.housemeet.ui.base

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

class AcExtra<K, V>(
    var key: K,
    var value: V
) {
    fun putValue(intent: Intent) {
        // Only String keys are written, and a value that matches none of the listed types leaves
        // the intent unchanged. The checks run in order, so a value is stored under the first type
        // it matches; for example, an ArrayList holding a non-Parcelable item skips the
        // parcelable-list branch and reaches the Serializable check.
        if (key is String) {
            val mapKeyName: String = key as String
            val v = value
            if (v is Int) {
                intent.putExtra(mapKeyName, v)
                return
            }
            if (v is Long) {
                intent.putExtra(mapKeyName, v)
                return
            }
            if (v is Float) {
                intent.putExtra(mapKeyName, v)
                return
            }
            if (v is Double) {
                intent.putExtra(mapKeyName, v)
                return
            }
            if (v is String) {
                intent.putExtra(mapKeyName, v as String?)
                return
            }
            if (v is Boolean) {
                intent.putExtra(mapKeyName, v)
                return
            }
            if (v is IntArray) {
                intent.putExtra(mapKeyName, v)
                return
            }
            // An empty ArrayList passes all() and is stored as a parcelable list.
            if (v is ArrayList<*> && v.all { it is Parcelable }) {
                intent.putParcelableArrayListExtra(mapKeyName, v as ArrayList<Parcelable>)
                return
            }
            if (v is Serializable) {
                intent.putExtra(mapKeyName, v as Serializable?)
                return
            }
        }
    }
}

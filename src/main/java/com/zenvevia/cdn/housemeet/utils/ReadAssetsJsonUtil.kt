/*
 * Loads a text file from the app's assets and parses it as a JSON array.
 */
package com.zenvevia.cdn.housemeet.utils

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ReadAssetsJsonUtil {

    fun getJSONArray(context: Context, fileName: String): JSONArray? {
        // Text that cannot be parsed as an array makes this return null instead of throwing.
        var json = getJsonStr(context, fileName)
        try {
            return JSONArray(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    fun getJsonStr(context: Context, fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(InputStreamReader(
                assetManager.open(fileName)))
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}

/*
 * Shows one scene card per VoiceData, and the first entry is drawn in a different container from
 * the rest. Each bind picks which nested scene layout to use, fills its label from the item's
 * string resource and its background from its image resource, and hides the more icon. Tapping the
 * card button hands the bound VoiceData to itemClickListener. That listener does nothing until the
 * owner replaces it.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.databinding.LayoutCreateSceneItemBinding
import com.zenvevia.cdn.housemeet.databinding.LayoutSceneItemBinding
import com.zenvevia.cdn.housemeet.datautils.model.VoiceData
import com.zenvevia.cdn.housemeet.utils.GlideUtils

class CreateSceneAdapter(private val context: Context, list: MutableList<VoiceData>) : BaseAdapter<LayoutCreateSceneItemBinding, VoiceData>(list) {
    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): LayoutCreateSceneItemBinding {
        return LayoutCreateSceneItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LayoutCreateSceneItemBinding>, position: Int) {
        val layoutScene: LayoutSceneItemBinding
        // Position 0 uses lrScene inside lrSceneCu and hides layoutScene, and every other position
        // does the reverse. Both branches set both visibilities because views are recycled.
        if (position == 0) {
            holder.binding.layoutScene.root.visibility = View.GONE
            holder.binding.lrSceneCu.visibility = View.VISIBLE
            layoutScene = holder.binding.lrScene
        } else {
            holder.binding.layoutScene.root.visibility = View.VISIBLE
            holder.binding.lrSceneCu.visibility = View.GONE
            layoutScene = holder.binding.layoutScene
        }
        layoutScene.ivMore.visibility = View.GONE
        layoutScene.tvInfo.text = context.getString(dataList[position].nameId)
        // The corner radius is the dp_10 dimension converted to pixels.
        GlideUtils.getInstance().showImageRadius(layoutScene.ivSceneBg, dataList[position].imageId, context.resources.getDimensionPixelSize(R.dimen.dp_10))
        layoutScene.btScene.setOnClickListener {
            itemClickListener.invoke(dataList[position])
        }
    }

    var itemClickListener: (VoiceData) -> Unit = {}

}

/*
 * Lays out the keys of a switch as grid cells, drawing divider lines from spanCount and marking
 * the checked key with a dot. Each cell shows text for its first binding, chosen by that binding's
 * type. A tap or a long press first goes through checkChange, which moves the check to that key
 * and redraws the old and new cells. Only then does the matching listener get the key id.
 * checkKeyType afterwards looks up the checked key's type in the list.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.sdk.model.MeshKeyModel
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.databinding.LayoutSwitchKeyItemBinding
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils

class SwitchKeyAdapter(private val context: Context, private var spanCount: Int, list: MutableList<MeshKeyModel>) : BaseAdapter<LayoutSwitchKeyItemBinding, MeshKeyModel>(list) {
    /**
     * Key id of the checked cell; it starts at 0, which checkChange turns into index -1, so the
     * first change refreshes no old cell.
     */
    var checkKeyId = 0
        private set
    
    override fun initItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): LayoutSwitchKeyItemBinding {
        return LayoutSwitchKeyItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LayoutSwitchKeyItemBinding>, position: Int) {
        //按键超过3个时使用较低的高度，否则使用较高的高度
        val itemHeight = if (dataList.size > 3) {
            context.resources.getDimensionPixelSize(R.dimen.dp_120)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.dp_240)
        }
        holder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        val data = dataList[position]
        if (checkKeyId == data.keyId) {
            holder.binding.viewPot.visibility = View.VISIBLE
        } else {
            holder.binding.viewPot.visibility = View.GONE
        }
        //设置分割线
        if ((position + 1) % spanCount == 0) {
            holder.binding.viewLineR.visibility = View.GONE
        } else {
            holder.binding.viewLineR.visibility = View.VISIBLE
        }
        //除第一横行外隐藏底部分割线
        if (position >= spanCount) {
            holder.binding.viewLineB.visibility = View.GONE
        } else {
            holder.binding.viewLineB.visibility = View.VISIBLE
        }
        if (data.bindList.isNotEmpty()) {
            val bindModel = data.bindList[0]
            // Only the first binding is shown. Types 0 and 1 show group text, 4 shows scene text,
            // and any other type clears the text. Type 1 leaves tvBindInfo one line fewer because
            // tvBindInfoTemp is shown as well.
            when (bindModel.bindType) {
                0 -> {
                    //展示组地址
                    holder.binding.tvBindInfo.maxLines = 4
                    holder.binding.tvBindInfo.ellipsize = TextUtils.TruncateAt.END
                    holder.binding.tvBindInfoTemp.visibility = View.GONE
                    holder.binding.tvBindInfo.text = MyDataUtils.getSwitchGroupBindInfoText(0, bindModel.address)
                }
                
                1 -> {
                    //展示组地址
                    holder.binding.tvBindInfo.maxLines = 3
                    holder.binding.tvBindInfo.ellipsize = TextUtils.TruncateAt.END
                    holder.binding.tvBindInfoTemp.visibility = View.VISIBLE
                    holder.binding.tvBindInfo.text = MyDataUtils.getSwitchGroupBindInfoText(0, bindModel.address)
                }
                
                4 -> {
                    //展示场景地址
                    holder.binding.tvBindInfo.maxLines = 4
                    holder.binding.tvBindInfo.ellipsize = TextUtils.TruncateAt.END
                    holder.binding.tvBindInfoTemp.visibility = View.GONE
                    holder.binding.tvBindInfo.text = MyDataUtils.getSwitchSceneBindInfoText(2, bindModel.address)
                }
                else -> {
                    holder.binding.tvBindInfo.maxLines = 4
                    holder.binding.tvBindInfoTemp.visibility = View.GONE
                    holder.binding.tvBindInfo.ellipsize = TextUtils.TruncateAt.END
                    holder.binding.tvBindInfo.text = ""
                }
            }
        } else {
            // Views are reused across rows, so every branch sets all of these properties to avoid
            // keeping values from an earlier item.
            holder.binding.tvBindInfo.maxLines = 4
            holder.binding.tvBindInfo.ellipsize = TextUtils.TruncateAt.END
            holder.binding.tvBindInfoTemp.visibility = View.GONE
            holder.binding.tvBindInfo.text = ""
        }
        holder.binding.root.setOnClickListener {
            checkChange(data)
            onItemClickListener(data.keyId)
        }
        holder.binding.root.setOnLongClickListener {
            checkChange(data)
            onItemLongClickListener(data.keyId)
            // Returning true consumes the long press, so the plain click listener does not also
            // run.
            true
        }
    }
    
    /**
     * Maps a key id to its row as keyId - 1, so it relies on key n sitting at position n-1. An id
     * outside the list only skips that refresh; it does not fail.
     */
    private fun checkChange(model: MeshKeyModel) {
        val lastIndex = checkKeyId - 1
        checkKeyId = model.keyId
        val newIndex = checkKeyId - 1
        if (lastIndex in dataList.indices) {
            //刷新上一个item
            notifyItemChanged(lastIndex)
        }
        if (newIndex in dataList.indices) {
            //刷新新的item
            notifyItemChanged(newIndex)
        }
    }
    
    var onItemClickListener = fun (keyId: Int) { }
    var onItemLongClickListener = fun (keyId: Int) { }
    
    /**
     * Linear search for the checked key; it returns -1 when no key has checkKeyId.
     */
    val checkKeyType: Int get() {
        for (model in dataList) {
            if (model.keyId == checkKeyId) {
                return model.keyType
            }
        }
        return -1
    }
}

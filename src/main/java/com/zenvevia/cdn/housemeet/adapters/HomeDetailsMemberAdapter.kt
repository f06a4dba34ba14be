/*
 * Lists members as rows showing an avatar, a nickname and a role label, starting from an empty
 * list. Each bind loads the member's icon as a round image, with user_def_image passed as the
 * default. A tap on the row passes that member's UserInfoRes to itemListener, which does nothing
 * until the owner replaces it.
 */
package com.zenvevia.cdn.housemeet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.base.BaseAdapter
import com.zenvevia.cdn.housemeet.adapters.base.BaseViewHolder
import com.zenvevia.cdn.housemeet.databinding.LayoutMemberListItemBinding
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.utils.GlideUtils

class HomeDetailsMemberAdapter(private val context: Context) :
    BaseAdapter<LayoutMemberListItemBinding, UserInfoRes>(ArrayList()) {

    override fun initItemBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ): LayoutMemberListItemBinding {
        return LayoutMemberListItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<LayoutMemberListItemBinding>, position: Int
    ) {
        val data: UserInfoRes = dataList[position]
        GlideUtils.getInstance().showImageRound(
            holder.binding.ivUserImg, data.icon, R.mipmap.user_def_image
        )
        holder.binding.tvName.text = data.nick_name
        // Only type 0 is labeled as the family owner. Any other value, including unexpected ones,
        // is shown as an ordinary member.
        holder.binding.tvInfo.text = if (data.type == 0) {
            context.resources.getString(R.string.text_family_owner)
        } else {
            context.resources.getString(R.string.text_ordinary_members)
        }
        holder.binding.root.setOnClickListener {
            itemListener.invoke(data)
        }
    }


    var itemListener: (UserInfoRes) -> Unit = {}

}

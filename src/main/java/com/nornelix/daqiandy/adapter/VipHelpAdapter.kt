package com.nornelix.daqiandy.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.HelpBean
import listener.HelpItemListener

/** The purchase page's help questions: a tap on the head opens or closes the answer; a tap on the answer goes to the listener. */
class VipHelpAdapter(data: MutableList<HelpBean>) :
    BaseQuickAdapter<HelpBean, BaseViewHolder>(R.layout.item_vip_help, data) {

    private var helpItemListener: HelpItemListener? = null

    init {
        addChildClickViewIds(R.id.ll_help_head)
    }

    fun setHelpItemListener(listener: HelpItemListener) {
        helpItemListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: HelpBean) {
        holder.setText(R.id.tv_help_title, item.title)
            .setText(R.id.tv_help_content, item.content)
            .setGone(R.id.tv_help_content, !item.isExpanded)
        holder.getView<View>(R.id.tv_help_content).setOnClickListener { helpItemListener?.onHelpItemClick() }
    }
}

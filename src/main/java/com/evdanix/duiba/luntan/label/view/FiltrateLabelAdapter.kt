package com.evdanix.duiba.luntan.label.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch

/** A row of topic labels, each shown as "#label". */
class FiltrateLabelAdapter(data: List<LabelLunTanHomeSearch>?) :
    BaseQuickAdapter<LabelLunTanHomeSearch, BaseViewHolder>(R.layout.lt_item_forum_label, data) {

    override fun convert(helper: BaseViewHolder, item: LabelLunTanHomeSearch) {
        helper.setText(R.id.lt_tv_forum_label, "#" + (item.showLabel ?: ""))
    }
}

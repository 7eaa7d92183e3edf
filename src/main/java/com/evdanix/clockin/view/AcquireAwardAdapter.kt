/*
 * Shows acquired award entries in a two-layout list, where the layout comes from each entry's item
 * type: 1 uses the not-invalid layout and 2 uses the invalid one. Every row gets the gift image,
 * which opens a photo screen when tapped, and the gift name. Only type 1 rows also fill in the
 * validity range and the used or go-use label.
 */
package com.evdanix.clockin.view

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.AcquiredAward
import com.evdanix.clockin.utils.ClockInPhotoActivity
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.text.SimpleDateFormat

class AcquireAwardAdapter(data: MutableList<AcquiredAward>) : BaseMultiItemQuickAdapter<AcquiredAward, BaseViewHolder>(data) {

    companion object {}

    init {
        addItemType(1, R.layout.clock_item_acquired_award_no_invalid)
        addItemType(2, R.layout.clock_item_acquired_award_aleady_invalid)
    }

    /**
     * The multi-type base adapter has already inflated the layout for the item type before it
     * calls this method.
     */
    override fun convert(helper: BaseViewHolder, item: AcquiredAward) {
        bindItem(helper,item)
    }

    private fun bindItem(helper: BaseViewHolder, item: AcquiredAward) {
        //领取奖品数据
        val url = UrlUtils.getFullUrl(item.giftImg)
        val imgSdv = helper.getView<SimpleDraweeView>(com.evdanix.clockin.R.id.award_pic_sdv)
        imgSdv.setImageURI(url)
        imgSdv.setOnClickListener {
            ClockInPhotoActivity.start(mContext, imgSdv,url)
        }
        val nameTv = helper.getView<TextView>(com.evdanix.clockin.R.id.award_name_tv)
        nameTv.text = item.giftName
        //领取奖品数据 未过期列表
        if (helper.itemViewType == 1) {
            val sdf = SimpleDateFormat("yyyy.MM.dd")
            var start = sdf.format(item.createTime)
            // Dropping the first two characters shortens the four-digit year, so yyyy.MM.dd
            // becomes yy.MM.dd.
            var star2 = start.substring(2)
            var end = sdf.format(item.expireTime)
            var end2 = end.substring(2)
            var status = item.status
            // Only gift types 0 and 1 show a validity range.
            if (item.giftType == 1 || item.giftType == 0) {
                var time = "${star2} - ${end2}"
                helper.getView<TextView>(com.evdanix.clockin.R.id.award_validity_tv).text = "${mContext.getString(com.evdanix.clockin.R.string.clock_validity)}${time}"
            } else {
                // The text is cleared because a recycled row may still hold the range from an
                // earlier item.
                helper.getView<TextView>(com.evdanix.clockin.R.id.award_validity_tv).text = ""
            }
            val infoTv = helper.getView<TextView>(com.evdanix.clockin.R.id.award_use_info_tv)
            val isUsed = status == 1 //1表示已经被使用了
            // An unused gift is marked selected and a used one is not.
            infoTv.isSelected = !isUsed
            infoTv.text = if (isUsed) mContext.getString(com.evdanix.clockin.R.string.clock_already_use) else mContext.getString(com.evdanix.clockin.R.string.clock_go_use)
        }
    }
}

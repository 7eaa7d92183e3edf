/*
 * Binds a chat item that shows the first Options entry's image and title, like H5Holder but with
 * its own placeholder drawable. Tapping the card passes that option's href and the entNumber given
 * to render to jumCallBack's jumMiniProgram.
 */
package com.example.duia_customerService.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.duia_customerService.CustomerService
import com.example.duia_customerService.R
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Options
import com.evdanix.library.utils.DensityUtil2 as DensityUtil
import com.example.duia_customerService.utils.RoundedCornersTransform
import com.jakewharton.rxbinding2.view.clicks

import java.util.concurrent.TimeUnit

class JoinHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val img: ImageView = itemView.findViewById(R.id.image_join)
    private val cl: ConstraintLayout = itemView.findViewById(R.id.root)
    private val tv: TextView = itemView.findViewById(R.id.tv)
    /**
     * Only the click handler uses entNumber; nothing in the layout shows it.
     */
    fun render(chatInfo: ChatInfo<Any>, entNumber: Int) {

        //圆角属性配置
        val transformation = RoundedCornersTransform(
            itemView.context,
            DensityUtil.dip2px(itemView.context, 6F)
        )
        //设置圆角显示
        transformation.setNeedCorner(true, true, true, true)
        // 配置所有属性
        val options = RequestOptions()
        //设置占位图
        options.placeholder(R.drawable.customerservice_zhanweitu_join)
        // The error image is the same drawable as the placeholder, so a failed load keeps showing
        // the placeholder.
        options.error(R.drawable.customerservice_zhanweitu_join)
        options.transform(transformation, CenterCrop())
        val dada = chatInfo.dada as List<Options>
        Glide.with(itemView.context).load(dada[0].option.img).apply(options).into(img)
        // Taps within 2100 ms of an accepted tap are dropped. If jumCallBack is not set, the tap
        // is ignored.
        cl.clicks().throttleFirst(2100, TimeUnit.MILLISECONDS).subscribe {
            CustomerService.jumCallBack?.jumMiniProgram(itemView.context, dada[0].option.href,entNumber)
        }
        tv.text = dada[0].option.title
    }
}

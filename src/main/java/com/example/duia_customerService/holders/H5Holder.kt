/*
 * Binds a chat item whose data is a list of Options, showing the first option's image and title in
 * a card. The image loads through Glide with rounded corners and a center crop. Tapping the card
 * passes the first option's href to jumCallBack's jumH5.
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

class H5Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val img: ImageView = itemView.findViewById(R.id.image_h5)
    private val title: TextView = itemView.findViewById(R.id.tv_h5)
    private val cl: ConstraintLayout = itemView.findViewById(R.id.root)

    fun render(chatInfo: ChatInfo<Any>) {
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
        options.placeholder(R.drawable.customerservice_zhanweitu_h5)
        options.error(R.drawable.customerservice_zhanweitu_h5)
        options.transform(transformation, CenterCrop())
        // render needs dada to be a non-empty List<Options>. Only index 0 is used, and an empty
        // list throws IndexOutOfBoundsException.
        val dada = chatInfo.dada as List<Options>
        Glide.with(itemView.context).load(dada[0].option.img).apply(options).into(img)
        title.text = dada[0].option.title
        // throttleFirst lets the first tap through and drops taps for the next 2100 ms. Taps at 0
        // and 1500 ms open once, and a tap at 2200 ms opens again. With jumCallBack null, a tap
        // does nothing.
        cl.clicks().throttleFirst(2100, TimeUnit.MILLISECONDS).subscribe {
            CustomerService.jumCallBack?.jumH5(itemView.context, dada[0].option.href)
        }
    }
}

/*
 * Binds a chat item built from a list of Options. The first entry fills a header card with image
 * and title, and every later entry goes to a three-column grid of text-and-icon cells. The nested
 * RecyclerView and its TextIconHolderAdapter are created once per holder and reused across
 * renders. Each render reloads the header image through Glide and binds the header tap to
 * jumCallBack's jumH5.
 */
package com.example.duia_customerService.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.duia_customerService.CustomerService
import com.example.duia_customerService.R
import com.example.duia_customerService.adapter.TextIconHolderAdapter
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Options
import com.evdanix.library.utils.DensityUtil2 as DensityUtil
import com.example.duia_customerService.utils.RoundedCornersTransform
import com.jakewharton.rxbinding2.view.clicks

import java.util.concurrent.TimeUnit

class ManyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview)
    private val textIconHolderAdapter = TextIconHolderAdapter(itemView.context)
    private val cl: ConstraintLayout = itemView.findViewById(R.id.cl)
    private val img: ImageView = itemView.findViewById(R.id.image)
    private val tv: TextView = itemView.findViewById(R.id.tv)

    /**
     * Kotlin runs initializers top to bottom, so this block must stay below recyclerView and
     * textIconHolderAdapter.
     */
    init {
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        recyclerView.adapter = textIconHolderAdapter
    }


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
        // dada must hold at least one Options, and index 0 is the header.
        val dada = chatInfo.dada as List<Options>
        tv.text = dada[0].option.title
        Glide.with(itemView.context).load(dada[0].option.img).apply(options).into(img)

        cl.clicks().throttleFirst(2100, TimeUnit.MILLISECONDS).subscribe {
            CustomerService.jumCallBack?.jumH5(itemView.context, dada[0].option.href)
        }

        // Entries from index 1 on go to the grid. With 5 options, 4 cells fill one full row of 3
        // and one cell of a second row; with 1 option the grid gets nothing.
        if (dada.size > 1) {
            val subList = dada.subList(1, dada.size)
            textIconHolderAdapter.addData(subList)
        }

    }
}

/*
 * Collapsible hot-topic card. Every constructor calls initView, which inflates its layout into
 * this vertical LinearLayout, fills a fixed list of topic strings and binds it to a RecyclerView
 * through HomeHotTopicAdapter. Tapping tv_shrink flips its selected state, which serves as the
 * collapsed flag, and runs either contraction() or expand(). Both animate the list's height
 * between 0 and mHeight while fading its alpha, and their end listeners update the toggle label.
 * contraction also sets the list to GONE, so expand must make it visible again before it animates.
 */
package com.evdanix.ssx.app_ssx.ui.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.lib_common.utils.CommonInitHelper

/**
 * 热搜话题
 */
class HomeHotTopicView : LinearLayout {
    /**
     * The same list object is handed to the adapter, so the entries initView writes here are what
     * the adapter shows.
     */
    private var data = ArrayList<String>()
    private var homeHotTopicAdapter: HomeHotTopicAdapter? = null
    /**
     * Expanded height in pixels and the end point of both animations: after expand() the list is
     * held at exactly this height, whatever its row count.
     */
    private var mHeight = CommonInitHelper.dp2px(180f)

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    /**
     * 收起
     */
    private fun contraction() {
        // The height and alpha animators run together in one set and both last 300 ms, so the list
        // shrinks and fades in step.
        val animatorSet = AnimatorSet()
        val contraction = ValueAnimator.ofInt(mHeight, 0).apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            // Each frame gives the list a new MATCH_PARENT-wide layout params object at the
            // animated height; assigning layoutParams triggers the re-layout.
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, animatedValue)
                findViewById<RecyclerView>(R.id.rv_hot_topic).layoutParams = layoutParams
            }
            addListener(object : AnimatorListenerAdapter() {
                // The list is set to GONE and the label switched to "展开" only after the height
                // reaches 0; expand() later turns the label back to "收起".
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<RecyclerView>(R.id.rv_hot_topic).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_shrink).text = "展开"
                }
            })
        }

        val alpha = ObjectAnimator.ofFloat(findViewById<RecyclerView>(R.id.rv_hot_topic), "alpha", 1f, 0f)
            .apply {
                duration = 300
            }
        animatorSet.playTogether(contraction, alpha)
        animatorSet.start()

    }

    /**
     * 展开
     */
    private fun expand() {
        // This must run before the animation starts: contraction() left the list GONE, and a GONE
        // view would not show the growing height or the fade-in.
        findViewById<RecyclerView>(R.id.rv_hot_topic).visibility = View.VISIBLE
        val animatorSet = AnimatorSet()
        val contraction = ValueAnimator.ofInt(0, mHeight).apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                val layoutParams =
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, animatedValue)
                findViewById<RecyclerView>(R.id.rv_hot_topic).layoutParams = layoutParams
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<TextView>(R.id.tv_shrink).text = "收起"
                }
            })
        }

        val alpha = ObjectAnimator.ofFloat(findViewById<RecyclerView>(R.id.rv_hot_topic), "alpha", 0f, 1f)
            .apply {
                duration = 300
            }
        animatorSet.playTogether(contraction, alpha)
        animatorSet.start()
    }

    /**
     * Each constructor calls this once. The null check on the adapter keeps the layout manager and
     * adapter from being attached a second time if it is called again.
     */
    fun initView(context: Context?) {
        setBackgroundResource(R.drawable.ssx_shape_ff)
        orientation = VERTICAL
        inflate(context, R.layout.sc_home_hot_topic_view, this)
        // The topic list is fixed here and cleared first, so a repeated call does not append a
        // second set.
        data.clear()
        data.add("过考必备！CPA法条大全！")
        data.add("会计口诀大全")
        data.add("证书领取汇总")
        data.add("证书领取汇总")
        data.add("证书领取汇总")
        if (homeHotTopicAdapter == null) {
            homeHotTopicAdapter = HomeHotTopicAdapter(context, data)
            findViewById<RecyclerView>(R.id.rv_hot_topic)!!.layoutManager = LinearLayoutManager(
                this.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            findViewById<RecyclerView>(R.id.rv_hot_topic)!!.adapter = homeHotTopicAdapter
        }
        findViewById<TextView>(R.id.tv_shrink).setOnClickListener {
            // isSelected serves as the collapsed flag. It starts false, so the first tap selects
            // the label and collapses the list, and the next tap clears it and expands.
            if (findViewById<TextView>(R.id.tv_shrink).isSelected) {
                findViewById<TextView>(R.id.tv_shrink).isSelected = false
                expand()
            } else {
                findViewById<TextView>(R.id.tv_shrink).isSelected = true
                contraction()
            }
        }
    }

    class HomeHotTopicAdapter(val context: Context?, val data: ArrayList<String>) :
        RecyclerView.Adapter<HomeHotTopicHolder>() {
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: HomeHotTopicHolder, position: Int) {
            // The first three ranks each get their own number colour, and every later rank shares
            // one; for example, position 3 falls to else and shows the number 4.
            when (position) {
                0 -> {
                    holder.tvNumber.setTextColor(Color.parseColor("#FF5039"))
                }
                1 -> {
                    holder.tvNumber.setTextColor(Color.parseColor("#FF8A4B"))
                }
                2 -> {
                    holder.tvNumber.setTextColor(Color.parseColor("#FFB76B"))
                }
                else -> {
                    holder.tvNumber.setTextColor(Color.parseColor("#7E8085"))
                }
            }
            // The rank shown is 1-based (position 0 shows "1"), while the participation text uses
            // the raw position, so position 2 gives "2w人参与".
            holder.tvNumber.text = (position + 1).toString()
            holder.tvContent.text = data[position]
            holder.tvJoin.text = "${position.toString()}w人参与"
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeHotTopicHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.sc_home_hot_topic_view_item, parent, false)
            return HomeHotTopicHolder(view)
        }
    }

    /**
     * Finds the three row views once per inflated item, so binding does not repeat the lookups.
     */
    class HomeHotTopicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNumber: TextView

        var tvContent: TextView
        var tvJoin: TextView


        init {
            tvNumber = itemView.findViewById(R.id.tv_number)
            tvContent = itemView.findViewById(R.id.tv_content)
            tvJoin = itemView.findViewById(R.id.tv_join)
        }
    }

}

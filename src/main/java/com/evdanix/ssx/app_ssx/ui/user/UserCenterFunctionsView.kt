/*
 * Builds a grid of user-center shortcuts. Each constructor inflates a shared layout into this
 * ConstraintLayout, gives its RecyclerView a four-column GridLayoutManager, attaches a
 * MyFunctionAdapter, and then hands that adapter a fixed list of FunctionItem entries. Each entry
 * pairs a numeric id with a label and a drawable resource. The list order is the display order,
 * filled left to right and then row by row. Which entries appear depends on the product type read
 * from BuildManager when the view is built. All three constructors repeat the same steps, so any
 * change to the entries, their ids or their order has to be made in each of them.
 */
package com.evdanix.ssx.app_ssx.ui.user

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.evdanix.ssx.app_ssx.AppResources
import com.evdanix.ssx.lib_common.BuildManager
import kotlinx.android.synthetic.main.ssx_layout_user_center_functions.view.*

class UserCenterFunctionsView : ConstraintLayout {

    // Used when the view is created in code. The context must be an Activity because it is cast
    // for the adapter below.
    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout's children to this view, which must
        // happen before ssx_rv_function_item is read below through the synthetic view accessors.
        View.inflate(context, AppResources.Layout.ssx_layout_user_center_functions,
                this)

        // With four columns, the twelve entries of the default list fill three full rows, while
        // the ten entries built for product type 12 leave only two cells in the third row.
        val glm = GridLayoutManager(context, 4)
        ssx_rv_function_item.layoutManager = glm
        // The cast throws ClassCastException when the view is built with a context that is not an
        // Activity, such as a wrapped context.
        val myFunctionAdapter = MyFunctionAdapter(context as Activity)
        ssx_rv_function_item.adapter = myFunctionAdapter
        val list = ArrayList<FunctionItem>()
        // Ids and positions differ: the default list holds ids 1, 2, 3, 4, 5, 6, 7, 8, 13, 12, 9,
        // 10 in that order, so, for example, id 13 sits at index 8.
        list.add(FunctionItem(1, context.getString(AppResources.string.ssx_my_cache),
                AppResources.drawable.ssx_more_ic_download))
        // Product type 12 replaces the three entries with ids 2, 3 and 4 by a single entry with id
        // 11. Every later entry then sits two positions earlier.
        if (BuildManager.getInstance().productType == 12) {
            // Unlike every other entry, this one takes its label from a string literal instead of
            // a string resource, and it reuses the icon of entry 4.
            list.add(FunctionItem(11,"喜欢图片",AppResources.drawable.ssx_my_qbank_collect))
        } else {
            list.add(FunctionItem(2, context.getString(AppResources.string.ssx_my_qback_record),
                    AppResources.drawable.ssx_more_ic_problem))
            list.add(FunctionItem(3, context.getString(AppResources.string.ssx_qbank_error),
                    AppResources.drawable.ssx_my_qbank_error))
            list.add(FunctionItem(4, context.getString(AppResources.string.ssx_qbank_collect),
                    AppResources.drawable.ssx_my_qbank_collect))
        }
        list.add(FunctionItem(5, context.getString(AppResources.string.ssx_user_my_news),
                AppResources.drawable.ssx_my_news))
        list.add(FunctionItem(6, context.getString(AppResources.string.ssx_my_invitation),
                AppResources.drawable.ssx_more_ic_post))
        list.add(FunctionItem(7, context.getString(AppResources.string.ssx_my_order),
                AppResources.drawable.ssx_more_ic_order))
        list.add(FunctionItem(8, context.getString(AppResources.string.ssx_coupon),
                AppResources.drawable.ssx_more_ic_coupons))
        // Id 13 is added before id 12, so the ids from 9 to 13 do not appear in numeric order in
        // the grid.
        list.add(FunctionItem(13, context.getString(AppResources.string.ssx_wallet),
                AppResources.drawable.ssx_more_ic_wallet))
        list.add(FunctionItem(12, context.getString(AppResources.string.mine_resume),
                AppResources.drawable.ssx_ic_mine_resume))
        list.add(FunctionItem(9, context.getString(AppResources.string.ssx_feedback),
                AppResources.drawable.ssx_more_ic_feedback))
        list.add(FunctionItem(10, context.getString(AppResources.string.ssx_give_comment),
                AppResources.drawable.ssx_more_ic_comment))

        // The items are handed over in one call, only after the adapter is attached and the whole
        // list is built; the list is not changed afterwards.
        myFunctionAdapter.setItems(list)
    }

    // Used when the view is inflated from XML, which supplies the attribute set. The same Activity
    // requirement on the context applies.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, AppResources.Layout.ssx_layout_user_center_functions,
                this)

        val glm = GridLayoutManager(context, 4)
        ssx_rv_function_item.layoutManager = glm
        // Same cast as in the single-argument constructor, so inflating this view from XML under a
        // non-Activity context fails here.
        val myFunctionAdapter = MyFunctionAdapter(context as Activity)
        ssx_rv_function_item.adapter = myFunctionAdapter
        val list = ArrayList<FunctionItem>()
        list.add(FunctionItem(1, context.getString(AppResources.string.ssx_my_cache),
                AppResources.drawable.ssx_more_ic_download))
        // Same product-type switch as in the single-argument constructor. The ids and their order
        // must match it.
        if (BuildManager.getInstance().productType == 12) {
            // Same literal label and shared icon as the product-type-12 entry of the
            // single-argument constructor.
            list.add(FunctionItem(11,"喜欢图片",AppResources.drawable.ssx_my_qbank_collect))
        } else {
            list.add(FunctionItem(2, context.getString(AppResources.string.ssx_my_qback_record),
                    AppResources.drawable.ssx_more_ic_problem))
            list.add(FunctionItem(3, context.getString(AppResources.string.ssx_qbank_error),
                    AppResources.drawable.ssx_my_qbank_error))
            list.add(FunctionItem(4, context.getString(AppResources.string.ssx_qbank_collect),
                    AppResources.drawable.ssx_my_qbank_collect))
        }
        list.add(FunctionItem(5, context.getString(AppResources.string.ssx_user_my_news),
                AppResources.drawable.ssx_my_news))
        list.add(FunctionItem(6, context.getString(AppResources.string.ssx_my_invitation),
                AppResources.drawable.ssx_more_ic_post))
        list.add(FunctionItem(7, context.getString(AppResources.string.ssx_my_order),
                AppResources.drawable.ssx_more_ic_order))
        list.add(FunctionItem(8, context.getString(AppResources.string.ssx_coupon),
                AppResources.drawable.ssx_more_ic_coupons))
        list.add(FunctionItem(13, context.getString(AppResources.string.ssx_wallet),
                AppResources.drawable.ssx_more_ic_wallet))
        list.add(FunctionItem(12, context.getString(AppResources.string.mine_resume),
                AppResources.drawable.ssx_ic_mine_resume))
        list.add(FunctionItem(9, context.getString(AppResources.string.ssx_feedback),
                AppResources.drawable.ssx_more_ic_feedback))
        list.add(FunctionItem(10, context.getString(AppResources.string.ssx_give_comment),
                AppResources.drawable.ssx_more_ic_comment))

        // As in the other constructors, this is the last step, and the list must already hold
        // every entry in its final order.
        myFunctionAdapter.setItems(list)
    }

    // Passes defStyleAttr on to ConstraintLayout for default styling. Apart from that, the body
    // repeats the setup of the other two constructors step for step.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, AppResources.Layout.ssx_layout_user_center_functions,
                this)

        val glm = GridLayoutManager(context, 4)
        ssx_rv_function_item.layoutManager = glm
        // Each instance creates its own adapter and its own list, so nothing is shared between
        // views or between constructors.
        val myFunctionAdapter = MyFunctionAdapter(context as Activity)
        ssx_rv_function_item.adapter = myFunctionAdapter
        val list = ArrayList<FunctionItem>()
        list.add(FunctionItem(1, context.getString(AppResources.string.ssx_my_cache),
                AppResources.drawable.ssx_more_ic_download))
        // Same product-type switch and entry order as in the other two constructors.
        if (BuildManager.getInstance().productType == 12) {
            // Read of productType happens once per construction, so a view already built keeps its
            // entries even if the value later differs.
            list.add(FunctionItem(11,"喜欢图片",AppResources.drawable.ssx_my_qbank_collect))
        } else {
            list.add(FunctionItem(2, context.getString(AppResources.string.ssx_my_qback_record),
                    AppResources.drawable.ssx_more_ic_problem))
            list.add(FunctionItem(3, context.getString(AppResources.string.ssx_qbank_error),
                    AppResources.drawable.ssx_my_qbank_error))
            list.add(FunctionItem(4, context.getString(AppResources.string.ssx_qbank_collect),
                    AppResources.drawable.ssx_my_qbank_collect))
        }
        list.add(FunctionItem(5, context.getString(AppResources.string.ssx_user_my_news),
                AppResources.drawable.ssx_my_news))
        list.add(FunctionItem(6, context.getString(AppResources.string.ssx_my_invitation),
                AppResources.drawable.ssx_more_ic_post))
        list.add(FunctionItem(7, context.getString(AppResources.string.ssx_my_order),
                AppResources.drawable.ssx_more_ic_order))
        list.add(FunctionItem(8, context.getString(AppResources.string.ssx_coupon),
                AppResources.drawable.ssx_more_ic_coupons))
        list.add(FunctionItem(13, context.getString(AppResources.string.ssx_wallet),
                AppResources.drawable.ssx_more_ic_wallet))
        list.add(FunctionItem(12, context.getString(AppResources.string.mine_resume),
                AppResources.drawable.ssx_ic_mine_resume))
        list.add(FunctionItem(9, context.getString(AppResources.string.ssx_feedback),
                AppResources.drawable.ssx_more_ic_feedback))
        list.add(FunctionItem(10, context.getString(AppResources.string.ssx_give_comment),
                AppResources.drawable.ssx_more_ic_comment))

        // Hands the finished list of ten or twelve entries, depending on the product type, to this
        // instance's adapter.
        myFunctionAdapter.setItems(list)
    }

}

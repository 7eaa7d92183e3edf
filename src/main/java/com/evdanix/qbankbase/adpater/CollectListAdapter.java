/*
 * Binds each collected question to the shared question-row layout, setting only its title text.
 */
package com.evdanix.qbankbase.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.CollectListVo;

/** The collected questions' rows: the question's title, "已下架" once withdrawn. */
public class CollectListAdapter extends BaseQuickAdapter<CollectListVo.CollectListItem, BaseViewHolder> {

    public CollectListAdapter() {
        super(R.layout.qbank_item_question_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectListVo.CollectListItem item) {
        // An e of -1 appends the withdrawn suffix to the title; any other value shows b alone.
        helper.setText(R.id.qbank_tv_question_title, item.e == -1 ? item.b + " (已下架)" : item.b);
    }
}

/*
 * Binds each wrong-book question to the shared question-row layout, setting only its title text.
 */
package com.evdanix.qbankbase.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.ErrorListVo;

/** The wrong-question book's rows: the question's title, "已下架" once withdrawn. */
public class ErrorListAdapter extends BaseQuickAdapter<ErrorListVo.ErrorListItem, BaseViewHolder> {

    public ErrorListAdapter() {
        super(R.layout.qbank_item_question_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorListVo.ErrorListItem item) {
        // Here f, not e, carries the -1 withdrawn mark; any other value shows b alone.
        helper.setText(R.id.qbank_tv_question_title, item.f == -1 ? item.b + " (已下架)" : item.b);
    }
}

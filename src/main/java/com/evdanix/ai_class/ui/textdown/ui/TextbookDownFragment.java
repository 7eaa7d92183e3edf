package com.evdanix.ai_class.ui.textdown.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.hepler.TBookRecordHelper;
import com.evdanix.ai_class.ui.opentext.view.OpenTextActivity;
import com.evdanix.ai_class.ui.textdown.event.TextbookFilterEvent;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.user.UserInfoHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The class's textbooks kept on the phone (the text-download store's rows of download type 1):
 * each row shows its title and whether the user has read it (a reading record exists); a tap
 * opens it in the PDF reader. The page's filter (TextbookFilterEvent) shows all, the unread or the
 * read ones.
 */
public class TextbookDownFragment extends DFragment {

    private static final int DOWN_TYPE_TEXTBOOK = 1;

    private int classId;
    private int filterType;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private final List<TextDownBean> books = new ArrayList<>();
    private final List<Boolean> readStates = new ArrayList<>();

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_fragment_textbook_down;
    }

    @Override
    public void initDataBeforeView() {
        classId = getArguments() != null ? getArguments().getInt("classId") : 0;
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        recyclerView = FBIF(AiClassRes.IdRes.rv_textbook);
        emptyView = FBIF(AiClassRes.IdRes.tv_textbook_empty);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new BookAdapter());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // a book read in the reader counts as read when the page comes back
        showBooks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterChanged(TextbookFilterEvent event) {
        filterType = event.getFilterType();
        showBooks();
    }

    private void showBooks() {
        List<TextDownBean> kept = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId),
                        TextDownBeanDao.Properties.DownType.eq(DOWN_TYPE_TEXTBOOK))
                .list();
        books.clear();
        readStates.clear();
        for (TextDownBean book : kept) {
            boolean read = TBookRecordHelper.getInstance().getRecordById(classId, (int) book.getBookId(),
                    (int) UserInfoHelper.getUserId()) != null;
            if (filterType == 0 || (filterType == 2) == read) {
                books.add(book);
                readStates.add(read);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openBook(TextDownBean book) {
        Intent intent = new Intent(activity, OpenTextActivity.class);
        intent.putExtra("filePath", book.getFilePath());
        intent.putExtra("downType", DOWN_TYPE_TEXTBOOK);
        intent.putExtra("classId", classId);
        startActivity(intent);
    }

    private class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AiClassRes.LayoutRes.ai_item_textbook_down, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final TextDownBean book = books.get(position);
            ((TextView) holder.itemView.findViewById(AiClassRes.IdRes.tv_textbook_title)).setText(book.getTitle());
            ((TextView) holder.itemView.findViewById(AiClassRes.IdRes.tv_textbook_state)).setText(readStates.get(position) ? "已读" : "未读");
            holder.itemView.setOnClickListener(v -> openBook(book));
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}

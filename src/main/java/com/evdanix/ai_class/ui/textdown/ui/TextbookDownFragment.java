/*
 * Shows one class's textbooks by merging the server's list for the class type with the class's
 * rows in the text-download database, then lets an inner adapter read three index-aligned lists.
 * showBooks is the only place those lists are rebuilt. It re-queries the database each time and
 * runs on resume, when the server answers, on a filter event and on a download event. A tap goes
 * to onBookClick, which opens, reports, offers the share, or starts a download.
 */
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
import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.dialog.ShareLockDialog;
import com.evdanix.ai_class.entity.ShareLockEntity;
import com.evdanix.ai_class.entity.TextbookBean;
import com.evdanix.ai_class.hepler.TBookRecordHelper;
import com.evdanix.ai_class.ui.aiclass.other.CoursewareDownloadHelper;
import com.evdanix.ai_class.ui.opentext.view.OpenTextActivity;
import com.evdanix.ai_class.ui.textdown.event.TextbookFilterEvent;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.CoursewareDownloadEvent;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The class type's textbooks (the server's list for the class type): each row shows its title and
 * its state — not yet kept (下载), downloading (下载中), or kept and read or unread (a reading
 * record exists). A tap downloads a book (a textbook row of the text-download store, download
 * type 1) or opens a kept one in the PDF reader; a class locked until shared offers the share
 * instead. Without the server's list, the kept books are shown. The page's filter
 * (TextbookFilterEvent) shows all, the unread or the read ones.
 */
public class TextbookDownFragment extends DFragment {

    /**
     * Used as the DownType column value in the query, and passed to keepPdf and to the reader.
     */
    private static final int DOWN_TYPE_TEXTBOOK = 1;

    private int classId;
    private int classTypeId;
    private long skuId;
    private String coverUrl;
    private ShareLockEntity shareLock;
    private int filterType;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /** The server's textbooks of the class type; null until they came (or when they could not). */
    private List<TextbookBean> serverBooks;
    /**
     * books, kept and readStates always have the same length and order. A book is null when there
     * is no server list, and a kept row is null when the book is not in the store.
     */
    private final List<TextbookBean> books = new ArrayList<>();
    private final List<TextDownBean> kept = new ArrayList<>();
    private final List<Boolean> readStates = new ArrayList<>();

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_fragment_textbook_down;
    }

    @Override
    public void initDataBeforeView() {
        // Missing arguments fall back to an empty bundle, so every field takes 0 or null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        classId = args.getInt("classId");
        // These ids arrive as strings; a missing or non-numeric value becomes 0, and skuId is
        // parsed as an int before being widened.
        classTypeId = toInt(args.getString("classTypeId"));
        skuId = toInt(args.getString("skuId"));
        coverUrl = args.getString("coverUrl");
        shareLock = (ShareLockEntity) args.getSerializable("shareLock");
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
        ServiceGenerator.getService(ClassApi.class).getClassTypeTextbooks(classTypeId)
                .compose(RxSchedulers.<BaseModel<List<TextbookBean>>>compose())
                .subscribe(new BaseObserver<List<TextbookBean>>() {
                    @Override
                    protected void onSuccess(List<TextbookBean> data) {
                        // A null answer becomes an empty list, so the kept-only fallback stops and
                        // the page may show as empty.
                        serverBooks = data != null ? data : new ArrayList<TextbookBean>();
                        // The answer can arrive after the view is destroyed; showBooks touches the
                        // views, so it is skipped then.
                        if (getView() != null) {
                            showBooks();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // a book read in the reader counts as read when the page comes back
        showBooks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterChanged(TextbookFilterEvent event) {
        // Filter 0 keeps everything and 2 keeps read books; any other value keeps unread books.
        filterType = event.getFilterType();
        showBooks();
    }

    /** A finished download: the book's row now opens; a failed one: the book can be downloaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadFinished(CoursewareDownloadEvent event) {
        showBooks();
    }

    private void showBooks() {
        // All of this class's textbook rows, in any download state.
        List<TextDownBean> rows = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId),
                        TextDownBeanDao.Properties.DownType.eq(DOWN_TYPE_TEXTBOOK))
                .list();
        books.clear();
        kept.clear();
        readStates.clear();
        // the kept books alone, as long as the server's list is not there
        int count = serverBooks != null ? serverBooks.size() : rows.size();
        for (int i = 0; i < count; i++) {
            TextbookBean book = serverBooks != null ? serverBooks.get(i) : null;
            // With a server list, each book is matched to its kept row by book id; without one,
            // the rows are listed in query order.
            TextDownBean row = book != null ? keptRow(rows, book.getId()) : rows.get(i);
            // A book counts as read when a reading record exists for this class, book and user; a
            // book not in the store is always unread.
            boolean read = row != null && TBookRecordHelper.getInstance().getRecordById(classId, (int) row.getBookId(),
                    (int) UserInfoHelper.getUserId()) != null;
            // With filter 1, a read book gives (false) == true, which is false, so it is left out;
            // an unread one gives (false) == false and is kept.
            if (filterType == 0 || (filterType == 2) == read) {
                books.add(book);
                kept.add(row);
                readStates.add(read);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        // The empty text also shows when a filter hides every book.
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the first row with the given book id, or null when the book is not kept.
     */
    private static TextDownBean keptRow(List<TextDownBean> rows, long bookId) {
        for (TextDownBean row : rows) {
            if (row.getBookId() == bookId) {
                return row;
            }
        }
        return null;
    }

    private void onBookClick(TextbookBean book, TextDownBean row) {
        // Checked in order: a finished row (state 1) opens, any other kept row only reports that
        // it is downloading, and then the share lock and the download are tried.
        if (row != null && row.getDownState() == 1) {
            openBook(row);
        } else if (row != null) {
            ToastHelper.show("下载中");
        } else if (shareLock != null && shareLock.getClassCourseType() == 8 && shareLock.getUserShare() == 0) {
            ShareLockDialog.newInstance()
                    .setShareData(activity, skuId, UrlUtils.getFullUrl(coverUrl), shareLock.getPrice(), shareLock.getShareToken(), shareLock.getComId() + "")
                    .show(getChildFragmentManager(), null);
        } else {
            // a textbook row (download type 1), its file queued
            CoursewareDownloadHelper.keepPdf(null, classId, book.getId(), book.getId(), book.getName(), book.getPdfUrl(),
                    DOWN_TYPE_TEXTBOOK);
            // Redraws from the store at once, so the row takes on whatever state keepPdf wrote.
            showBooks();
        }
    }

    private void openBook(TextDownBean book) {
        // The reader gets the kept file's path together with the download type and class.
        Intent intent = new Intent(activity, OpenTextActivity.class);
        intent.putExtra("filePath", book.getFilePath());
        intent.putExtra("downType", DOWN_TYPE_TEXTBOOK);
        intent.putExtra("classId", classId);
        startActivity(intent);
    }

    /**
     * A null string throws NullPointerException from parseInt, and both that and bad text return
     * 0.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException notANumber) {
            return 0;
        }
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
            final TextbookBean book = books.get(position);
            final TextDownBean row = kept.get(position);
            // The label comes from the row: none means downloadable, a state other than 1 means
            // downloading, and a finished row shows read or unread from readStates.
            String state = row == null ? "下载" : row.getDownState() != 1 ? "下载中" : readStates.get(position) ? "已读" : "未读";
            ((TextView) holder.itemView.findViewById(AiClassRes.IdRes.tv_textbook_title)).setText(book != null ? book.getName() : row.getTitle());
            ((TextView) holder.itemView.findViewById(AiClassRes.IdRes.tv_textbook_state)).setText(state);
            // The row and book captured at bind time are used, so a tap acts on the state shown
            // until the next showBooks.
            holder.itemView.setOnClickListener(v -> onBookClick(book, row));
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}

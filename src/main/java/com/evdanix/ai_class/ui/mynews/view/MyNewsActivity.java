/*
 * Shows the user's messages in a RecyclerView whose adapter reads the news list directly. loadPage
 * fetches messages page by page into news, guarded by loading and hasMore. read, readAll and the
 * delete-all event change news or its beans only after the server answers. Every change ends in
 * showNews, which redraws the list and toggles the empty text. Delete-all comes back from the
 * dialog as an EventBus event, handled on the main thread.
 */
package com.evdanix.ai_class.ui.mynews.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.dialog.MyNewsDialog;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.event.EventMyNewsDialog;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix.user.UserInfoHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: the user's class messages from the server, a page at a time (the next page when the
 * list is scrolled to its end). A tap reads a message (it turns read); "全部已读" reads them all;
 * "清空" asks first (MyNewsDialog), then deletes them all.
 */
public class MyNewsActivity extends DActivity {

    private TitleView titleView;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private MyNewsDialog delDialog;
    /**
     * The adapter's only data; pages are appended in order, and delete-all clears it.
     */
    private final List<MyNewsBean> news = new ArrayList<>();
    /**
     * The next page to ask for, starting at 1; it rises only after a non-empty page. Example:
     * pages 1 and 2 bring messages, so page becomes 3; page 3 comes back empty, so hasMore turns
     * false and page stays 3.
     */
    private int page = 1;
    /**
     * True while a page request is out; onScrolled fires again and again at the bottom, and this
     * flag stops overlapping requests.
     */
    private boolean loading;
    /**
     * Turns false after an empty page or a delete-all and is never set back, so no more pages load
     * while the activity lives.
     */
    private boolean hasMore = true;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_my_news;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        recyclerView = FBIA(R.id.rv_my_news);
        emptyView = FBIA(R.id.tv_my_news_empty);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        titleView.setLeftImageView(AiClassRes.Drawable2.ai_v3_0_title_back_img_black, (TitleView.OnTitleClickListener) v -> finish())
                .setMiddleTitle("我的消息", AiClassRes.ColorRes.cl_333333);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NewsAdapter());
    }

    @Override
    public void initListener() {
        // Both buttons land in onClick below.
        ClickHelper.setClickListener(findViewById(R.id.tv_news_read_all), this);
        ClickHelper.setClickListener(findViewById(R.id.tv_news_del_all), this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list can't move further down, so
                // reaching the end asks for the next page.
                if (!view.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
    }

    @Override
    public void initDataAfterView() {
        // Loads the first page; later pages come from scrolling.
        loadPage();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_news_read_all) {
            readAll();
        } else if (v.getId() == R.id.tv_news_del_all && !news.isEmpty()) {
            delDialog = MyNewsDialog.newInstance();
            delDialog.show(getSupportFragmentManager(), null);
        }
    }

    /** The dialog's OK: every message is deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelAllConfirmed(EventMyNewsDialog event) {
        // The dialog is closed before the request, so it is gone whether or not the delete
        // succeeds.
        if (delDialog != null) {
            delDialog.dismiss();
        }
        // The user id is narrowed with (int) for this call, as in the other message calls.
        ServiceGenerator.getService(ClassApi.class).delAllMessage((int) UserInfoHelper.getUserId())
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        news.clear();
                        // With the list empty, setting hasMore to false keeps a scroll at the
                        // bottom from loading pages again.
                        hasMore = false;
                        showNews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list is left as it was.
                        ToastHelper.show(getString(AiClassRes.StringRes.net_error_tip));
                    }
                });
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        ServiceGenerator.getService(ClassApi.class).getAllMessage(page, (int) UserInfoHelper.getUserId())
                .compose(RxSchedulers.<BaseModel<List<MyNewsBean>>>compose())
                .subscribe(new BaseObserver<List<MyNewsBean>>() {
                    @Override
                    protected void onSuccess(List<MyNewsBean> data) {
                        // loading is cleared on every outcome; on a failure page is not raised, so
                        // the next scroll asks for the same page again.
                        loading = false;
                        // A null or empty page is taken as the end of the messages.
                        if (data == null || data.isEmpty()) {
                            hasMore = false;
                        } else {
                            news.addAll(data);
                            page++;
                        }
                        showNews();
                    }

                    @Override
                    protected void onException(BaseModel<List<MyNewsBean>> model) {
                        loading = false;
                        // showNews still runs, so a failed first page shows the empty text.
                        showNews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        showNews();
                        ToastHelper.show(getString(AiClassRes.StringRes.net_error_tip));
                    }
                });
    }

    private void read(final MyNewsBean bean) {
        // A message already read (status 1) sends no request.
        if (bean.getReadStatus() == 1) {
            return;
        }
        ServiceGenerator.getService(ClassApi.class).readMessage(bean.getId())
                .compose(RxSchedulers.<BaseModel<MyNewsBean>>compose())
                .subscribe(new BaseObserver<MyNewsBean>() {
                    @Override
                    protected void onSuccess(MyNewsBean data) {
                        // The bean is changed in place only after the server agrees, and then the
                        // whole list is redrawn.
                        bean.setReadStatus(1);
                        showNews();
                    }
                });
    }

    private void readAll() {
        ServiceGenerator.getService(ClassApi.class).readAllMessage((int) UserInfoHelper.getUserId())
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // Only loaded messages are marked here; pages loaded later carry whatever
                        // status the server gives.
                        for (MyNewsBean bean : news) {
                            bean.setReadStatus(1);
                        }
                        showNews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show(getString(AiClassRes.StringRes.net_error_tip));
                    }
                });
    }

    private void showNews() {
        // notifyDataSetChanged rebinds every row, so no change needs position bookkeeping.
        recyclerView.getAdapter().notifyDataSetChanged();
        // The empty text shows whenever news is empty, including after a failed first page.
        emptyView.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_item_my_news, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The bean is captured for the click, so a tap reads the message the row was bound to.
            final MyNewsBean bean = news.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_news_title)).setText(bean.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.tv_news_content)).setText(bean.getContent());
            ((TextView) holder.itemView.findViewById(R.id.tv_news_time)).setText(DateUtils2.formatDate(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            ((TextView) holder.itemView.findViewById(R.id.tv_news_state)).setText(bean.getReadStatus() == 1 ? "已读" : "未读");
            holder.itemView.setOnClickListener(v -> read(bean));
        }

        @Override
        public int getItemCount() {
            return news.size();
        }
    }
}

/*
 * The content is a RecyclerView with one row for each BaseHomeBean that the presenter built. The
 * presenter fills those beans' data and calls back notifySectionChanged or refreshAll, and each
 * bind reads the current data and builds a fresh inner adapter. When the view is created the
 * fragment registers on EventBus and loads the app type's skus; the chosen sku comes back as a
 * SkuSelectEvent and is cached in MainBeanCache, and refreshSections later reads that cache.
 * Registration lasts from onViewCreated to onDestroyView, so events reach the fragment only while
 * it has a view.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.navigation.PosterJumper;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.adapters.home.BBSCategoryAdapter;
import com.evdanix.ssx.app_ssx.adapters.home.BBSTopAdapter;
import com.evdanix.ssx.app_ssx.adapters.home.HomeFunctionAdapter;
import com.evdanix.ssx.app_ssx.adapters.home.HomeLiveAdapter;
import com.evdanix.ssx.app_ssx.repository.BigMainRepository;
import com.evdanix.ssx.app_ssx.ui.home.contract.HomeContract;
import com.evdanix.ssx.app_ssx.ui.home.presenter.HomeContentPresenter;
import com.evdanix.ssx.app_ssx.ui.user.FunctionItem;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.BaseHomeBean;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.ForumBean;
import com.evdanix.ssx.lib_common.ssx.bean.FunCenterBean;
import com.evdanix.ssx.lib_common.ssx.bean.PicCategories;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.QbankBean;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.ssx.event.ChapterClickEvent;
import com.evdanix.ssx.lib_common.ssx.event.RefreshHomeEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuSelectEvent;
import com.evdanix.ssx.lib_common.ssx.event.StopRefreshEvent;
import com.evdanix.ssx.lib_common.ssx.event.SubjectChangeEvent;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's content under the subject bar: the sku header and the sections that {@link HomeContentPresenter}
 * fills (posters, function centre, live classes, videos, question bank, inspiration, forum). A subject change
 * or a pull to refresh loads the current sku's sections anew.
 */
public class HomeContentFragment extends Fragment implements HomeContract.HomeView {
    /**
     * Built in onViewCreated, with this fragment as both its context and its view; released in
     * onDestroyView.
     */
    private HomeContentPresenter presenter;
    /**
     * The same list object the presenter built and keeps updating; the adapter indexes it by
     * position, so a bean's new data shows on the next bind of its row.
     */
    private List<BaseHomeBean> sections;
    private SectionAdapter adapter;
    private HomeNewHeadView headView;
    /**
     * Kept so onDestroyView can cancel the sku load if the view goes before the answer arrives.
     */
    private Disposable skuRequest;
    /**
     * The list from the last successful sku load; it stays null until then, so a select event that
     * comes earlier changes only the cache and not the header.
     */
    private List<BigMainBean> skus;
    /**
     * The login state seen at the last onParentResume; it is null before the first call, so the
     * first resume only records the state.
     */
    private Boolean loggedIn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ssx_fragment_home_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headView = view.findViewById(R.id.ssx_home_head_view);
        presenter = new HomeContentPresenter(this, this);
        // The list has to exist before the adapter is set, because getItemCount and every bind
        // read it.
        sections = presenter.buildSectionList();
        adapter = new SectionAdapter();
        RecyclerView list = view.findViewById(R.id.ssx_rv_home_content);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Registering before loadSkus means the fragment is already a subscriber when the load
        // posts its SkuSelectEvent.
        EventBus.getDefault().register(this);
        loadSkus();
    }

    /**
     * The stored sku (or the first of the app type's skus) is selected for the home, which stores it and hands the
     * skus to the header (onSkuSelect).
     */
    private void loadSkus() {
        skuRequest = new BigMainRepository().getBigMainList(AppTypeHelper2.getAppType()).subscribe(list -> {
            // An empty list selects nothing, so no sku is cached and the header stays unfilled.
            if (list.isEmpty()) {
                return;
            }
            // The first sku is the default; the loop replaces it with the stored sku when present.
            // For example, with skus 3, 7 and 9, a stored 7 selects the second bean, and a stored
            // 5 keeps the bean of sku 3.
            BigMainBean selected = list.get(0);
            for (BigMainBean bean : list) {
                if (bean.getSku() == CommonUtils2.getSku(getContext())) {
                    selected = bean;
                }
            }
            // The list is kept before posting, so onSkuSelect can already hand it to the header
            // when the event is delivered.
            skus = list;
            // The first argument is 1 here, while MainPresenter.switchSku posts 2 for the same
            // event type.
            EventBus.getDefault().post(new SkuSelectEvent(1, selected));
        }, error -> EventBus.getDefault().post(new StopRefreshEvent()));
    }

    /**
     * The sku chosen last is the home's sku; the header labels the stored one (a pick in the drawer is stored first).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuSelect(SkuSelectEvent event) {
        // Every select event overwrites the cache, whichever class posted it; refreshSections
        // reads this cached bean later.
        MainBeanCache.getInstance().setMainBean(getContext(), event.getSkuInfo());
        // Before loadSkus has answered, the list is null and only the cache changes.
        if (skus != null) {
            headView.setSkuList(skus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(SubjectChangeEvent event) {
        // The new subject is stored for the current sku id before the sections reload.
        AppChannelUtil.setSubId(getContext(), AppChannelUtil.getSkuId(getContext()), event.getTikuSubjectId());
        refreshSections();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHome(RefreshHomeEvent event) {
        refreshSections();
        // StopRefreshEvent is posted as soon as the reload has been started, not when the
        // presenter's loads finish.
        EventBus.getDefault().post(new StopRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterClick(ChapterClickEvent event) {
        presenter.onChapterClick(event);
    }

    private void refreshSections() {
        BigMainBean bean = MainBeanCache.getInstance().getMainBean(getContext());
        // With no cached sku (the sku load has not answered, or it came back empty) nothing
        // reloads.
        if (bean == null) {
            return;
        }
        // The old sku's forum and course data are cleared before refreshHome starts on the new
        // bean. The special-area flag and the question bank load follow in that order.
        presenter.clearForumAndCourses();
        presenter.refreshHome(bean);
        // a logged-in user's special areas: the function centre offers the tile when the sku has one
        presenter.setSpecialArea(CourseUtils.isLogin());
        presenter.loadQbankAndExam();
    }

    /**
     * Called by the home tab when it comes back: a login or logout since the last time reloads the
     * user's parts (clock-in days, special area).
     */
    public void onParentResume() {
        boolean now = CourseUtils.isLogin();
        // For example, a first resume while logged out only records false; after a login the next
        // resume sees true against false and calls onSpecialToggle(true); a resume with no change
        // calls nothing.
        if (loggedIn != null && loggedIn != now) {
            presenter.onSpecialToggle(now);
        }
        loggedIn = now;
    }

    @Override
    public void notifySectionChanged(int viewType) {
        // Every row of the given view type is refreshed, not just the first; a type with no row
        // changes nothing.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getViewType() == viewType) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void refreshAll() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onViewCreated, so a new view registers
        // once again without a duplicate subscription.
        EventBus.getDefault().unregister(this);
        if (skuRequest != null) {
            skuRequest.dispose();
        }
        // The sku load is disposed and the presenter told before the view goes, so no late answer
        // touches this view.
        presenter.onDestroy();
        super.onDestroyView();
    }

    /** The function tiles the centre shows for what the sku offers. */
    private ArrayList<FunctionItem> functionItems(FunCenterBean bean) {
        // The tiles are added in grid order, and the grid has five per row. Without the optional
        // tiles, 101, 103, 105 and 108 make one row of four; with every condition met the ten
        // tiles make two full rows.
        ArrayList<FunctionItem> items = new ArrayList<>();
        items.add(new FunctionItem(101, getString(R.string.ssx_home_fun_live), R.drawable.ssx_home_fun_icon));
        if (bean.getVideoCourses() != null) {
            items.add(new FunctionItem(102, getString(R.string.ssx_home_fun_video), R.drawable.ssx_home_fun_icon));
        }
        items.add(new FunctionItem(103, getString(R.string.ssx_home_fun_qbank), R.drawable.ssx_home_fun_icon));
        if (bean.isHasForum()) {
            items.add(new FunctionItem(104, getString(R.string.ssx_home_fun_forum), R.drawable.ssx_home_fun_icon));
        }
        items.add(new FunctionItem(105, getString(R.string.ssx_home_fun_study), R.drawable.ssx_home_fun_icon));
        if (bean.getMockConfig() != null) {
            items.add(new FunctionItem(106, getString(R.string.ssx_home_fun_mock), R.drawable.ssx_home_fun_icon));
            items.add(new FunctionItem(107, getString(R.string.ssx_home_fun_estimate), R.drawable.ssx_home_fun_icon));
        }
        items.add(new FunctionItem(108, getString(R.string.ssx_home_fun_recruit), R.drawable.ssx_home_fun_icon));
        // the products whose mini program has the course classes (as the user centre shows them)
        if (BuildManager.getInstance().getProductType() == 35 || BuildManager.getInstance().getProductType() == 49) {
            items.add(new FunctionItem(109, getString(R.string.ssx_home_fun_mini), R.drawable.ssx_home_fun_icon));
        }
        if (bean.isOpenedSpecial()) {
            items.add(new FunctionItem(110, getString(R.string.ssx_home_fun_special), R.drawable.ssx_home_fun_icon));
        }
        return items;
    }

    /** One row a section; a section without data shows nothing. */
    private class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {

        @Override
        public int getItemViewType(int position) {
            // The section's own number is the view type, so onCreateViewHolder receives it and
            // holders are reused only between rows of the same section.
            return sections.get(position).getViewType();
        }

        @NonNull
        @Override
        public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only view type 6 (the forum) has its own layout; every other type shares the plain
            // section layout that show fills.
            int layout = viewType == 6 ? R.layout.ssx_home_section_forum : R.layout.ssx_home_section;
            return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
            Object data = sections.get(position).getT();
            // Holders are reused, so the row is made visible first and each case then hides it
            // when needed.
            holder.itemView.setVisibility(View.VISIBLE);
            switch (sections.get(position).getViewType()) {
                case 0:
                    // Null data passes a null adapter, which makes show hide the row.
                    holder.show(data == null ? null : new PosterAdapter((List<PosterBean>) data), R.string.ssx_home_section_posters,
                            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    break;
                case 1:
                    // This case reads the bean without a null check, in functionItems and
                    // setFunCenterBean alike, so the function section's data has to be set before
                    // the row is bound; the 0 title hides the title.
                    HomeFunctionAdapter functions = new HomeFunctionAdapter(functionItems((FunCenterBean) data));
                    functions.setFunCenterBean((FunCenterBean) data);
                    holder.show(functions, 0, new GridLayoutManager(getContext(), 5));
                    break;
                case 2:
                    holder.show(data == null ? null : new HomeLiveAdapter(getActivity(), (List<PubicClassBean>) data),
                            R.string.ssx_home_section_live, new LinearLayoutManager(getContext()));
                    break;
                case 3:
                    // Only the video titles are shown, and the list gets no tap listener.
                    List<String> videos = new ArrayList<>();
                    if (data != null) {
                        for (VideoCourses course : (List<VideoCourses>) data) {
                            videos.add(course.getTitle());
                        }
                    }
                    holder.show(data == null ? null : new TextAdapter(videos, null), R.string.ssx_home_section_videos,
                            new LinearLayoutManager(getContext()));
                    break;
                case 4:
                    // Like the function section, this reads the QbankBean without a null check, so
                    // its data has to exist by bind time; only the two lists inside it may be
                    // null.
                    List<TestChapterEntity> chapters = ((QbankBean) data).getChapter();
                    List<PapersEntity.Paper> papers = ((QbankBean) data).getJmyt();
                    List<String> names = new ArrayList<>();
                    if (chapters != null) {
                        for (TestChapterEntity chapter : chapters) {
                            names.add(chapter.getName());
                        }
                    }
                    if (papers != null) {
                        for (PapersEntity.Paper paper : papers) {
                            names.add(paper.getName());
                        }
                    }
                    // the chapters' rows open their chapter; the papers' rows below them take no tap
                    holder.show(names.isEmpty() ? null : new TextAdapter(names, index -> {
                                // For example, with 3 chapters and 2 papers the list has 5 rows:
                                // taps on rows 0 to 2 post that chapter's id with 1, and taps on
                                // rows 3 and 4 fail the size test and post nothing.
                                if (chapters != null && index < chapters.size()) {
                                    EventBus.getDefault().post(new ChapterClickEvent(chapters.get(index).getId(), 1));
                                }
                            }), R.string.ssx_home_section_qbank, new LinearLayoutManager(getContext()));
                    // the title opens the question bank's list of all chapters
                    holder.itemView.findViewById(R.id.ssx_tv_home_section_title).setOnClickListener(v ->
                            EventBus.getDefault().post(new ChapterClickEvent(-1, 2)));
                    break;
                case 5:
                    List<String> categories = new ArrayList<>();
                    if (data != null) {
                        for (PicCategories category : (List<PicCategories>) data) {
                            categories.add(category.getName());
                        }
                    }
                    holder.show(data == null ? null : new TextAdapter(categories, null), R.string.ssx_home_section_inspiration,
                            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    break;
                case 6:
                    ForumBean forum = (ForumBean) data;
                    // The row hides only when both lists are null; empty lists keep it visible.
                    // The cast bean itself has to be non-null.
                    boolean empty = forum.getTopicBeans() == null && forum.getHot3Beans() == null;
                    holder.itemView.setVisibility(empty ? View.GONE : View.VISIBLE);
                    RecyclerView labels = holder.itemView.findViewById(R.id.ssx_rv_home_forum_labels);
                    // Fresh layout managers and adapters are set on every bind, so the forum lists
                    // always show the bean's current lists.
                    labels.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    labels.setAdapter(new BBSCategoryAdapter(getActivity(), forum.getTopicBeans()));
                    RecyclerView tops = holder.itemView.findViewById(R.id.ssx_rv_home_forum_tops);
                    tops.setLayoutManager(new LinearLayoutManager(getContext()));
                    tops.setAdapter(new BBSTopAdapter(getActivity(), forum.getHot3Beans()));
                    break;
                default:
                    // A view type outside 0 to 6 gets a hidden row, so unknown sections take no
                    // space.
                    holder.itemView.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }
    }

    private static class SectionHolder extends RecyclerView.ViewHolder {
        SectionHolder(@NonNull View itemView) {
            super(itemView);
        }

        /** Shows the section's title (none for 0) and list, or hides the section when it has no list. */
        void show(RecyclerView.Adapter<?> content, int title, RecyclerView.LayoutManager layoutManager) {
            // A null adapter hides the row but the title and list are still set, so a reused
            // holder never keeps an old section's content.
            itemView.setVisibility(content == null ? View.GONE : View.VISIBLE);
            TextView titleView = itemView.findViewById(R.id.ssx_tv_home_section_title);
            // Title 0 is not a resource id; the function section passes it to show its grid
            // without a title.
            titleView.setVisibility(title == 0 ? View.GONE : View.VISIBLE);
            if (title != 0) {
                titleView.setText(title);
            }
            RecyclerView list = itemView.findViewById(R.id.ssx_rv_home_section);
            list.setLayoutManager(layoutManager);
            // Setting the adapter, null included, replaces the rows left from the holder's
            // previous bind.
            list.setAdapter(content);
        }
    }

    /** The posters of the home: a tap does what the poster says. */
    private class PosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<PosterBean> posters;

        PosterAdapter(List<PosterBean> posters) {
            this.posters = posters;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ssx_home_poster_item, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PosterBean poster = posters.get(position);
            // The cast needs the poster item layout's root to be an ImageView.
            ImageView image = (ImageView) holder.itemView;
            image.setContentDescription(poster.getTitle());
            // Glide.with(view) ties the image load to that view, so a recycled row's old load does
            // not land on its new poster.
            Glide.with(image).load(poster.getImgUrl()).into(image);
            // PosterJumper decides what a tap on the poster does, using the context of the tapped
            // view.
            image.setOnClickListener(v -> PosterJumper.INSTANCE.handleClick(v.getContext(), poster));
        }

        @Override
        public int getItemCount() {
            return posters.size();
        }
    }

    interface OnIndexClickListener {
        void onClick(int index);
    }

    /** A list of texts; a tap tells its index when a listener is given. */
    private static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> texts;
        private final OnIndexClickListener listener;

        TextAdapter(List<String> texts, OnIndexClickListener listener) {
            this.texts = texts;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(texts.get(position));
            // With no listener, no click listener is set at all, so those rows take no taps.
            if (listener != null) {
                // The position is read when the tap happens, not when the row was bound, so the
                // index follows rows that have moved since.
                holder.itemView.setOnClickListener(v -> listener.onClick(holder.getAdapterPosition()));
            }
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }
}

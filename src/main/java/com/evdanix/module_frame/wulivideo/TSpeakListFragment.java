/*
 * Shows a vertical list of teacher-says videos in one of two modes chosen by the fragment
 * arguments: the feed of the current sku, or the favourites of one user id. onCreateView builds
 * the page and starts load(), which fetches through TSpeakApi and hands a successful list to
 * show(). show() rebuilds one text row per video, and a tap on a row goes to
 * TSpeakExportHelper.play. The shared state is the rows container and the single in-flight
 * Disposable, which load() and onDestroyView() dispose so that only the latest request can fill
 * the rows.
 */
package com.evdanix.module_frame.wulivideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The teacher-says videos (the feed of the sku, or a user's favourites): one row a video; a tap
 * plays it in the host's full-screen view.
 */
public class TSpeakListFragment extends Fragment {

    /**
     * Its presence in the arguments, not its value, selects favourites mode; feed() sets no
     * arguments at all.
     */
    private static final String ARG_COLLECT_USER = "collect_user";

    private LinearLayout rows;
    /**
     * The current request, replaced on every load().
     */
    private Disposable loading;

    static TSpeakListFragment feed() {
        return new TSpeakListFragment();
    }

    static TSpeakListFragment collects(long userId) {
        TSpeakListFragment fragment = new TSpeakListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COLLECT_USER, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TSpeakExportHelper helper = TSpeakExportHelper.getInstance();
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // Favourites pages never get the back control; the feed shows it only when the host
        // helper's showBackIcon flag is set.
        if (!isCollects() && helper.showBackIcon) {
            TextView back = new TextView(inflater.getContext());
            back.setText("<");
            back.setOnClickListener(v -> helper.onBack());
            page.addView(back);
        }
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(rows);
        page.addView(scroll);
        // rows must exist before load(), because a response goes straight into show().
        load();
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In feed mode with realTimeRefresh set, a resume after a request has been started fetches
        // the list again; favourites are never reloaded here.
        if (!isCollects() && TSpeakExportHelper.getInstance().realTimeRefresh && loading != null) {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loading != null) {
            loading.dispose();
        }
    }

    private boolean isCollects() {
        return getArguments() != null && getArguments().containsKey(ARG_COLLECT_USER);
    }

    private void load() {
        // Disposing the previous request keeps an older, slower response from overwriting the rows
        // of the newer one.
        if (loading != null) {
            loading.dispose();
        }
        TSpeakApi api = ServiceGenerator.getService(TSpeakApi.class);
        Observable<BaseModel<List<TSpeakVideo>>> request = isCollects()
                ? api.getCollects(getArguments().getLong(ARG_COLLECT_USER))
                : api.getVideos(UserInfoHelper.getSkuId());
        loading = request.compose(RxSchedulers.compose()).subscribe(model -> {
            // Only state 0 with a non-null list replaces the rows; any other state, and any error,
            // leaves the current rows as they are.
            if (model.getState() == 0 && model.getResInfo() != null) {
                show(model.getResInfo());
            }
        }, e -> { });
    }

    private void show(List<TSpeakVideo> videos) {
        // Clearing first makes each load replace the list instead of appending to it; an empty
        // list leaves an empty page.
        rows.removeAllViews();
        for (TSpeakVideo video : videos) {
            TextView row = new TextView(rows.getContext());
            // A null title or teacher name shows as the text null, by Java string concatenation.
            row.setText(video.getTitle() + " " + video.getTeacherName());
            row.setOnClickListener(v -> TSpeakExportHelper.getInstance().play(getActivity(), video));
            rows.addView(row);
        }
    }
}

/*
 * Shows the material entries fetched for the sku that CourseUtils reports. loadInitPage sends the
 * request and keeps its Disposable, and both the answer and a failure end in show, which replaces
 * the contents of materials. MaterialAdapter reads that same list to bind each entry's name and
 * price and to open the book detail through WapJumpUtils on click. The list redraws only once
 * onCreateView has set up the views, and onDestroyView cancels any request still running.
 */
package com.evdanix.teach_material.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.teach_material.api.MaterialBean;
import com.evdanix.teach_material.api.TeachMaterialApi;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import pay.freelogin.WapJumpUtils;

/**
 * The teaching-material tab's page: the current sku's books and materials from the server; a click opens the
 * book's detail (its shop page).
 */
public class TeachMaterialSubFragment extends Fragment {
    /**
     * The number of items asked for per request; only page 1 is ever requested here.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Shared by show and the adapter; show clears it before filling, so a reload replaces entries
     * instead of appending duplicates.
     */
    private final List<MaterialBean> materials = new ArrayList<>();
    private RecyclerView list;
    private TextView empty;
    /**
     * The request in flight, if any; keeping it lets a newer load or onDestroyView cancel it
     * before it answers.
     */
    private Disposable request;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teach_material_sub_fragment, container, false);
        list = view.findViewById(R.id.rv_teach_material);
        empty = view.findViewById(R.id.tv_teach_material_empty);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new MaterialAdapter());
        return view;
    }

    /** Loads the first page of the current sku's materials (again). */
    public void loadInitPage() {
        // Calling again before the last answer arrives cancels that request, so an older reply
        // cannot overwrite a newer one.
        if (request != null) {
            request.dispose();
        }
        // A state of 0 counts as success; any other state and any error both reach show(null),
        // which leaves the list empty and shows the empty text.
        request = ServiceGenerator.getService(TeachMaterialApi.class).getMaterials(CourseUtils.getSkuId(), 1, PAGE_SIZE)
                .compose(RxSchedulers.compose())
                .subscribe(model -> show(model.getState() == 0 ? model.getResInfo() : null), error -> show(null));
    }

    /**
     * A null page leaves materials empty. Before onCreateView, list is null and the data is only
     * stored, to be read when the adapter next binds.
     */
    private void show(List<MaterialBean> page) {
        materials.clear();
        if (page != null) {
            materials.addAll(page);
        }
        if (list != null) {
            list.getAdapter().notifyDataSetChanged();
            empty.setVisibility(materials.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a request still running so that show is not called for a view that is gone.
        if (request != null) {
            request.dispose();
        }
    }

    private class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the item's
            // views are looked up by id at every bind instead of being cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.teach_material_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MaterialBean material = materials.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_teach_material_name)).setText(material.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_teach_material_price)).setText(material.getPrice());
            // The listener captures this position's material and passes its id as a string, with
            // "teach_material" as the source tag.
            holder.itemView.setOnClickListener(v ->
                    WapJumpUtils.jumpToBookDetail(v.getContext(), String.valueOf(material.getId()), "teach_material"));
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }
    }
}

/*
 * Bottom-sheet dialog that lists a course's courseware files and shows, for each row, whether a
 * download record exists, so the user can open a finished file, see that one is still downloading,
 * or ask the host to start a download. setData must run before the dialog is shown, because
 * onActivityCreated builds the adapter from the map it stores, and the adapter reads downloadList
 * and courseBean from the outer dialog. Records are keyed by courseware id. When a record's URL no
 * longer matches the entity's current URL, the old record is deleted and a notice dialog leads to
 * a fresh download request through the listener.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

/**
 * 获取课件
 */
public class CoursewareDownloadDialog extends BaseDialogHelper{

    /**
     * Rows shown in the list, taken from the course in setData; a null or empty list makes the
     * adapter report zero rows.
     */
    public List<CoursewareDownloadEntity> downloadList;
    /**
     * Keys are courseware ids boxed as Long; rows look up their record with the entity's id, and a
     * missing key means the file has never been requested.
     */
    public Map<Long, TextDownBean> downloadProgressMap;//课件的下载记录map
    public DownloadAdapter adapter;
    /**
     * Kept for the download callback and for the class, chapter and course names passed when a
     * stale record is deleted.
     */
    public CourseBean courseBean;
    /**
     * Receives every download request, both for files with no record and after a stale record is
     * removed; it is called without a null check.
     */
    public DownloadRequestListener downloadListener;

    /**
     * Anchors the dialog at the bottom at full width; the back key cancels it but a touch outside
     * does not.
     */
    public static CoursewareDownloadDialog newInstance() {
        CoursewareDownloadDialog dialog = new CoursewareDownloadDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWidth(1f);
        return dialog;
    }

    /**
     * 传入数据
     *
     * @param courseBean           课程数据
     * @param downloadProgressMap  课件的下载记录
     * @param downloadListener     请求下载时的回调
     */
    public CoursewareDownloadDialog setData(CourseBean courseBean, Map<Long, TextDownBean> downloadProgressMap, DownloadRequestListener downloadListener) {
        this.courseBean = courseBean;
        this.downloadList = courseBean.getBigClassDataList();
        this.downloadProgressMap = downloadProgressMap;
        this.downloadListener = downloadListener;
        return this;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_courseware_download, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // Cancel only dismisses the dialog; no callback fires.
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.tv_cancel), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rcvMid = view.findViewById(AiClassRes.IdRes.rcv_mid);
        rcvMid.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps its own reference to the map. Later updates must go through
        // setDownloadTasks, because reassigning downloadProgressMap does not reach it.
        adapter = new DownloadAdapter(downloadProgressMap);
        rcvMid.setAdapter(adapter);
    }

    public DownloadAdapter getAdapter() {
        return adapter;
    }

    /**
     * Holds one row's views; iconView shows the in-progress image and dividerView is hidden on the
     * last row.
     */
    class CourseWareViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView sizeView;
        public TextView downloadView;
        public SimpleDraweeView iconView;
        public View dividerView;

        public CourseWareViewHolder(View view) {
            super(view);
            nameView = view.findViewById(AiClassRes.IdRes.tv_name);
            sizeView = view.findViewById(AiClassRes.IdRes.tv_size);
            downloadView = view.findViewById(AiClassRes.IdRes.tv_download);
            iconView = view.findViewById(AiClassRes.IdRes.sdv_course_ware);
            dividerView = view.findViewById(AiClassRes.IdRes.view_bottom);
        }
    }

    /**
     * Binds each entity from the dialog's downloadList to a row, reading download state from the
     * map it holds.
     */
    public class DownloadAdapter extends RecyclerView.Adapter<CourseWareViewHolder> {

        Map<Long, TextDownBean> progressMap;

        public DownloadAdapter(Map<Long, TextDownBean> progressMap) {
            this.progressMap = progressMap;
        }

        @NonNull
        @Override
        public CourseWareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AiClassRes.LayoutRes.ai_dialog_item_coseware_download, parent, false);
            return new CourseWareViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CourseWareViewHolder holder, int position) {
            // An empty list or a null entry at this position returns early, leaving the recycled
            // row's previous content unchanged.
            if (!CollectionUtils.isNotEmpty(downloadList) || null == downloadList.get(position)) {
                return;
            }
            final CoursewareDownloadEntity entity = downloadList.get(position);
            holder.sizeView.setText(entity.getFilesize());
            holder.nameView.setText(entity.getFilename());
            //该课件的下载记录
            final TextDownBean downloadBean = progressMap.get(new Long(entity.getId()));

            // The click decision uses the record captured at bind time, so a record added later is
            // not seen until the row is bound again, for example after setDownloadTasks.
            ClickHelper.setClickListener(holder.downloadView, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != downloadBean) {
                        //课件地址未变
                        if (downloadBean.getDownUrl().equals(CollectionUtils.formatUrl(entity.getUrl()))) {
                            // State 1 counts as finished: the file is opened by an intent from
                            // IntentHelper carrying the file name, a source of 2 and the recorded
                            // local path. Any other state only shows a "downloading" toast.
                            if (downloadBean.getDownState() == 1) {
                                Intent intent = IntentHelper.createIntent(61569, null);
                                intent.putExtra("fileName", entity.getFilename());
                                intent.putExtra("source", 2);
                                intent.putExtra("filePath", progressMap.get(new Long(entity.getId())).getFilePath());
                                getActivity().startActivity(intent);
                            } else {
                                ToastHelper.showToast("下载中...");
                            }
                        } else {
                            // The URL changed: the old record and its file path are removed
                            // through CourseWareRecordHelper, then a one-button notice says the
                            // teacher updated the file, and the new download is requested only
                            // when the user taps its button.
                            CourseWareRecordHelper.getInstance().delRecord(progressMap.get(new Long(entity.getId())).getFilePath(),
                                    courseBean.getClassId(), (int) entity.getId(), courseBean.getChapterName(), courseBean.getCourseName());
                            OneBtTitleDialog.newInstance(false, false, Gravity.CENTER)
                                    .setAction("知道了").setTitle("老师更新了课件内容，需要重新缓存").setListener(new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    downloadListener.onDownloadRequest(courseBean, entity);
                                }
                            }).show(CoursewareDownloadDialog.this.getChildFragmentManager(), null);
                        }
                    } else {
                        // No record exists yet, so the host is asked to start the download
                        // directly.
                        downloadListener.onDownloadRequest(courseBean, entity);
                    }
                }
            });
            //已完成显示查看，未完成显示下载中，无记录显示下载
            holder.iconView.setVisibility(View.GONE);
            if (null != downloadBean) {
                if (downloadBean.getDownState() == 1) {
                    holder.downloadView.setText("查看");
                    holder.sizeView.setText("已完成");
                } else {
                    holder.downloadView.setText("下载中");
                    holder.iconView.setVisibility(View.VISIBLE);
                    ImageHelper.loadImage(holder.iconView, AiClassRes.Drawable2.ai_v522_item_kejian_downing);
                }
            } else {
                holder.downloadView.setText("下载");
            }
            // The divider is set in both branches because rows are recycled; only the last row
            // hides it.
            if (position == downloadList.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows downloadList, not the progress map, so files without a record
            // still get a row.
            return CollectionUtils.isNotEmpty(downloadList) ? downloadList.size() : 0;
        }

        /**
         * Replaces the map and rebinds every row, which recomputes both labels and click
         * behaviour.
         */
        public void setDownloadTasks(Map<Long, TextDownBean> downloadProgressMap) {
            this.progressMap = downloadProgressMap;
            notifyDataSetChanged();
        }
    }

    //下载请求回调
    public interface DownloadRequestListener {
        /**
         * Called with the current course and the entity chosen in a row.
         */
        void onDownloadRequest(CourseBean courseBean, CoursewareDownloadEntity entity);
    }
}

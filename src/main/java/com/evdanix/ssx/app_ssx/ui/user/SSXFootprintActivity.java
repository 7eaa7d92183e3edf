/*
 * Shows the user's browsing footprints as a vertical list with sticky date headers. FootPrintVM
 * supplies the list through LiveData. Each non-null emission replaces the footprints field and the
 * adapter data together, so the sticky decoration and the adapter read the same list; a null
 * emission leads to showLoadError instead. StatusLayoutManager switches the content area between
 * the list (status 0) and the empty or error pages. Cart taps on a row are forwarded to
 * viewModel.addToCart.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.viewmodel.FootPrintVM;
import com.evdanix.ssx.lib_common.ssx.bean.CommodityInnerVo;
import com.evdanix.ssx.lib_common.ui.status.RetryHandler;
import com.evdanix.ssx.lib_common.ui.status.StatusLayoutManager;
import com.evdanix.ssx.lib_common.ui.status.StatusPageView;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.NetStateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SSXFootprintActivity extends BaseActivity implements View.OnClickListener,
    RetryHandler.OnRetryListener, StatusLayoutManager.OnStatusChangeListener {

  private TextView titleView;
  private FrameLayout contentLayout;
  private RecyclerView recyclerView;
  private StatusLayoutManager statusLayout;
  private SmartRefreshLayout refreshLayout;
  private ClassicsFooter footer;
  private SSXFootprintAdapter adapter;
  private FootPrintVM viewModel;

  /**
   * Shared with the sticky decoration, whose callbacks index into it by adapter position. It is
   * replaced on every loaded view-model emission so it always matches the adapter's data.
   */
  private List<CommodityInnerVo> footprints = new ArrayList<>();
  /**
   * Set by onRetry. A later load error while a status page is showing then opens the network
   * settings.
   */
  private boolean retryRequested = false;

  @Override
  protected int getLayoutId() {
    return AppResources.Layout.ssx_activity_footprint;
  }

  @Override
  public void initViews() {
    setStatusBarColor(AppResources.Color.ssx_white);
    findViewById(AppResources.Id.ssx_bar_back).setOnClickListener(this);
    titleView = findViewById(AppResources.Id.ss_bar_title);
    titleView.setText("我的足迹");

    refreshLayout = (SmartRefreshLayout) findViewById(AppResources.Id.ssx_foot_print);
    // Loading more is disabled and the footer is fixed in its no-more-data state, so only
    // pull-to-refresh applies.
    refreshLayout.setEnableLoadMore(false);
    footer = (ClassicsFooter) findViewById(AppResources.Id.ssx_footer);
    footer.setNoMoreData(true);
    footer.setTextSizeTitle(10f);

    contentLayout = findViewById(AppResources.Id.ssx_fl_content);
    // The status manager swaps pages inside contentLayout, with the RecyclerView id marking the
    // normal content view.
    statusLayout = new StatusLayoutManager(contentLayout,
        AppResources.Id.ssx_rv_footprint);

    View errorView = LayoutInflater.from(this)
        .inflate(AppResources.Layout.ssx_load_net_error_view, null, false);
    statusLayout.setErrorView(new StatusPageView(errorView,
        AppResources.Id.ssx_net_error_msg,
        AppResources.Id.ssx_net_error_img,
        this));

    View emptyView = LayoutInflater.from(this)
        .inflate(AppResources.Layout.ssx_load_nothing_view, null, false);
    ImageView errorImage = emptyView.findViewById(AppResources.Id.ssx_nothing_img);
    TextView errorTxt = emptyView.findViewById(AppResources.Id.ssx_nothing_msg);
    errorImage.setImageResource(AppResources.Drawable.ssx_ic_footprint_empty_big);
    errorTxt.setText("暂无足迹");
    statusLayout.setEmptyView(new StatusPageView(emptyView,
        AppResources.Id.ssx_nothing_msg,
        AppResources.Id.ssx_nothing_img,
        this));
    statusLayout.setStatusListener(this);
    // Starts on the content view; showContent and showLoadError move it to other states once the
    // first value arrives.
    statusLayout.setStatus(0);

    observeFootprints();
  }

  @Override
  public void initRecyclerView() {
    recyclerView = findViewById(AppResources.Id.ssx_rv_footprint);
    recyclerView.setLayoutManager(new LinearLayoutManager(this,
        RecyclerView.VERTICAL, false));
    adapter = new SSXFootprintAdapter();
    recyclerView.setAdapter(adapter);

    // Rows with the same dayTime value share one header, because the group id is the dayTime
    // itself.
    recyclerView.addItemDecoration(new StickyDecoration(this,
        new StickyDecoration.GroupListener() {
          @Override public long getGroupId(int position) {
            return footprints.get(position).dayTime;
          }

          @Override public String getGroupName(int position) {
            // Leaves the year out for items from the current year and shows it otherwise. For
            // example, an item from an earlier year gets the "yyyy年MM月dd日" pattern, while one from
            // this year gets "MM月dd日".
            String year = "MM月dd日";
            if (Calendar.getInstance().get(Calendar.YEAR)
                != Integer.parseInt(new SimpleDateFormat("yyyy").format(footprints.get(position).dayTime))) {
              year = "yyyy年MM月dd日";
            }
            SimpleDateFormat formatter = new SimpleDateFormat(year);
            return formatter.format((footprints.get(position).dayTime));
          }
        }));
    adapter.setItemActionListener(new SSXFootprintAdapter.OnCartClickListener() {
      @Override
      public void onCartClick(int position, int id) {
        viewModel.addToCart(id,SSXFootprintActivity.this);
      }
    });
  }

  private void observeFootprints() {
    // The observer's callbacks use adapter and refreshLayout, so both must exist by the time a
    // value is delivered.
    viewModel = ViewModelProviders.of(this).get(FootPrintVM.class);
    viewModel.getFootprints().observe(this, new Observer<List<CommodityInnerVo>>() {
      @Override
      public void onChanged(List<CommodityInnerVo> commodityInnerVos) {
        updateFootprints(commodityInnerVos);
      }

      public void updateFootprints(List<CommodityInnerVo> footprints) {
        // null means the load failed and keeps the rows shown. An empty list is a successful load
        // with nothing in it and goes to showContent.
        if (null == footprints) {
          showLoadError();
        } else {
          SSXFootprintActivity.this.footprints = footprints;
          adapter.setData(footprints);
          showContent();
        }
      }
    });
  }

  private void showContent() {
    refreshLayout.finishRefresh();
    // Returns to status 0 first, then sets status 1 when the new data has no rows.
    if (statusLayout.getStatus() != 0) {
      statusLayout.setStatus(0);
    }

    if (adapter.getItemCount() == 0) {
      statusLayout.setStatus(1);
    }
  }

  private void showLoadError() {
    refreshLayout.finishRefresh();

    // If status 1 or 2 is already showing, a failed load changes nothing except opening network
    // settings after a retry. With rows on screen, the old rows stay and a toast reports the
    // failed refresh. With no rows, the status becomes 1 when the network is available and 2 when
    // it is not.
    if (2 == statusLayout.getStatus()
      || 1 == statusLayout.getStatus()) {
      if (retryRequested) {
        NetStateUtils.openNetworkSettings(this);
      }
    } else if (adapter.getItemCount() > 0) {
      Toast.makeText(this, "数据刷新失败", Toast.LENGTH_SHORT).show();
    } else {
      if (NetStateUtils.isNetworkAvailable(this)) {
        statusLayout.setStatus(1);
      } else {
        statusLayout.setStatus(2);
      }
    }
  }

  @Override public void onClick(View v) {
    if (AppResources.Id.ssx_bar_back == v.getId()) {
      onBackPressed();
    }
  }

  @Override public void onStatusLoading() {

  }

  @Override public void onStatusEmpty() {

  }

  @Override public void onStatusError() {

  }

  /**
   * Only records the request and stops the refresh animation; it does not ask the view model to
   * load again.
   */
  @Override public void onRetry(int type) {
    // 重新加载
    retryRequested = true;
    refreshLayout.finishRefresh();
  }
}

// Stand-in for SmartRefreshLayout's refresh state (renamed com.scwang.smartrefresh.layout.b.b_2).
package com.scwang.smartrefresh.layout.b;

public enum b_2 {
    None, PullDownToRefresh, Refreshing, RefreshFinish, PullUpToLoad, Loading, LoadFinish
}

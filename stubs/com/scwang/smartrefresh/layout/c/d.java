// Stand-in for SmartRefreshLayout's refresh listener (renamed com.scwang.smartrefresh.layout.c.d).
package com.scwang.smartrefresh.layout.c;

public interface d {
}

// Stand-in for SmartRefreshLayout's load-more listener (renamed com.scwang.smartrefresh.layout.c.b_2).
package com.scwang.smartrefresh.layout.c;

public interface b_2 {
}

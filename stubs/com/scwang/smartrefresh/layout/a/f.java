// Stand-in for SmartRefreshLayout's refresh footer interface (renamed com.scwang.smartrefresh.layout.a.f).
package com.scwang.smartrefresh.layout.a;

public interface f {
}

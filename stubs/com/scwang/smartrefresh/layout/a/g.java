package com.scwang.smartrefresh.layout.a;

/**
 * Stand-in for SmartRefreshLayout 1.x's renamed refresh-view type (not served): the course pages
 * keep it only to hand it on, so it has no members.
 */
public interface g {
}

/*
 * Callback-free fluent contract: most methods return j so calls can be chained, while g,
 * getLayout, getRefreshFooter and getState return values instead.
 */
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

public interface j {

    j a(com.scwang.smartrefresh.layout.c.b_2 listener);

    j a(com.scwang.smartrefresh.layout.c.d listener);

    j b();

    j b(int value);

    j b(boolean enable);

    j c();

    j c(int value);

    j c(boolean enable);

    j d(float value);

    j e(boolean enable);

    j f();

    boolean g();

    ViewGroup getLayout();

    f getRefreshFooter();

    com.scwang.smartrefresh.layout.b.b_2 getState();

    j h(boolean enable);

    j j(boolean enable);
}

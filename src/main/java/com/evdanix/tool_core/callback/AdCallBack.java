/*
 * getBanner calls exactly one method per request and passes the requested position, so one
 * listener can serve several slots; a success brings a non-empty list.
 */
package com.evdanix.tool_core.callback;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * Answers a banner request of one ad position: the banners, none, or no network.
 */
public interface AdCallBack {
    void successAdCallBack(long position, List<BannerEntity> list);

    void noDataAdCallBack(long position);

    void noNetAdCallBack(long position);
}

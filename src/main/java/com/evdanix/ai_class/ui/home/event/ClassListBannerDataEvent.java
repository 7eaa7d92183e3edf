/*
 * Carries one banner list to the class list; the constructor keeps the reference as given, so null
 * or an empty list arrives unchanged.
 */
package com.evdanix.ai_class.ui.home.event;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * The class list's banners; null takes the banner row away.
 */
public class ClassListBannerDataEvent {

    private final List<BannerEntity> datas;

    public ClassListBannerDataEvent(List<BannerEntity> datas) {
        this.datas = datas;
    }

    public List<BannerEntity> getDatas() {
        return datas;
    }
}

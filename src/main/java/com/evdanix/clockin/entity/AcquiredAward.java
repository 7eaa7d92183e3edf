/*
 * Carries one clock-in award as a list row. It implements MultiItemEntity so that the list adapter
 * picks the row type from getItemType. AcquiredAwardPresenter sets that type from the expiry time
 * before the list is shown, and setStatus lets the status change after loading.
 */
package com.evdanix.clockin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An award the user won by clocking in. giftType: 0/1 handled by the host app, 2 course, 3 goods,
 * 4 VIP; status 1 once used; itemType 1 while valid, 2 once expired.
 */
public class AcquiredAward implements MultiItemEntity {

    private long giftId;
    private String giftImg;
    private String giftName;
    private long createTime;
    /**
     * The presenter compares this against System.currentTimeMillis, so it is taken as epoch
     * milliseconds.
     */
    private long expireTime;
    private int status;
    private int giftType;
    private String giftDesc;
    private int itemType;

    public long getGiftId() {
        return giftId;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

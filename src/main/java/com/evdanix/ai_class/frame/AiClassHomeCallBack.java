/*
 * Declares only the list's extra methods; an implementer must also provide everything inherited
 * from CustomHomeCallBack.
 */
package com.evdanix.ai_class.frame;

/**
 * The AI home that hosts the class list: all that a custom home does, plus the list's own needs.
 */
public interface AiClassHomeCallBack extends CustomHomeCallBack {

    boolean isAdapterFirstItemBgWrite();

    void resetImmersionBar(int barColor);

    boolean isSkuHasBaoban();

    void setUserAdminRole();

    void handleClassHomeTip();

    boolean isClassFragmentShow();

    int getClassListAdPosition();

    void notifyListDataRefresh();
}

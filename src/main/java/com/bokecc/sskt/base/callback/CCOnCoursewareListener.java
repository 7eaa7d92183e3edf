/*
 * Two callbacks: one takes two strings and a flag, the other a single CCCoursewareInfo item.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

public interface CCOnCoursewareListener {
    void loadCourseware(String data, String data1, boolean enabled);

    void receiveCoursewareItem(CCCoursewareInfo cCCoursewareInfo);
}

/*
 * View callbacks for a loading cycle: request start and finish, network error, empty data,
 * chapters with a state code, a string list and progress.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import com.evdanix.ai_class.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 共用View方法
 */
public interface ClassBaseView {

    void onStringListLoaded(ArrayList<String> result);

    void onChapterListReady(List<ChapterBean> chapterList, int stateCode);

    void onRequestStart();

    void onRequestFinish();

    void onNetworkError();

    void onEmptyData();

    void onProgressLoaded(float progress);

}

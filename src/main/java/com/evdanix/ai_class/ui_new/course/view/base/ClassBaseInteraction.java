/*
 * Callbacks ClassBaseFragment makes to its host activity, which it requires at attach.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

/**
 * 与父级Activity交互
 */
public interface ClassBaseInteraction {

    void RequestInterfaceAgain();

    void onPageResumed();

    void onHeaderScroll(float percent);

    void onFirstResumed();

    void onChaptersLoaded();
}

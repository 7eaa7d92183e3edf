/*
 * Callbacks a web page bridge uses to close, play a video or trigger support.
 */
package com.evdanix.ai_class.ui.home.contract;

/**
 *描述      网申挂件
 */
public interface InsuranceView {

    void onFinish();

    void playVideo(String videoUrl);

    void onSupportAction();

}

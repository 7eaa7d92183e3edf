// Stand-in for the CC live-viewer SDK's questionnaire.
package com.bokecc.sdk.mobile.live.pojo;

public class QuestionnaireInfo {
    private String title;

    public String getTitle() { return title; }
}

/*
 * Pairs a MockExamBean with an optional TextDownBean and a show-more flag so both can travel as
 * one list item. The two-argument constructor leaves textDownBean null until setTextDownBean is
 * called.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.textdown.TextDownBean;

public class MockAndPdfBean {
    private MockExamBean mockExamBean;
    private TextDownBean textDownBean;
    private boolean isShowMore;


    public MockAndPdfBean(MockExamBean mockExamBean, boolean isShowMore) {
        this.mockExamBean = mockExamBean;
        this.isShowMore = isShowMore;
    }

    /**
     * Use this constructor when the download record is already known; passing null here has the
     * same effect as the two-argument form.
     */
    public MockAndPdfBean(MockExamBean mockExamBean, TextDownBean textDownBean, boolean isShowMore) {
        this.mockExamBean = mockExamBean;
        this.textDownBean = textDownBean;
        this.isShowMore = isShowMore;
    }

    public MockExamBean getMockExamBean() {
        return mockExamBean;
    }

    public void setMockExamBean(MockExamBean mockExamBean) {
        this.mockExamBean = mockExamBean;
    }

    public TextDownBean getTextDownBean() {
        return textDownBean;
    }

    public void setTextDownBean(TextDownBean textDownBean) {
        this.textDownBean = textDownBean;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }
}

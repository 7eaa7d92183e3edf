/*
 * An immutable notice fixed by its constructor: the text to show, the course-tab target, and the
 * class it concerns. A receiver tells the two kinds of notice apart by which bean getter returns
 * non-null; nothing here enforces that only one is set.
 */
package com.evdanix.ssx.lib_common.ssx.event;

import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;

/**
 * A course notice for the label above the course tab. The param is "tab&page" of the course
 * tab to open; the notice is about a public class or an AI class (the other one is null).
 */
public class CourseNoticeEvent {

    /**
     * The tab and the page are joined with '&', e.g. "1&0" opens page 0 of tab 1, so a receiver
     * splits the string on '&' and parses both halves.
     */
    private final String param;
    private final String content;
    private final PubicClassBean pubicClassBean;
    private final ClassListBean classListBean;

    public CourseNoticeEvent(String param, String content, PubicClassBean pubicClassBean, ClassListBean classListBean) {
        this.param = param;
        this.content = content;
        this.pubicClassBean = pubicClassBean;
        this.classListBean = classListBean;
    }

    public String getParam() {
        return param;
    }

    public String getContent() {
        return content;
    }

    public PubicClassBean getPubicClassBean() {
        return pubicClassBean;
    }

    public ClassListBean getClassListBean() {
        return classListBean;
    }
}

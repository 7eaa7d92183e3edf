/*
 * Keeps the three record requests apart from their callers: each method returns at once and
 * answers later through its MVPModelCallbacks, with success, a server exception or an error.
 */
package com.evdanix.ai_class.ui.learningrecord.model;

import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/** The learning records that come from the server: forum, question bank, video permission. */
public interface LearningRecordModel {

    void getBbsRecords(int uid, int ut, MVPModelCallbacks<List<BbsRecordBean>> callbacks);

    void getTikuRecords(int userId, int studentId, MVPModelCallbacks<List<TikuRecordBeanV3>> callbacks);

    void checkVideoPermission(int courseId, int userId, MVPModelCallbacks<Object> callbacks);
}

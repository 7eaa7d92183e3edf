/*
 * Carries two lists side by side: the exams, and the user's records, each record naming its exam
 * by mockId. Either list is null when absent. The getters return the stored list itself, so
 * changes made through it show in the bean, and the setters replace a whole list.
 */
package com.evdanix.ai_class.entity;

/**
 * A class's mock exams.
 */
public class MockExamPackBean {
    private java.util.List<MockExamBean> classMockExams;
    private java.util.List<MockExamRecordBean> classMockExamRecord;

    public java.util.List<MockExamBean> getClassMockExams() {
        return classMockExams;
    }

    public void setClassMockExams(java.util.List<MockExamBean> classMockExams) {
        this.classMockExams = classMockExams;
    }

    public java.util.List<MockExamRecordBean> getClassMockExamRecord() {
        return classMockExamRecord;
    }

    public void setClassMockExamRecord(java.util.List<MockExamRecordBean> classMockExamRecord) {
        this.classMockExamRecord = classMockExamRecord;
    }
}

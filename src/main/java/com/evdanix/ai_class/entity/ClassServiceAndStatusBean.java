/*
 * Read-only snapshot of service state made of a hide list of strings and four groups of fields,
 * one per service. Each group has an int switch and a reason text, and three of them also carry an
 * application's status, id and view text. Nothing here interprets the int values or links the
 * groups, and every field has only a getter.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * The class home's service list state (classes/getStudentServiceAndStatus): aliases of the hidden
 * services and, for dropout, class change, restudy and closing, whether each is open, why not, and
 * the status of the student's application.
 */
public class ClassServiceAndStatusBean {
    /**
     * hide reads null when unfilled, so callers test it before calling contains or iterating.
     */
    private List<String> hide;
    private int dropout;
    private String dropoutReason;
    private int classDropOutStatus;
    private int classDropOutId;
    private String classDropOutView;
    private int change;
    private String changeReason;
    private int classStudentChangeStatus;
    private int classStudentChangeId;
    private String classStudentChangeView;
    private int rebuild;
    private String rebuildReason;
    private int classRebuildStatus;
    private int classRebuildId;
    private String classRebuildView;
    /**
     * classRebuildOrderId is the only long and newClassNo the only extra text, and both belong to
     * the rebuild group.
     */
    private long classRebuildOrderId;
    private String newClassNo;
    /**
     * The close group has only a switch and a reason, with no application status, id or view.
     */
    private int close;
    private String closeReason;

    public List<String> getHide() {
        return hide;
    }

    public int getDropout() {
        return dropout;
    }

    public String getDropoutReason() {
        return dropoutReason;
    }

    public int getClassDropOutStatus() {
        return classDropOutStatus;
    }

    public int getClassDropOutId() {
        return classDropOutId;
    }

    public String getClassDropOutView() {
        return classDropOutView;
    }

    public int getChange() {
        return change;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public int getClassStudentChangeStatus() {
        return classStudentChangeStatus;
    }

    public int getClassStudentChangeId() {
        return classStudentChangeId;
    }

    public String getClassStudentChangeView() {
        return classStudentChangeView;
    }

    public int getRebuild() {
        return rebuild;
    }

    public String getRebuildReason() {
        return rebuildReason;
    }

    public int getClassRebuildStatus() {
        return classRebuildStatus;
    }

    public int getClassRebuildId() {
        return classRebuildId;
    }

    public String getClassRebuildView() {
        return classRebuildView;
    }

    public long getClassRebuildOrderId() {
        return classRebuildOrderId;
    }

    public String getNewClassNo() {
        return newClassNo;
    }

    public int getClose() {
        return close;
    }

    public String getCloseReason() {
        return closeReason;
    }
}

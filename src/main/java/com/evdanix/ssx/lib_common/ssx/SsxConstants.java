package com.evdanix.ssx.lib_common.ssx;

/**
 * The customer-service groups a consultant request goes to ({@code SsxRouter.openConsultant}'s xnGroup).
 */
public class SsxConstants {
    /** the consultant of the home page's top bar */
    public static final int CONSULT_CHANNEL = 1;
    /** the consultant of the user centre */
    public static final int CONSULT_SCENE = 2;
    /** the consultant that a new user's welfare offer opens */
    public static final int WELFARE_CONSULT_TYPE = 3;
    /** the consultant that the video module's pages open */
    public static final int CONSULT_DEFAULT = 4;
    /** the consultant of a course video */
    public static final int CONSULT_COURSE_VIDEO = 5;
}

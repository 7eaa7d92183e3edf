package com.evdanix.integral_export;

/**
 * The points module's entry: a watching task earns points while it runs. One task runs at a time;
 * its type (9 open class, 12 class lesson) is kept until it is removed.
 */
public class IntegralAExportHelper {
    private static final IntegralAExportHelper INSTANCE = new IntegralAExportHelper();

    private int taskType;

    public static IntegralAExportHelper getInstance() {
        return INSTANCE;
    }

    public void createTimerTask(int type) {
        taskType = type;
    }

    public void removeTimerTask() {
        taskType = 0;
    }

    /** The running task's type, 0 when none runs. */
    public int getTaskType() {
        return taskType;
    }
}

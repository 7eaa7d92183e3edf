/*
 * An immutable event: the constructor sets all three fields and the getters return them. The list
 * is returned by reference, so any later changes the sender makes to it show through.
 */
package downevent;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

/**
 * A change of the courseware downloads: type 0 one task of a class finished (taskInfo), 1/2/3/6 the
 * stored records changed, 4/5 the states of several tasks (taskInfos).
 */
public class DownEvent {
    /**
     * Per the class comment, this code decides whether taskInfo or taskInfos carries the data.
     * Nothing here checks that they agree.
     */
    private final int type;
    private final TextDownTaskInfo taskInfo;
    private final List<TextDownTaskInfo> taskInfos;

    public DownEvent(int type, TextDownTaskInfo taskInfo, List<TextDownTaskInfo> taskInfos) {
        this.type = type;
        this.taskInfo = taskInfo;
        this.taskInfos = taskInfos;
    }

    public int getType() {
        return type;
    }

    public TextDownTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public List<TextDownTaskInfo> getTaskInfos() {
        return taskInfos;
    }
}

/*
 * Two lookups from a numeric code to a Chinese status text. Any code not listed, such as 4 or -1,
 * yields the empty string, so callers can show the result without a null check.
 */
package downstate;

/**
 * The offline cache screen's download-state texts. A courseware file's state uses the video module's
 * codes (0 waiting, 1 downloading, 2 paused, 3 failed, 5 finished; -1 not cached); a video task's
 * status the download manager's (100 waiting, 200 downloading, 300 paused, 400 finished, 500 failed,
 * 12 unpacked, 13 unpacking failed).
 */
public class StateHelper {

    public static String getStateTip(int state) {
        switch (state) {
            case 0:
                return "等待缓存";
            case 1:
                return "缓存中";
            case 2:
                return "已暂停";
            case 3:
                return "缓存失败";
            case 5:
                return "已缓存";
            default:
                return "";
        }
    }

    /**
     * 12 shares the text of 400, and 13 the text of 500. Both tables return the same five texts,
     * so a courseware file and a video in the same state read alike.
     */
    public static String getTaskStateTip(int status) {
        switch (status) {
            case 100:
                return "等待缓存";
            case 200:
                return "缓存中";
            case 300:
                return "已暂停";
            case 400:
            case 12:
                return "已缓存";
            case 500:
            case 13:
                return "缓存失败";
            default:
                return "";
        }
    }
}

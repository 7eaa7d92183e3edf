/*
 * Holds one process-wide instance that the room's code reads for the lesson and for its running
 * state. setLvData is the only method that replaces them: it parses the launcher's JSON with Gson
 * and resets the running state, so a previous room's state is dropped whenever a new room opens.
 * The shown code only ever assigns new objects, so both getters return non-null values, empty
 * defaults before the first setLvData call.
 */
package duia.living.sdk.core.helper.jump;

import android.view.View;

import com.google.gson.Gson;

import duia.living.sdk.chat.widget.DuiaChatInputView;

/**
 * Holds, for the room that is open, the lesson it was opened with (lvData) and the room's running
 * state (dataBean), shared by the room's screens, kits and dialogs.
 */
public class LVDataTransfer {
    private static final LVDataTransfer INSTANCE = new LVDataTransfer();

    /**
     * The field is package-private, so other classes in this package can read or replace it
     * without going through setLvData.
     */
    LivingVodBean lvData = new LivingVodBean();
    DataBean dataBean = new DataBean();

    public static LVDataTransfer getInstance() {
        return INSTANCE;
    }

    public LivingVodBean getLvData() {
        return lvData;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    /** A room opens: its lesson from the launcher's JSON, and a fresh running state. */
    public void setLvData(String paramsJson) {
        // A null JSON skips parsing, and Gson returns null for an empty string, so both fall back
        // to an empty bean with default field values. Malformed JSON throws from Gson before
        // either field changes.
        LivingVodBean bean = paramsJson == null ? null : new Gson().fromJson(paramsJson, LivingVodBean.class);
        lvData = bean == null ? new LivingVodBean() : bean;
        // The running state is reset on every open, even when the JSON is null.
        dataBean = new DataBean();
    }

    /** The running state of the open room. */
    public static class DataBean {
        public boolean isSkinStatus;
        public boolean isLivingEnd;
        public boolean livingIsShow;
        public boolean successPlay;
        public boolean ifZMGX;
        public boolean isPPt;
        public boolean isManualCutFullScreen;
        public boolean isShowKeybord;
        public boolean isChatPanel;
        public boolean isShowFloatWindow;
        /**
         * Starts true, unlike every other flag here.
         */
        public boolean isShowQuiz = true;
        public boolean isRoomMute;
        public boolean ifShowJFGuide;
        /** 1 unlocked, 2 locked: the screen does not follow the device's rotation. */
        public int screenLockState = 1;
        public int currentFragmentMode;
        public int currentMicState;
        public int currentGiftNum;
        public int menuComplexType;
        /** The online count shown is cardinal + count * peopleCountMultiple. */
        public int cardinal;
        /**
         * Defaults to 1, so with cardinal 0 the shown count equals the real one. For example,
         * cardinal 500, count 20 and multiple 3 show 500 + 20 × 3 = 560.
         */
        public int peopleCountMultiple = 1;
        /** The room's menu functions, e.g. "share,night". */
        public String function;
        public long nightTime;
        public long shareTime;
        public long shareContinueTime;
        public long shareIntervalTime;
        public long douyinShowDuration;
        public String goodsUrl;
        public String roomId;
        public String redpackRecordId;
        public String teacherHeadImg;
        /**
         * These view references belong to the open room and are dropped with the rest of the state
         * when setLvData runs.
         */
        public View redpacketCl;
        public DuiaChatInputView chatInputView;
    }
}

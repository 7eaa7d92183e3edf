/*
 * Holds the live-room configuration returned by the getLivingConfig request. It carries two lists:
 * one of function settings per room type, and one of consult, share and reward timing settings.
 * Every field is public and also has a getter and setter. The nested beans only store plain ints
 * and one string, and nothing here validates or combines their values. Each class has its own
 * toString, so logging the outer entity prints every nested field.
 */
package duia.living.sdk.core.model;

import java.util.List;

/**
 * package: duia.living.sdk.core.model
 * describe: 直播配置数据
 *
 */
public class LivingConfigEntity {

    /**
     * No default list is assigned, so this stays null until it is set. Callers must null-check it
     * before iterating.
     */
    public List<AppLiveConfigsBean> appLiveConfigs;
    /**
     * Also null until set, like appLiveConfigs. An empty response list and a missing one are
     * therefore different cases for callers.
     */
    public List<AppLiveConsultConfigsBean> appLiveConsultConfigs;

    public List<AppLiveConfigsBean> getAppLiveConfigs() {
        return appLiveConfigs;
    }

    public void setAppLiveConfigs(List<AppLiveConfigsBean> appLiveConfigs) {
        this.appLiveConfigs = appLiveConfigs;
    }

    public List<AppLiveConsultConfigsBean> getAppLiveConsultConfigs() {
        return appLiveConsultConfigs;
    }

    public void setAppLiveConsultConfigs(List<AppLiveConsultConfigsBean> appLiveConsultConfigs) {
        this.appLiveConsultConfigs = appLiveConsultConfigs;
    }

    /**
     * Pairs a function name with a room type and two numbers, cardinal and multiple. This class
     * only stores them, and no code here relates cardinal to multiple.
     */
    public static class AppLiveConfigsBean {
        /**
         * id : 1
         * cardinal : 40
         * roomType : 2
         * function : gainLove
         * multiple : 1
         */

        public int id;
        public int cardinal;
        public int roomType;
        /**
         * function is the only reference field in this bean, so it stays null if never set, while
         * the int fields default to 0.
         */
        public String function;
        public int multiple;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRoomType() {
            return roomType;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public String getFunction() {
            return function;
        }

        public void setFunction(String function) {
            this.function = function;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public int getCardinal() {
            return cardinal;
        }

        public void setCardinal(int cardinal) {
            this.cardinal = cardinal;
        }

        /**
         * function is printed inside single quotes, so an unset value shows as 'null' and an empty
         * string shows as ''.
         */
        @Override
        public String toString() {
            return "AppLiveConfigsBean{" +
                    "id=" + id +
                    ", cardinal=" + cardinal +
                    ", roomType=" + roomType +
                    ", function='" + function + '\'' +
                    ", multiple=" + multiple +
                    '}';
        }
    }

    /**
     * Counts and times for consulting the teacher, sharing, rewards and night mode, all kept as
     * int. The largest sample value, 86400000, fits well under Integer.MAX_VALUE (2147483647), but
     * a larger server value would not fit this type.
     */
    public static class AppLiveConsultConfigsBean {
        /**
         * id : 1  -- 课程id
         * giftTime : 0  -- 送奖励倒计时
         * consultCount : 3  -- 请教老师次数
         * consultTime : 200  -- 请教老师间隔时间
         * shareCount : 7   -- 好友分享最大次数
         * shareTime : 86400000 -- 好友分享间隔时间
         * greenLineTime : 30000    -- 红包倒计时
         * shareContinueTime : 5000 -- 好友分享持续时间
         * shareIntervalTime ; 0  -- 好友分享间隔时间
         * nightTime : 0    -- 夜间模式用请教老师间隔时间
         */

        public int id;
        public int giftTime;
        public int consultCount;
        public int consultTime;
        public int shareCount;
        public int shareTime;
        public int greenLineTime;
        public int shareContinueTime;
        public int shareIntervalTime;
        /**
         * nightTime is stored next to consultTime, and this class does not choose between them;
         * whoever reads the config decides which one applies.
         */
        public int nightTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGiftTime() {
            return giftTime;
        }

        public void setGiftTime(int giftTime) {
            this.giftTime = giftTime;
        }

        public int getConsultCount() {
            return consultCount;
        }

        public void setConsultCount(int consultCount) {
            this.consultCount = consultCount;
        }

        public int getConsultTime() {
            return consultTime;
        }

        public void setConsultTime(int consultTime) {
            this.consultTime = consultTime;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getShareTime() {
            return shareTime;
        }

        public void setShareTime(int shareTime) {
            this.shareTime = shareTime;
        }

        public int getGreenLineTime() {
            return greenLineTime;
        }

        public void setGreenLineTime(int greenLineTime) {
            this.greenLineTime = greenLineTime;
        }

        public int getShareContinueTime() {
            return shareContinueTime;
        }

        public void setShareContinueTime(int shareContinueTime) {
            this.shareContinueTime = shareContinueTime;
        }

        public int getShareIntervalTime() {
            return shareIntervalTime;
        }

        public void setShareIntervalTime(int shareIntervalTime) {
            this.shareIntervalTime = shareIntervalTime;
        }

        public int getNightTime() {
            return nightTime;
        }

        public void setNightTime(int nightTime) {
            this.nightTime = nightTime;
        }

        /**
         * Lists every timing field in declaration order, which makes logged configs easy to
         * compare against the server response.
         */
        @Override
        public String toString() {
            return "AppLiveConsultConfigsBean{" +
                    "id=" + id +
                    ", giftTime=" + giftTime +
                    ", consultCount=" + consultCount +
                    ", consultTime=" + consultTime +
                    ", shareCount=" + shareCount +
                    ", shareTime=" + shareTime +
                    ", greenLineTime=" + greenLineTime +
                    ", shareContinueTime=" + shareContinueTime +
                    ", shareIntervalTime=" + shareIntervalTime +
                    ", nightTime=" + nightTime +
                    '}';
        }
    }

    /**
     * Each list prints through its beans' toString, and a null list prints as null, so one log
     * line shows the whole configuration.
     */
    @Override
    public String toString() {
        return "LivingConfigEntity{" +
                "appLiveConfigs=" + appLiveConfigs +
                ", appLiveConsultConfigs=" + appLiveConsultConfigs +
                '}';
    }
}

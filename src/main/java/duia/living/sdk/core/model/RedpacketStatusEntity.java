/*
 * Holds a red packet's id and its numeric status as returned by getRedpacketStatus. The fields are
 * package-private and reached through getters and setters.
 */
package duia.living.sdk.core.model;

public class RedpacketStatusEntity {

    /**
     * 红包id
     */
    String redPackId ;

    /**
     *  0未领取 1 领取中 2 已领取 3 已满员 4 领取错误
     */
    int status;

    public String getRedPackId() {
        return redPackId;
    }

    public void setRedPackId(String redPackId) {
        this.redPackId = redPackId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Carries the result of receiving a red packet: the amount received, kept as a String although the
 * sample shows a number, and quick-reply texts for a private message. It is the data type returned
 * inside LivingBaseModel by getReceiveRedpack.
 */
package duia.living.sdk.core.model;

import java.util.List;

public class RedpacketReceiveEntity {
    /**"data": {
     "amount": 78,
     "speedyReply": [
     "不多不多不多不多",
     "都是你的"
     ]
     },*/

    /**
     * 获得的红包金额
     */
    private String amount;

    /**
     * 私信回复list
     */
    private List<String> speedyReply;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<String> getSpeedyReply() {
        return speedyReply;
    }

    public void setSpeedyReply(List<String> speedyReply) {
        this.speedyReply = speedyReply;
    }

    @Override
    public String toString() {
        return "RedpacketReceive{" +
                "amount=" + amount +
                ", speedyReply=" + speedyReply + '}';
    }
}

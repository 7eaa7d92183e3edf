/*
 * A plain bean for the goods entry: three private fields, each with a getter and a setter, filled
 * from the API reply.
 */
package duia.living.sdk.living.play.bean;

/** The live room's goods entry of a lesson (LivingRestApi.getDouyinInfo): its picture, how long it shows (s) and its type (0 none). */
public class OpenDouyinEntity {
    private String douyinPic;
    /**
     * 0 until set.
     */
    private long douyinShowDuration;
    /**
     * 0 until set, which the class comment reads as no entry.
     */
    private int douyinType;

    public String getDouyinPic() {
        return douyinPic;
    }

    public void setDouyinPic(String douyinPic) {
        this.douyinPic = douyinPic;
    }

    public long getDouyinShowDuration() {
        return douyinShowDuration;
    }

    public void setDouyinShowDuration(long douyinShowDuration) {
        this.douyinShowDuration = douyinShowDuration;
    }

    public int getDouyinType() {
        return douyinType;
    }

    public void setDouyinType(int douyinType) {
        this.douyinType = douyinType;
    }
}

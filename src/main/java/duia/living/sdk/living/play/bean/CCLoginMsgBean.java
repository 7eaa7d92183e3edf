/*
 * Six private fields with setters and no getters, filled one by one before the object becomes the
 * login's UA.
 */
package duia.living.sdk.living.play.bean;

/** The viewer's details that a CC room login carries as its custom UA (JSON). */
public class CCLoginMsgBean {
    private int userVip;
    private int platform;
    private String liveFlag;
    private int level;
    /**
     * A string, left null unless it is set.
     */
    private String imeiCode;
    private int appType;

    public void setUserVip(int userVip) { this.userVip = userVip; }
    public void setPlatform(int platform) { this.platform = platform; }
    public void setLiveFlag(String liveFlag) { this.liveFlag = liveFlag; }
    public void setLevel(int level) { this.level = level; }
    public void setImeiCode(String imeiCode) { this.imeiCode = imeiCode; }
    public void setAppType(int appType) { this.appType = appType; }
}

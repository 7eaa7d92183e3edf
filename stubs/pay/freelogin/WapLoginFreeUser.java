package pay.freelogin;

/** Stand-in for the logged-in user a wap page is opened for. */
public class WapLoginFreeUser {
    final long userId;
    private final String password;
    private final String deviceId;
    private final String token;

    public WapLoginFreeUser(long userId, String password, String deviceId, String token) {
        this.userId = userId;
        this.password = password;
        this.deviceId = deviceId;
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }
}

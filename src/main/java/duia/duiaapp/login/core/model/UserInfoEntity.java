/*
 * Plain mutable bean of the user. LoginManager stores it with Gson, which uses the field names as
 * JSON keys, so renaming a field means a user saved before loads with that field at its default.
 */
package duia.duiaapp.login.core.model;

/**
 * The logged-in user as the server returns it on login; stored as JSON by LoginManager.
 */
public class UserInfoEntity {

    /**
     * LoginManager treats an id above 0 as logged in; the default 0 means no user.
     */
    private int id;
    private String username;
    private String mobile;
    private String password;
    /**
     * May be null; LoginManager.getToken turns a null token into "".
     */
    private String token;
    private String picUrl;
    private String qqNum;
    private int sex;
    private int studentId;
    private String studentName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}

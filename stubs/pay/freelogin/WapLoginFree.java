package pay.freelogin;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the parameters of a wap page: each value that is set goes into the page's query
 * string under its own name.
 */
public class WapLoginFree {
    private final Map<String, String> params = new LinkedHashMap<>();

    private void put(String name, Object value) {
        if (value != null) params.put(name, String.valueOf(value));
    }

    String getUrlType() {
        return params.get("urlType");
    }

    /**
     * The set values as "name=value" pairs joined with "&", values URL-encoded. The url type is
     * left out: the page address carries it first.
     */
    String toQuery() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if ("urlType".equals(e.getKey())) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }

    public void setAppType(int appType) {
        put("appType", appType);
    }

    public void setChapterId(String chapterId) {
        put("chapterId", chapterId);
    }

    public void setCi(String ci) {
        put("ci", ci);
    }

    public void setClassId(String classId) {
        put("classId", classId);
    }

    public void setClassTypeId(String classTypeId) {
        put("classTypeId", classTypeId);
    }

    public void setClass_studentId(String classStudentId) {
        put("class_studentId", classStudentId);
    }

    public void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    public void setExtType(int extType) {
        put("extType", extType);
    }

    public void setHasVerify(int hasVerify) {
        put("hasVerify", hasVerify);
    }

    public void setLectureId(int lectureId) {
        put("lectureId", lectureId);
    }

    public void setNid(String nid) {
        put("nid", nid);
    }

    public void setOrderId(String orderId) {
        put("orderId", orderId);
    }

    public void setPage(String page) {
        put("page", page);
    }

    public void setPeriodId(int periodId) {
        put("periodId", periodId);
    }

    public void setPlatform(int platform) {
        put("platform", platform);
    }

    public void setSku(String sku) {
        put("sku", sku);
    }

    public void setSkuId(String skuId) {
        put("skuId", skuId);
    }

    public void setUid(String uid) {
        put("uid", uid);
    }

    public void setUrlType(String urlType) {
        put("urlType", urlType);
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public void setVersion(String version) {
        put("version", version);
    }
}

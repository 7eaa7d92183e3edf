/*
 * Carries the fields of a signed upload grant as plain strings, with one getter and setter per
 * field and no checks.
 */
package com.bokecc.sskt.base.bean;

/** The signed upload policy that getPicUploadToken hands back. */
public class PicToken {
    private String accessid;
    private String callback;
    private String dir;
    /**
     * Kept as a String, so any comparison with the current time needs the caller to parse it
     * first.
     */
    private String expire;
    private String host;
    /**
     * policy and signature are held verbatim as plain strings. This class neither encodes nor
     * checks them, and nothing here binds one to the other.
     */
    private String policy;
    private String signature;

    public String getAccessid() {
        return accessid;
    }

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}

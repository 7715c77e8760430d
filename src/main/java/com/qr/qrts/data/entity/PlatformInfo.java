/*
 * Sign-in details from a third-party platform, to be converted to JSON for the login request. Most
 * fields have only setters, so they are filled in by the caller and read only when the object is
 * serialized. The url field is marked transient, and both Java serialization and Gson by default
 * skip transient fields, so it travels alongside the data but is not part of it.
 */
package com.qr.qrts.data.entity;

/**
 * 第三方登录上传的用户信息 (Gson 序列化后作为 "json" 参数)
 */
public class PlatformInfo {

    /** 登录接口地址, 不上传 */
    private transient String url;
    /**
     * A primitive int, so if it is never set it goes out as 0 rather than being left out.
     */
    private int type;
    private String unionid;
    private String sex;
    private String md5;
    private String nickname;
    private String headimgurl;
    private String openid;
    private String access_token;
    private String device_id;
    private String timestamp;
    private String channel;
    /**
     * versionCode and versionName are filled in by the caller like every other field here; this
     * class does not read them from the app.
     */
    private int versionCode;
    private String versionName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Apart from url, unionid is the only field that can be read back in Java code.
     */
    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
